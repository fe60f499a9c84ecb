package com.yy.wanwu.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void userInfoDialogShowsUserAndManages() {
        FragmentActivity activity = host();
        final List<String> managed = new ArrayList<>();
        UserInfoDialog userInfo = new UserInfoDialog();
        userInfo.setUserInfo(7L, null, "nick", "hello", 1200L);
        userInfo.setShowManage(true);
        userInfo.setListener(new UserInfoDialog.OnManageClickListener() {
            @Override
            public void onManageClick(long userId, String nickname) {
                managed.add(userId + ":" + nickname);
            }
        });
        userInfo.show(activity.getSupportFragmentManager(), "userInfo");
        ShadowLooper.idleMainLooper();

        Dialog dialog = userInfo.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("nick", text(dialog, R.id.tv_nickname));
        assertEquals("hello", text(dialog, R.id.tv_sign));
        assertEquals("粉丝：1200", text(dialog, R.id.tv_followers));
        dialog.findViewById(R.id.layout_audience_manage).performClick();
        assertEquals("[7:nick]", managed.toString());
        dialog.findViewById(R.id.img_avatar).performLongClick();
        assertEquals("uid:7", text(dialog, R.id.tv_sign));
    }

    @Test
    public void adviceBannerShowsAndTapEntersChannel() {
        FragmentActivity activity = host();
        FollowCmds.NotifyLiveAdvice advice = new FollowCmds.NotifyLiveAdvice();
        advice.nickname = "anchor";
        advice.message = "on air now";
        advice.sid = 11;
        advice.subSid = 12;
        advice.anchorId = 13;
        final List<String> entered = new ArrayList<>();
        AdviceDialogFragment banner = new AdviceDialogFragment();
        banner.setAdvice(advice, new AdviceDialogFragment.AdviceListener() {
            @Override
            public void enterChannel(long yyid, long subSid, long ownerUid, String nickname, String avatarUrl) {
                entered.add(yyid + "/" + subSid + "/" + ownerUid + "/" + nickname);
            }
        });
        banner.show(activity.getSupportFragmentManager(), "advice");
        ShadowLooper.idleMainLooper();

        Dialog dialog = banner.getDialog();
        assertEquals("anchor", text(dialog, R.id.tv_advice_nickname));
        assertEquals("on air now", text(dialog, R.id.tv_advice_info));
        dialog.findViewById(R.id.layout_advice).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("[11/12/13/anchor]", entered.toString());
        assertFalse(banner.isAdded());
    }
}
