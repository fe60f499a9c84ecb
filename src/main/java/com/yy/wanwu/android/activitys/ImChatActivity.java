/*
 * Group chat screen that links a viewer with a customer-service account; either a viewer or the
 * service (from the conversation list) can open it. A viewer entry starts a chain of EventBus
 * callbacks that makes sure the group exists and holds the service. The service-info reply either
 * looks up the group's members or creates a group. The member page or the new-group notice then
 * goes to afterGetGroupMembers, which removes other members and invites the service, and the
 * invite result ends in afterServiceInGroup. The boolean fields carry this state from one callback
 * to the next, and a service entry skips the chain. The message list starts with built-in samples,
 * and sent text is added locally after it is handed to ImChatService.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.wanwu.android.cmd.ImCmds;
import com.yy.wanwu.android.im.ImChatMsg;
import com.yy.wanwu.android.im.ImChatMsgAdapter;
import com.yy.wanwu.android.im.ImChatService;
import com.yy.wanwu.android.im.ImGroupModels;
import com.yy.wanwu.android.im.ImGroupService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群聊天界面
 *
 */
public class ImChatActivity extends BaseActivity implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {

    private static String logTag = "ImChatActivity";
    /**
     * These intent extra keys are shared by the two start methods and onCreate, so both sides must
     * use the same strings.
     */
    private static String anchorIdKey = "anchorId";
    private static String viewerIdKey = "viewerId";
    private static String serviceIdKey = "serviceId";
    private static String isViewerKey = "isViewer";
    private static String groupIdKey = "groupId";

    private ListView messageList;
    private TextView titleText;
    private Button sendButton;
    private ImChatMsgAdapter chatAdapter;

    private long viewerId;
    private long anchorId;
    private long serviceId;
    private boolean isViewer;

    // 该群聊天列表群Id，群名，服务在群情况
    private int groupId = 0;
    private String groupName = null;
    private List<Long> memberIds = new ArrayList<Long>();
    /**
     * Set once the service-info reply for this viewer and anchor arrives; the new-group notice is
     * ignored until then.
     */
    private boolean infoReceived = false;
    /**
     * True when the reply carried a positive groupId or a matching new-group notice came in;
     * afterGetGroupMembers does nothing while it is false.
     */
    private boolean groupExists = false;
    /**
     * Set when serviceId appears among the members; it decides between finishing at once and
     * removing the other members before inviting the service.
     */
    private boolean serviceInGroup = false;
    private boolean useLivingId = false;
    /**
     * Makes afterGetGroupMembers act only once, even if both a member page and a notice arrive, or
     * the same reply arrives twice.
     */
    private boolean handled = false;
    /**
     * Raised just before removeGroupMembers so that only the result of that removal leads on to
     * the invite; any other GroupMemberOpResult is ignored while this is false.
     */
    private boolean kickOutPending = false;

    /**
     * 以观众身份进入
     */
    public static void startActivityByViewer(Context context, long viewerId, long anchorId) {
        Log.e(logTag, "startActivityByViewer: ");
        Intent intent = new Intent(context, ImChatActivity.class);
        intent.putExtra(viewerIdKey, viewerId);
        intent.putExtra(anchorIdKey, anchorId);
        // A viewer passes 0 for serviceId; the real id is filled in later from the service-info
        // reply.
        intent.putExtra(serviceIdKey, 0L);
        intent.putExtra(isViewerKey, true);
        context.startActivity(intent);
    }

