/*
 * Shows the user's chat groups and an unread-group count, starting from three fixed list rows and
 * then filling in from two server replies. onCreate reads the user id, sets up the adapter and
 * sends a service-group request and a consult-group request through WanwuSvcService. The replies
 * come back on the main thread through the @Subscribe handlers. The service-group reply only
 * updates the unread counter, while the consult-group reply builds ordered rows from local group
 * summaries and hands them to the adapter. Both handlers drop replies when the user id is not
 * positive or the reply names another id.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.wanwu.android.cmd.ImCmds;
import com.yy.wanwu.android.im.ImChatListAdapter;
import com.yy.wanwu.android.im.ImChatListItem;
import com.yy.wanwu.android.im.ImChatService;
import com.yy.wanwu.android.im.ImLogGroupSummary;
import com.yy.wanwu.android.im.ImLogService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.TimeUtils;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MessageActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    private static String TAG = "MessageActivity";

    /**
     * Extra key read in onCreate; a missing value becomes 0, which makes both reply handlers
     * ignore every reply.
     */
    private static String userIdExtra = "myUid";

    private long userId;

    /**
     * Count of service groups with unread messages. It is only zeroed in onCreate, so each
     * service-group reply adds to the running total.
     */
    private int unreadGroupCount;

    private ListView chatListView;

    private TextView unreadCountView;

    private ImChatListAdapter chatAdapter;

    /**
     * The uid passed here is sent as serviceId and viewerId in the two group requests and checked
     * against each reply.
     */
    public static void start(Context context, long myUid) {
        Log.e(TAG, "startActivity: ");
        Intent intent = new Intent(context, MessageActivity.class);
        intent.putExtra(userIdExtra, myUid);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(2049));
        getSupportActionBar().hide();
        userId = getIntent().getLongExtra(userIdExtra, 0);
        chatListView = findViewById(StartShell.E(2050));
        unreadCountView = findViewById(StartShell.E(2051));
        unreadGroupCount = 0;
        List<ImChatListItem> items = new ArrayList<>();
        ImChatListItem chatItem;
        chatItem = new ImChatListItem("小黄", "没什么话说", "去年",2);
        items.add(chatItem);
        chatItem = new ImChatListItem("小白", "我是小白", "昨天", 0);
        items.add(chatItem);
        chatItem = new ImChatListItem("匿名", "看我名字", "秘密", 0);
        items.add(chatItem);
        chatAdapter = new ImChatListAdapter(this, items);
        chatListView.setAdapter(chatAdapter);
        // Scrolls to the last row; with the three fixed rows that is position 2.
        chatListView.setSelection(chatListView.getCount() -1);
        chatListView.setOnItemClickListener(this);
        initChatListButton();
        // The requests go out after the adapter is set, because the consult-group handler writes
        // into chatAdapter.
        requestMyServiceGroups();
        requestMyConsultGroups();
    }

    private void initChatListButton() {
        findViewById(StartShell.E(2048)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the full chat list for the same user id.
                ImChatListActivity.startActivity(MessageActivity.this, userId);
            }
        });
    }

    private void requestMyServiceGroups() {
        ImCmds.ReqMyServiceGroups req = new ImCmds.ReqMyServiceGroups();
        req.serviceId = userId;
        WanwuSvcService.getInstance().send(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResImMyServiceGroup(ImCmds.ResMyServiceGroups myGroups) {
        Log.e(TAG, "onResImMyServiceGroup: " + GsonUtils.toJson(myGroups));
        // Replies for another service id, or any reply when no user id was passed, are dropped.
        if (userId <= 0 || myGroups.serviceId != userId) {
            return;
        }
        for (ImCmds.ImGroupInfo groupInfo : myGroups.groups) {
            // Unread state comes from ImChatService's summary, and groups without a summary are
            // not counted. Example: three groups whose summaries show 2, 0 and none add 1.
            ImLogGroupSummary summary = ImChatService.getGroupSummary(groupInfo.groupId);
            if (summary != null) {
                if (summary.unreadNum > 0) {
                    unreadGroupCount++;
                }
            }
        }
        // Concatenated into a String because setText(int) would treat the number as a resource id.
        unreadCountView.setText("" + unreadGroupCount);
    }

    private void requestMyConsultGroups() {
        ImCmds.ReqMyConsultGroups req = new ImCmds.ReqMyConsultGroups();
        req.viewerId = userId;
        WanwuSvcService.getInstance().send(req);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResImMyConsultGroup(ImCmds.ResMyConsultGroups myGroups) {
        Log.e(TAG, "onResImMyConsultGroup: " + GsonUtils.toJson(myGroups));
        if (userId <= 0 || myGroups.viewerId != userId) {
            return;
        }
        List<ImChatListItem> items = new ArrayList<>();
        List<ImChatListItem> unreadItems = new ArrayList<>();
        // Used only as a set of group ids already placed in the unread section.
        Map<Integer, Integer> unreadIds = new HashMap<>();
        // First pass: groups whose ImChatService summary reports unread messages, kept in reply
        // order.
        for (ImCmds.ImGroupInfo groupInfo : myGroups.groups) {
            ImLogGroupSummary summary = ImChatService.getGroupSummary(groupInfo.groupId);
            if (summary != null) {
                if (summary.unreadNum > 0) {
                    ImChatListItem item = new ImChatListItem();
                    item.content = summary.lastMsgText;
                    item.groupId = summary.groupId;
                    item.time = TimeUtils.formatDateTime(summary.lastMsgTime);
                    item.nickname = summary.groupName;
                    item.unread = summary.unreadNum;
                    unreadItems.add(item);
                    unreadIds.put(summary.groupId, 1);
                }
            }
        }
        items.addAll(unreadItems);
        List<ImChatListItem> othersItems = new ArrayList<>();
        // Second pass: groups whose id is not in unreadIds take their summary from ImLogService
        // instead, and are kept only if it exists with a positive group id.
        for (ImCmds.ImGroupInfo groupInfo : myGroups.groups) {
            if (unreadIds.get(groupInfo.groupId) == null) {
                // no exists in unread msg list.
                ImLogGroupSummary summary = ImLogService.getInstance().getSummary(groupInfo.groupId);
                if (summary != null && summary.groupId > 0) {
                    ImChatListItem item = new ImChatListItem();
                    item.content = summary.lastMsgText;
                    item.groupId = summary.groupId;
                    item.time = TimeUtils.formatDateTime(summary.lastMsgTime);
                    item.nickname = summary.groupName;
                    item.unread = summary.unreadNum;
                    othersItems.add(item);
                }
            }
        }
        // Final order is the unread groups first, then the rest, each in reply order. Example: a
        // reply of groups 7 and 9 where only 7 has unread messages yields 7 then 9.
        items.addAll(othersItems);
        // The whole ordered list goes to the adapter's prependItems in one call.
        chatAdapter.prependItems(items);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // Only logs the tapped row; the cast relies on the adapter returning ImChatListItem
        // objects.
        ImChatListItem item = (ImChatListItem)chatAdapter.getItem(pos);
        Log.e(TAG, "onItemClick: " + item);

    }
}
