/*
 * Maps the push-id query and confirm requests, and the server messages that answer them, with
 * codes written directly in the annotations instead of constants. Query 1050001 is answered by
 * 3050001, and confirm 1050002 by 3050002. Both answers have the same shape, reading isSuccess
 * from the JSON key success.
 */
package com.yy.wanwu.android.cmd;

import static com.yy.wanwu.android.cmd.CmdMapping.CmdType.CLIENT_2_SERVER;
import static com.yy.wanwu.android.cmd.CmdMapping.CmdType.SERVER_2_CLIENT;

import com.google.gson.annotations.SerializedName;

public class PushCmd {

    /**
     * 确认PushId请求
     */
    @CmdMapping(cmd = 1050002, type = CLIENT_2_SERVER)
    public static class PushConfirmRequest {
        public String pushId;
    }

    /**
     * 确认PushId请求应答
     */
    @CmdMapping(cmd = 3050002, type = SERVER_2_CLIENT)
    public static class PushStatusNotify {
        public long uid;
        public String pushId;
        @SerializedName("success") public boolean isSuccess;
    }


    /**
     * 查询PushId请求
     */
    @CmdMapping(cmd = 1050001, type = CLIENT_2_SERVER)
    public static class PushQueryRequest {
        public String pushId;
    }

    /**
     * 查询PushId请求应答
     */
    @CmdMapping(cmd = 3050001, type = SERVER_2_CLIENT)
    public static class PushAckNotify {
        public long uid;
        public String pushId;
        @SerializedName("success") public boolean isSuccess;
    }

}
