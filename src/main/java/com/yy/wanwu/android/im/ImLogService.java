package com.yy.wanwu.android.im;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The chat log of the groups, kept as one summary a group: the messages received (41006) and the
 * unread ones pulled at login (41012), the group names (43006) and the unread counts (41011).
 */
public class ImLogService {
    private static ImLogService instance = new ImLogService();

    private Map<Integer, ImLogGroupSummary> summaries = new LinkedHashMap<>();

    public static ImLogService getInstance() {
        return instance;
    }

    /**
     * The summaries of the groups that have a message in the log.
     */
    public List<ImLogGroupSummary> getSummaries() {
        List<ImLogGroupSummary> list = new ArrayList<>();
        for (ImLogGroupSummary summary : summaries.values()) {
            if (summary.lastMsgTime > 0) {
                list.add(summary);
            }
        }
        return list;
    }

    /**
     * The summary of a group, or null if the log has no message of it.
     */
    public ImLogGroupSummary getSummary(int groupId) {
        ImLogGroupSummary summary = summaries.get(groupId);
        return summary != null && summary.lastMsgTime > 0 ? summary : null;
    }

    ImLogGroupSummary summaryOf(int groupId) {
        ImLogGroupSummary summary = summaries.get(groupId);
        if (summary == null) {
            summary = new ImLogGroupSummary();
            summary.groupId = groupId;
            summaries.put(groupId, summary);
        }
        return summary;
    }

    void setGroupName(int groupId, String name) {
        summaryOf(groupId).groupName = name;
    }

    /**
     * Logs a message of a group; the latest one stays the summary's last message.
     */
    ImLogGroupSummary log(int groupId, String text, long timeMillis) {
        ImLogGroupSummary summary = summaryOf(groupId);
        if (timeMillis >= summary.lastMsgTime) {
            summary.lastMsgText = text;
            summary.lastMsgTime = timeMillis;
        }
        return summary;
    }
}
