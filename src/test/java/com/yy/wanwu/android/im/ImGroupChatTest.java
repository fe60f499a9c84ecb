/*
 * Signs in newly created test users, waits until the IM client reports their uid, then drives
 * group creation, membership, messaging and the stored group summaries. Each step is checked by
 * the last matching event caught on EventBus. A Screen subscriber is registered before every test
 * and unregistered, with a logout, after it, so each test starts signed out. The second test logs
 * two accounts in turn to check that a message sent by one shows up as unread for the other at its
 * next login.
 */
package com.yy.wanwu.android.im;

import com.yy.wanwu.android.activitys.YYApplication;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.LoginTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After the sign-in, LoginService logs in to IM; the chat screens' calls then go through the SDK, the
 * native library's stand-in and the IM server's, and come back as the app's events.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = YYApplication.class)
public class ImGroupChatTest {

    /** What a chat screen gets on EventBus. */
    public static class Screen {
        /**
         * EventBus's default thread mode delivers on the posting thread, which need not be the
         * test's, hence the synchronized list.
         */
        final List<Object> events = Collections.synchronizedList(new ArrayList<>());

        /** Every event posted: the IM events are found by their class. */
        @Subscribe
        public void on(Object event) {
            events.add(event);
        }

        <T> T last(Class<T> type) {
            // Idles the main looper first so events posted to it are delivered, then scans
            // backwards so the newest instance of the type wins; the test fails if none arrived.
            ShadowLooper.idleMainLooper();
            for (int i = events.size() - 1; i >= 0; i--) {
                if (type.isInstance(events.get(i))) {
                    return type.cast(events.get(i));
                }
            }
            throw new AssertionError("no " + type.getSimpleName());
        }
    }

    private final Screen screen = new Screen();

    @Before
    public void register() {
        EventBus.getDefault().register(screen);
    }

    @After
    public void logout() {
        EventBus.getDefault().unregister(screen);
        // Signing out after each test lets the next imLogin start with no session.
        LoginService.getInstance().logout();
    }

    private static AccountInfo imLogin() throws InterruptedException {
        final AccountInfo account = LoginTestSupport.loginNewUser();
        // The IM login follows the app sign-in asynchronously, so this waits until ImManager
        // reports this account's uid.
        LoginTestSupport.idleUntil(() -> ImManager.getInstance().getUid() == account.uid);
        return account;
    }

    @Test
    public void groupChatAfterLogin() throws Exception {
        AccountInfo me = imLogin();

        ImGroupService.createGroup("room", "no desc", "no bulletin", new HashSet<>(Collections.singleton(me.uid)));
        ImGroupModels.NewPrivateGroupNotice created = screen.last(ImGroupModels.NewPrivateGroupNotice.class);
        // chatType is 200, and the member list holds only the creator, as in the set passed to
        // createGroup.
        assertEquals(200, created.chatType);
        assertEquals(Collections.singletonList(me.uid), created.memberIds);

        // me.uid + 1 is simply another uid; the group info fetched next lists both, creator first.
        ImGroupService.addGroupMembers(created.groupId, Collections.singletonList(me.uid + 1));
        assertEquals(200, screen.last(ImGroupModels.GroupOpResult.class).result);
        ImGroupService.requestGroupInfo(created.groupId);
        assertEquals(Arrays.asList(me.uid, me.uid + 1), screen.last(ImGroupModels.GroupMemberPage.class).members);

        // The group id fills both id arguments and the timestamp is in seconds; the message comes
        // back as a GroupChatMsg with its text, extra and group id intact.
        ImChatService.sendChatMessage(created.groupId, created.groupId, System.currentTimeMillis() / 1000, "hello", "me");
        ImGroupModels.GroupChatMsg received = screen.last(ImGroupModels.GroupChatMsg.class);
        assertEquals("hello", received.text);
        assertEquals("me", received.extra);
        assertEquals(created.groupId, received.groupId);

        // Receiving the message also updates the log summary kept for the group, and that summary
        // appears in the full list of summaries.
        ImLogGroupSummary summary = ImLogService.getInstance().getSummary(created.groupId);
        assertEquals("hello", summary.lastMsgText);
        assertTrue(ImLogService.getInstance().getSummaries().contains(summary));
    }

    @Test
    public void aMemberFindsTheMessageUnreadAtItsNextLogin() throws Exception {
        AccountInfo member = imLogin();
        // The first account exists only to be a member; it logs out so the second account can
        // create the group with both uids.
        LoginService.getInstance().logout();
        AccountInfo me = imLogin();
        ImGroupService.createGroup("room", "no desc", "no bulletin", new HashSet<>(Arrays.asList(me.uid, member.uid)));
        int groupId = screen.last(ImGroupModels.NewPrivateGroupNotice.class).groupId;
        ImChatService.sendChatMessage(groupId, groupId, System.currentTimeMillis() / 1000, "hi", "me");
        // The sender's own copy arrives with an unread count of zero.
        assertEquals(0, screen.last(ImGroupModels.GroupChatMsg.class).unreadCount);
        LoginService.getInstance().logout();

        // Logging back in as the member; the summary read after its IM login counts the one
        // message sent in the meantime as unread.
        LoginTestSupport.login(member.passport, LoginTestSupport.PASSWORD);
        LoginTestSupport.idleUntil(() -> ImManager.getInstance().getUid() == member.uid);
        // Idling lets anything the login posted to the main looper run before the summary is read.
        ShadowLooper.idleMainLooper();

        ImLogGroupSummary summary = ImChatService.getGroupSummary(groupId);
        assertEquals(1, summary.unreadNum);
        assertEquals("hi", summary.lastMsgText);
        assertTrue(ImChatService.getGroupSummaries().contains(summary));
    }
}
