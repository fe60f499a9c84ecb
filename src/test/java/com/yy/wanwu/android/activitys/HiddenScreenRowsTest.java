/*
 * Builds rows straight from three adapters: the chat list, the chat messages and LoginActivity's
 * saved accounts. It then reads the row views by plain R ids. The activities are only built, not
 * set up; they serve as contexts and, for LoginActivity, as the adapter's owner. Every getView
 * call here passes no convertView, so each row is freshly inflated.
 */
package com.yy.wanwu.android.activitys;

import static org.junit.Assert.assertEquals;

import android.view.Gravity;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.im.ImChatListAdapter;
import com.yy.wanwu.android.im.ImChatListItem;
import com.yy.wanwu.android.im.ImChatMsg;
import com.yy.wanwu.android.im.ImChatMsgAdapter;
import com.yy.wanwu.android.reddot.RedDotImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The rows of screens whose own layouts are hidden: their adapters still inflate plain-R rows.
 */
@RunWith(RobolectricTestRunner.class)
public class HiddenScreenRowsTest {

    /**
     * Reads a row's TextView text by id; a missing id or a view of another class ends the test
     * with an exception.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void chatListRowsShowUnreadCountAndUnreadMovesUp() {
        // The activity is built but not created, only to give the parent an activity context.
        LinearLayout parent = new LinearLayout(Robolectric.buildActivity(MessageActivity.class).get());
        ImChatListItem read = new ImChatListItem("anchor", "see you", "10:00", 0);
        read.groupId = 1;
        ImChatListAdapter adapter = new ImChatListAdapter(parent.getContext(), new ArrayList<>(Arrays.asList(read)));
        ImChatListItem unread = new ImChatListItem("service", "your order", "10:05", 3);
        unread.groupId = 2;
        // The unread item is added after the read one yet must come out at position 0, so
        // addUnreadItem puts it ahead of the rest.
        adapter.addUnreadItem(unread);

        View top = adapter.getView(0, null, parent);
        assertEquals("service", text(top, R.id.tv_nickname));
        assertEquals("your order", text(top, R.id.content));
        assertEquals("10:05", text(top, R.id.tv_time));
        // An unread count of 3 shows as POINT_NUMBER on the head image, while the read item's
        // count of 0 shows NOTHING.
        assertEquals(RedDotImageView.PointMode.POINT_NUMBER, ((RedDotImageView) top.findViewById(R.id.img_head)).pointMode);
        View second = adapter.getView(1, null, parent);
        assertEquals("anchor", text(second, R.id.tv_nickname));
        assertEquals(RedDotImageView.PointMode.NOTHING, ((RedDotImageView) second.findViewById(R.id.img_head)).pointMode);
    }

    @Test
    public void chatMessagesSentByMeStandRight() {
        LinearLayout parent = new LinearLayout(Robolectric.buildActivity(ImChatActivity.class).get());
        ImChatMsgAdapter adapter = new ImChatMsgAdapter(parent.getContext(), new ArrayList<ImChatMsg>());
        // One message goes from uid 1 to uid 2 and the other back; the rows are then told apart by
        // the side they stand on.
        adapter.addMessage(ImChatMsg.createType1("10:00", 1, "me", 2, "anchor", "hi"));
        adapter.addMessage(ImChatMsg.createType3("10:01", 2, "anchor", 1, "me", "hello"));

        View mine = adapter.getView(0, null, parent);
        View theirs = adapter.getView(1, null, parent);
        assertEquals("me", text(mine, R.id.tv_nickname));
        assertEquals("hi", text(mine, R.id.content));
        assertEquals("10:00", text(mine, R.id.tv_time));
        assertEquals("hello", text(theirs, R.id.content));
        // Only the horizontal bits of the row's gravity are compared, so any vertical gravity on
        // the row does not affect the check.
        assertEquals(Gravity.RIGHT, ((LinearLayout) mine).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertEquals(Gravity.LEFT, ((LinearLayout) theirs).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    @Test
    public void savedAccountRowsShowTheTypedAccountFirst() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).get();
        AccountInfo typed = new AccountInfo();
        typed.passport = "p1";
        typed.loginInputAccount = "13800000000";
        AccountInfo plain = new AccountInfo();
        plain.passport = "p2";
        // mAccounts is reached by reflection, with setAccessible so that its access modifier does
        // not block the write.
        Field accounts = LoginActivity.class.getDeclaredField("mAccounts");
        accounts.setAccessible(true);
        accounts.set(login, new ArrayList<>(Arrays.asList(typed, plain)));
        // The adapter is read after the list is replaced, and the count of 2 shows it serves the
        // list set here.
        BaseAdapter adapter = login.mAccountAdapter;
        ListView list = new ListView(login);

        assertEquals(2, adapter.getCount());
        // The typed account's row shows loginInputAccount instead of its passport; the plain one,
        // with no typed input, shows its passport p2.
        assertEquals("13800000000", text(adapter.getView(0, null, list), R.id.tv_passport));
        View row = adapter.getView(1, null, list);
        assertEquals("p2", text(row, R.id.tv_passport));
    }
}
