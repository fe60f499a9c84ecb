/*
 * Maps search traffic: hot search words, suggestions for a partly typed word, and a paged
 * live-room search whose results reuse LiveRoomInfo inside PagingResult. Codes are literals in the
 * annotations, with each request odd and its reply the next even number, for example 1004005
 * answered by 1004006.
 */
package com.yy.wanwu.android.cmd;

import static com.yy.wanwu.android.cmd.CmdMapping.CmdType.CLIENT_2_SERVER;
import static com.yy.wanwu.android.cmd.CmdMapping.CmdType.SERVER_2_CLIENT;

public class SearchCmd {
    /**
     * 热门搜索词查询请求应答
     */
    @CmdMapping(cmd = 1004002, type = SERVER_2_CLIENT)
    public static class HotWordsResponse {
        public String[] hotWords;
    }

    /**
     * 热门搜索词查询请求
     */
    @CmdMapping(cmd = 1004001, type = CLIENT_2_SERVER)
    public static class HotWordsRequest {

    }

    /**
     * 搜索联想词查询请求应答
     */
    @CmdMapping(cmd = 1004004, type = SERVER_2_CLIENT)
    public static class AssociativeWordsResponse {
        /**
         * The reply reads partOfSearchWord, while the request sends partOfWord, so the two keys
         * differ.
         */
        public String partOfSearchWord;
        public String[] associativeWords;
    }

    /**
     * 搜索联想词查询请求
     */
    @CmdMapping(cmd = 1004003, type = CLIENT_2_SERVER)
    public static class AssociativeWordsRequest {
        public String partOfWord;
    }

    /**
     * 搜索直播房间请求应答
     */
    @CmdMapping(cmd = 1004006, type = SERVER_2_CLIENT)
    public static class SearchLiveRoomsResponse {
        public String searchWord;
        public PagingResult<LiveCmd.LiveRoomInfo> liveRooms;
    }

    /**
     * 搜索直播房间请求
     */
    @CmdMapping(cmd = 1004005, type = CLIENT_2_SERVER)
    public static class SearchLiveRoomsRequest {
        public String searchWord;
        public int pageNo;
        public int pageSize;
    }
}