    /**
     * 从列表页面进入，我是客服
     */
    public static void startActivityByService(Context context, long viewerId, long anchorId, long serviceId,
            int groupId) {
        Log.e(logTag, "startActivityByService: viewerId=" + viewerId + ", anchorId="
                + anchorId + ", serviceId=" + serviceId);
        Intent intent = new Intent(context, ImChatActivity.class);
        intent.putExtra(viewerIdKey, viewerId);
        intent.putExtra(anchorIdKey, anchorId);
        intent.putExtra(serviceIdKey, serviceId);
        intent.putExtra(isViewerKey, false);
        // Only the service path passes groupId; a viewer entry reads the default 0 in onCreate.
        intent.putExtra(groupIdKey, groupId);
        context.startActivity(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The guard avoids a second registration, since BaseActivity.onResume registers this same
        // object.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(2032));

        getSupportActionBar().hide();

        // 获取传递数据
        Intent intent = getIntent();
        // Missing extras fall back to 0 or false, so an intent without isViewer opens the service
        // path.
        viewerId = intent.getLongExtra(viewerIdKey, 0);
        anchorId = intent.getLongExtra(anchorIdKey, 0);
        serviceId = intent.getLongExtra(serviceIdKey, 0);
        isViewer = intent.getBooleanExtra(isViewerKey, false);
        groupId = intent.getIntExtra(groupIdKey, 0);

        titleText = (TextView) findViewById(StartShell.E(2033));
        messageList = (ListView) findViewById(StartShell.E(2034));
        sendButton = (Button) findViewById(StartShell.E(2035));

        initChatMessages();

        if (isViewer) {
            // 观众身份：查询客服并准备群
            initGroup();

        } else {
            // 客服身份
            afterServiceInGroup();
        }

    }

    private void initChatMessages() {
        // The list starts with four fixed messages built by ImChatMsg's factory methods; sent
        // messages are added after them.
        List<ImChatMsg> messageList = new ArrayList<>();
        messageList.add(ImChatMsg.createType3("2017-02-17 15:08:23", 50014990l, "呵呵", 1234l, "哈哈", "说了1句话"));
        messageList.add(ImChatMsg.createType3("2017-02-17 15:09:03", 50014990l, "呵呵", 1234l, "哈哈", "说了2句话"));
        messageList.add(ImChatMsg.createType1("2017-02-17 15:10:11", 1234l, "哈哈", 50014990l, "呵呵", "说了3句话"));
        messageList.add(ImChatMsg.createType3("2017-02-17 17:08:02", 50014990l, "呵呵", 1234l, "哈哈", "说了4句话"));
        chatAdapter = new ImChatMsgAdapter(this, messageList);
        this.messageList.setAdapter(chatAdapter);
        // Selecting the last row keeps the newest message in view.
        this.messageList.setSelection(this.messageList.getCount() - 1);
        this.messageList.setOnScrollListener(this);
        this.messageList.setOnItemClickListener(this);

        findViewById(StartShell.E(2029)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendMessage("呵呵呵，测试发言");
            }
        });

