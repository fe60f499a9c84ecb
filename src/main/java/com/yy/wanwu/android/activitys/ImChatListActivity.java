/*
 * Conversation list for a service account, built once in onCreate from three sources: three fixed
 * sample rows, group summaries with unread messages from ImChatService, and stored summaries from
 * ImLogService. Unread groups go to the top, and stored groups already listed as unread are
 * skipped so they do not appear twice. Tapping a row opens ImChatActivity on the service path with
 * that row's group. Group chat messages that arrive over EventBus while the screen is subscribed
 * are handed to the adapter as unread rows.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.yy.wanwu.android.im.ImChatListAdapter;
import com.yy.wanwu.android.im.ImChatListItem;
import com.yy.wanwu.android.im.ImChatService;
import com.yy.wanwu.android.im.ImGroupModels;
import com.yy.wanwu.android.im.ImLogGroupSummary;
import com.yy.wanwu.android.im.ImLogService;
import com.yy.wanwu.android.utils.TimeUtils;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;

/**
 * 会话列表：最后发言人昵称 最后发言摘要 最后发言时间 未读数
 *
 */
public class ImChatListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static String logTag = "ImChatListActivity";
    private static String anchorIdKey = "anchorId";
    private static String serviceIdKey = "serviceId";

    private ListView listView;
    private ImChatListAdapter chatListAdapter;
    private long anchorId, serviceId;

    /**
     * This overload passes no anchorId, so onCreate reads 0 for it.
     */
    public static void startActivity(Context context, long serviceId) {
        Log.e(logTag, "startActivity: ");
        Intent intent = new Intent(context, ImChatListActivity.class);
        intent.putExtra(serviceIdKey, serviceId);
        context.startActivity(intent);
    }

    public static void startActivity(Context context, long serviceId, long anchorId) {
        Log.e(logTag, "startActivity: ");
        Intent intent = new Intent(context, ImChatListActivity.class);
        intent.putExtra(anchorIdKey, anchorId);
        intent.putExtra(serviceIdKey, serviceId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(2042));

        getSupportActionBar().hide();

        // 获取传递数据
        Intent intent = getIntent();
        anchorId = intent.getLongExtra(anchorIdKey, 0);
        serviceId = intent.getLongExtra(serviceIdKey, 0);

        listView = (ListView) findViewById(StartShell.E(2043));

        initBackButton();
        initChatList();
    }

    private void initBackButton() {
        findViewById(StartShell.E(2041)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initChatList() {
        List<ImChatListItem> list = new ArrayList<>();
        list.add(new ImChatListItem("小黄", "没什么话说", "去年", 2));
        list.add(new ImChatListItem("小白", "我是小白", "昨天", 0));
        list.add(new ImChatListItem("匿名", "看我名字", "秘密", 0));

        List<ImChatListItem> allList = new ArrayList<>();
        allList.addAll(list);

        // 拉取所有群的结构化summary(compact message summary)
        List<ImLogGroupSummary> logSummarys = ImLogService.getInstance().getSummaries();
        Log.e(logTag, "initChatList: logSummarys list: " + logSummarys);

        // 获取有未读的群的未读数，消息。顶部显示的优先级高。
        List<ImLogGroupSummary> unreadList = ImChatService.getGroupSummaries();
        Log.e(logTag, "initChatList: unread list: " + unreadList);
        if (unreadList.size() > 0) {
            for (ImLogGroupSummary logSummary : unreadList) {
                // Each unread summary is inserted at index 0, which reverses their order: unread
                // [A, B] gives B, A, and then the sample rows.
                ImChatListItem item = toChatItem(logSummary);
                allList.add(0, item);
            }
        }

        // 除有未读消息的但已存在的会话之外的其他会话也需要显示到会话列表页
        Map<Integer, Integer> groupIdMap = new HashMap<Integer, Integer>();
        for (ImLogGroupSummary summary : unreadList) {
            groupIdMap.put(summary.groupId, 1);
        }
        for (ImLogGroupSummary logSummary : logSummarys) {
            if (groupIdMap.get(logSummary.groupId) != null) {
                continue;
            }
            ImChatListItem item = toChatItem(logSummary);
            allList.add(item);
        }

        chatListAdapter = new ImChatListAdapter(this, allList);
        listView.setAdapter(chatListAdapter);
        // Selecting the last row opens the list scrolled to its end, away from the unread rows at
        // the top.
        listView.setSelection(listView.getCount() - 1);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ImChatListItem item = (ImChatListItem) chatListAdapter.getItem(position);
        Log.e(logTag, "onItemClick: " + item);
        // The screen's own serviceId is passed, so the chat opens on the service path with the
        // row's groupId.
        ImChatActivity.startActivityByService(this, item.viewerId, item.anchorId, serviceId, item.groupId);
    }

    /**
     * 将群摘要转换为会话列表项
     */
    private ImChatListItem toChatItem(ImLogGroupSummary summary) {
        // Only the group id, name, unread count, last text and formatted time are copied; the
        // item's other fields keep their defaults.
        ImChatListItem item = new ImChatListItem();
        item.groupId = summary.groupId;
        item.nickname = summary.groupName;
        item.unread = summary.unreadNum;
        item.content = summary.lastMsgText;
        item.time = TimeUtils.formatDateTime(summary.lastMsgTime);
        return item;
    }

    /**
     * 收到新的群消息时，加入会话列表
     */
    @Subscribe
    public void onNewMsgAppEvent(ImGroupModels.GroupChatMsg log) {
        // The message's extra field becomes the row's name; where the row goes is left to
        // addUnreadItem.
        Log.e(logTag, "onRecvGChatMsg: " + log.text);
        ImChatListItem item = new ImChatListItem();
        item.unread = log.unreadCount;
        item.content = log.text;
        item.nickname = log.extra;
        item.groupId = log.groupId;
        item.time = TimeUtils.formatDateTime(log.timestamp);
        chatListAdapter.addUnreadItem(item);
    }
}
