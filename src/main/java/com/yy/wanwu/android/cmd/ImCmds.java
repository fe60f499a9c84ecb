/*
 * Declares the IM group commands. A viewer and anchor pair asks for service info, and group
 * creation is sent with no matching response class. Service and consult group lists are requested
 * by a single id and returned as lists of ImGroupInfo. Each annotated nested class is registered
 * by CmdClassRegistry.
 */
package com.yy.wanwu.android.cmd;

import com.yy.wanwu.android.cmd.CmdMapping.CmdType;

import java.util.List;

public class ImCmds {

    static final int req_im_service_info = 1006001;
    static final int res_im_service_info = 1006002;
    /**
     * req_im_create_group has no response constant, so the following pairs start on an even
     * number: 1006004/1006005 and 1006006/1006007.
     */
    static final int req_im_create_group = 1006003;
    static final int req_im_my_service_group = 1006004;
    static final int res_im_my_service_group = 1006005;
    static final int req_im_my_consult_group = 1006006;
    static final int res_im_my_consult_group = 1006007;

    @CmdMapping(cmd = req_im_service_info, type = CmdType.CLIENT_2_SERVER)
    public static class ReqServiceInfo {

        public long viewerId;
        public long anchorId;

    }

    @CmdMapping(cmd = res_im_service_info, type = CmdType.SERVER_2_CLIENT)
    public static class ResServiceInfo {

        public long viewerId;
        public long serviceId;
        public long anchorId;
        public int groupId;

    }

    @CmdMapping(cmd = req_im_create_group, type = CmdType.CLIENT_2_SERVER)
    public static class ReqCreateGroup {

        public long viewerId;
        public long anchorId;
        public long createTime;
        public int groupId;

    }

    @CmdMapping(cmd = req_im_my_service_group, type = CmdType.CLIENT_2_SERVER)
    public static class ReqMyServiceGroups {
        public long serviceId;
    }

    @CmdMapping(cmd = res_im_my_service_group, type = CmdType.SERVER_2_CLIENT)
    public static class ResMyServiceGroups {
        public long serviceId;
        public List<ImGroupInfo> groups;
    }

    @CmdMapping(cmd = req_im_my_consult_group, type = CmdType.CLIENT_2_SERVER)
    public static class ReqMyConsultGroups {
        public long viewerId;
    }

    @CmdMapping(cmd = res_im_my_consult_group, type = CmdType.SERVER_2_CLIENT)
    public static class ResMyConsultGroups {
        public long viewerId;
        public List<ImGroupInfo> groups;
    }

    /**
     * Carries no CmdMapping, so the registry skips it; it serves only as the element type of the
     * two group-list responses.
     */
    public static class ImGroupInfo {
        public long anchorId;
        public long viewerId;
        public int groupId;
    }

}