        findViewById(StartShell.E(2030)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The group list reply is handled in onGetGroupSimplePropertyRes, which sets the
                // title.
                ImGroupService.fetchGroupList();
            }
        });

        findViewById(StartShell.E(2031)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the members of the fixed group id that initGroup also uses;
                // onGetGroupPageMembersRes acts on the reply only if it matches groupId.
                ImGroupService.requestGroupInfo(111102206);
            }
        });

        // 窗口获得焦点时始终隐藏软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * 查询客服信息，并用测试群数据模拟回包
     */
    private void initGroup() {
        Log.e(logTag, "initGroup: req service data viewerId=" + viewerId + " anchorId=" + anchorId);
        // Sends the request to the server and then calls the reply handler directly with a locally
        // built reply whose service is the anchor. This way the chain runs at once with group
        // 111102206, whether or not the server answers.
        ImCmds.ReqServiceInfo request = new ImCmds.ReqServiceInfo();
        request.viewerId = viewerId;
        request.anchorId = anchorId;
        WanwuSvcService.getInstance().send(request);

        // 测试临时群
        ImCmds.ResServiceInfo response = new ImCmds.ResServiceInfo();
        response.groupId = 111102206;
        response.serviceId = anchorId;
        response.anchorId = anchorId;
        response.viewerId = viewerId;
        // If a server reply arrives later, the handler runs again, but handled stops
        // afterGetGroupMembers from acting a second time.
        onResImGroupInfoEvent(response);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.w(logTag, "onItemClick: ");
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        Log.w(logTag, "onScrollStateChanged: ");
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        Log.w(logTag, "onScroll: ");
    }

    /**
     * 服务请求的回包
     */
    @Subscribe
    public void onResImGroupInfoEvent(ImCmds.ResServiceInfo resServiceInfo) {
        Log.e(logTag, "onResImGroupInfoEvent: ");
        // Every open chat screen receives this event, so replies for a different viewer and anchor
        // pair are ignored.
        if (resServiceInfo.viewerId != viewerId || resServiceInfo.anchorId != anchorId) {
            return;
        }
        infoReceived = true;
        groupId = resServiceInfo.groupId;
        serviceId = resServiceInfo.serviceId;
        // Example: groupId 111102206 leads to a member lookup; groupId 0 creates a group named
        // after anchorId, with the viewer and the service as members.
        groupExists = (resServiceInfo.groupId > 0);

        if (groupExists) {
            Log.e(logTag, "onResImGroupInfoEvent: group exist, find the member list.");
            ImGroupService.requestGroupInfo(groupId);

        } else {
            Log.e(logTag, "onResImGroupInfoEvent: group not exist, create a new one.");
            Set<Long> membersId = new HashSet<Long>();
            membersId.add(viewerId);
            membersId.add(serviceId);
            // The next step happens in onNewAppPrivateGroupNotify, which acts only while
            // groupExists is still false, as it is after this branch.
            ImGroupService.createGroup("" + anchorId, "no desc", "no bulletin", membersId);
        }
    }

    /**
     * 临时群信息回包
     */
    @Subscribe
    public void onGetGroupPageMembersRes(ImGroupModels.GroupMemberPage groupMemberPage) {
        Log.e(logTag, "onGetGroupPageMembersRes: ");
        // Pages for other groups, or pages that arrive before a group id is known, are skipped.
        // memberIds is cleared and rebuilt, so a repeated page does not add the same ids twice.
        if (groupId > 0 && groupId == groupMemberPage.groupId) {
            Collection<Long> members = groupMemberPage.members;
            memberIds.clear();
            for (Long uid : members) {
                memberIds.add(uid);
                // The Long is unboxed and compared by value; for example, serviceId 42 and member
                // 42 set serviceInGroup.
                if (serviceId == uid) {
                    serviceInGroup = true;
                }
            }
            afterGetGroupMembers();
        }
        // This runs for every page and logs the ids kept from the last matching page.
        for (Long uid : memberIds) {
            Log.e(logTag, "onGetGroupPageMembersRes: \t" + uid);
        }
    }

    /***
     * 群创建成功，拿到群ID List<Long>对象,查找所有的成员id,是否有客服
     */
    @Subscribe
    public void onNewAppPrivateGroupNotify(ImGroupModels.NewPrivateGroupNotice newPrivateGroupNotice) {
        Log.e(logTag, "onNewAppPrivateGroupNotify: " + GsonUtils.toJson(newPrivateGroupNotice));
        // Only a screen that asked for a new group takes the notice.
        if (!infoReceived || groupExists) {
            return;
        }
        // The code treats chatType 200 as success; any other value is shown to the user as an
        // error code.
        if (newPrivateGroupNotice.chatType == 200) {
            // A notice for a group that does not include this viewer belongs to another chat and
            // is left alone.
            if (!newPrivateGroupNotice.memberIds.contains(viewerId)) {
                return;
            }
            groupId = newPrivateGroupNotice.groupId;
            // The notice's own list becomes the member list that afterGetGroupMembers scans for
            // ids to remove.
            memberIds = newPrivateGroupNotice.memberIds;
            groupExists = true;
            // 上报新建的群
            ImCmds.ReqCreateGroup request = new ImCmds.ReqCreateGroup();
            request.anchorId = anchorId;
            request.viewerId = viewerId;
            request.groupId = groupId;
            // createTime is sent in whole seconds since the epoch.
            request.createTime = System.currentTimeMillis() / 1000;
            WanwuSvcService.getInstance().send(request);
            Log.e(logTag, "onNewAppPrivateGroupNotify: report new group " + GsonUtils.toJson(request));

            for (int i = 0; i < newPrivateGroupNotice.memberIds.size(); i++) {
                long mUid = newPrivateGroupNotice.memberIds.get(i);
                // A serviceId of 0 never counts as present, even if 0 is in the list.
                if (serviceId != 0 && serviceId == mUid) {
                    serviceInGroup = true;
                    break;
                }
            }
            afterGetGroupMembers();
        } else {
            Log.e(logTag, "onNewAppPrivateGroupNotify: 建立联系失败，error code=" + newPrivateGroupNotice.chatType);
            Toast.makeText(this, "建立联系失败，error code=" + newPrivateGroupNotice.chatType, Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * 获取到群成员后，看是否有客服,没有就加入到群里
     */
    private void afterGetGroupMembers() {
        if (!groupExists) {
            Log.e(logTag, "afterGetGroupMembers: group not exist!");
            return;
        } else if (handled == true) {
            Log.e(logTag, "afterGetGroupMembers: already deal.");
            return;
        }
        handled = true;
        if (serviceInGroup) {
            afterServiceInGroup();
        } else {
            // 踢除其他人
            ArrayList<Long> kickOutIds = new ArrayList<Long>();
            for (int i = 0; i < memberIds.size(); i++) {
                long mUid = memberIds.get(i);
                // Ids of 0 or less, the viewer and the service are kept. For example, members
                // [viewer, 9, 0] with service 5 gives [9] to remove, and the invite waits for that
                // removal's result.
                if (mUid <= 0 || mUid == viewerId || mUid == serviceId) {
                    continue;
                }
                kickOutIds.add(mUid);
            }

            if (kickOutIds.size() > 0) {
                // 踢出剩下的成员
                Log.e(logTag, "afterGetGroupMembers: kick user out of group ");
                kickOutPending = true;
                ImGroupService.removeGroupMembers(groupId, kickOutIds);
            } else {
                // There is nobody else to remove, so the service is invited straight away.
                inviteServiceIntoGroup();
            }
        }
    }

    /**
     * 邀请客服加入
     */
    private void inviteServiceIntoGroup() {
        Set<Long> serviceIds = new HashSet<Long>();
        serviceIds.add(serviceId);
        ImGroupService.addGroupMembers(groupId, serviceIds);
        Log.e(logTag, "inviteService: invite user into group, groupId=" + groupId + " inviteUids=");
    }

    /**
     * 踢出去其他人
     */
    @Subscribe
    public void onKickOutOfAppPrivateGroupNotify(ImGroupModels.GroupMemberOpResult groupMemberOpResult) {
        Log.e(logTag, "onKickOutOfAppPrivateGroupNotify: ");
        if (!kickOutPending) {
            return;
        }
        kickOutPending = false;
        // A failed removal is only reported to the user; the invite is sent either way.
        if (groupMemberOpResult.result != 200) {
            Toast.makeText(this, "建立联系失败，error code=" + groupMemberOpResult.result + ".", Toast.LENGTH_SHORT).show();
        }
        // 踢出其它人后添加客服
        inviteServiceIntoGroup();
    }

    /**
     * 客服加入到群
     */
    @Subscribe
    public void onInviteToAppPrivateGroupNotify(ImGroupModels.GroupOpResult groupOpResult) {
        Log.e(logTag, "onInviteToAppPrivateGroupNotify: ");
        // The service step still finishes on failure, after the error code is shown to the user.
        if (groupOpResult.result != 200) {
            Toast.makeText(this, "客服进入聊天失败，error code=" + groupOpResult.result + ".", Toast.LENGTH_SHORT).show();
        }
        afterServiceInGroup();
    }

    /**
     * 客服已在群内之后的处理
     */
    private void afterServiceInGroup() {
        Log.e(logTag, "afterServiceInGroup: ");
    }

    /**
     * 获取群信息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetGroupSimplePropertyRes(ImGroupModels.GroupListRes groupListRes) {
        Log.e(logTag, "onGetGroupSimplePropertyRes: ");
        // Sets the title from the entry whose userId equals the current groupId; while groupId is
        // 0, nothing matches.
        for (int i = 0; i < groupListRes.groups.size(); i++) {
            ImGroupModels.GroupMember groupMember = groupListRes.groups.get(i);
            if (groupId == 0 || groupId != groupMember.userId) {
                continue;
            }
            groupName = groupMember.nickName;
            titleText.setText(groupName);
            Log.w(logTag, "onGetGroupSimplePropertyRes: 讨论组名字:" + groupMember.nickName);
        }
    }

    /**
     * 发送信息
     */
    private void sendMessage(String message) {
        Log.e(logTag, "sendMessage: mGroupId=" + groupId);
        // The server gets the time in seconds, while the local bubble uses milliseconds and fixed
        // ids. The bubble is added without waiting for any reply.
        long sendTime = System.currentTimeMillis() / 1000;
        ImChatService.sendChatMessage(groupId, groupId, sendTime, message, "我是nickname");
        ImChatMsg msgData = ImChatMsg.createFromUserId(System.currentTimeMillis(), 123l, "haha", 123456l, "rrrrname",
                message);
        chatAdapter.addMessage(msgData);
    }
}
