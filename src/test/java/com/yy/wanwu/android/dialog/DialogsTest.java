/*
 * Drives the app's dialogs inside a Robolectric FragmentActivity and checks what they show, what
 * their clicks call back or start, and what they post. Fragment dialogs are shown through the
 * support FragmentManager, and then the main looper is idled so the pending transaction runs and
 * getDialog() has a dialog to return. Dialogs opened by static show helpers are found again by
 * their class name as the fragment tag, and the web dialog by that name plus "-" and its title.
 * Started activities are read back from the activity's shadow, toasts from ShadowToast, and events
 * from a subscriber registered on the default EventBus.
 */
package com.yy.wanwu.android.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.webkit.WebView;
import android.widget.EditText;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.activitys.LoginActivity;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.utils.AppConfig2;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest {

    /**
     * setup() takes the activity through create, start and resume, so its FragmentManager can
     * commit the dialogs the tests show.
     */
    private static FragmentActivity host() {
        return Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    /**
     * Reads a TextView's text by view id inside the dialog's own window.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void userInfoDialogShowsUserAndManages() {
        FragmentActivity activity = host();
        final List<String> managed = new ArrayList<>();
        UserInfoDialog userInfo = new UserInfoDialog();
        // User id 7, nickname "nick", signature "hello" and 1200 followers, as the asserts below
        // read them back; the second argument is left null.
        userInfo.setUserInfo(7L, null, "nick", "hello", 1200L);
        userInfo.setShowManage(true);
        userInfo.setListener(new UserInfoDialog.OnManageClickListener() {
            @Override
            public void onManageClick(long userId, String nickname) {
                managed.add(userId + ":" + nickname);
            }
        });
        userInfo.show(activity.getSupportFragmentManager(), "userInfo");
        // show() only schedules the fragment transaction; idling the main looper commits it so
        // getDialog() is not null.
        ShadowLooper.idleMainLooper();

        Dialog dialog = userInfo.getDialog();
        assertTrue(dialog.isShowing());
        assertEquals("nick", text(dialog, R.id.tv_nickname));
        assertEquals("hello", text(dialog, R.id.tv_sign));
        assertEquals("粉丝：1200", text(dialog, R.id.tv_followers));
        // The manage row hands back the id and nickname given to setUserInfo, here joined as
        // "7:nick".
        dialog.findViewById(R.id.layout_audience_manage).performClick();
        assertEquals("[7:nick]", managed.toString());
        // A long click on the avatar replaces the signature text with "uid:" and the user id, so
        // the line that said "hello" now reads "uid:7".
        dialog.findViewById(R.id.img_avatar).performLongClick();
        assertEquals("uid:7", text(dialog, R.id.tv_sign));
    }

    @Test
    public void adviceBannerShowsAndTapEntersChannel() {
        FragmentActivity activity = host();
        FollowCmds.NotifyLiveAdvice advice = new FollowCmds.NotifyLiveAdvice();
        advice.nickname = "anchor";
        advice.message = "on air now";
        // sid, subSid and anchorId reach the listener as yyid, subSid and ownerUid, so the tap
        // below is recorded as "11/12/13/anchor".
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
        // The main looper is idled before asserting, so work the tap posted, such as removing the
        // banner fragment, has run by then.
        ShadowLooper.idleMainLooper();
        assertEquals("[11/12/13/anchor]", entered.toString());
        assertFalse(banner.isAdded());
    }

    /** The dialog that DialogLauncher added to the activity under the class's name. */
    private static Dialog launched(FragmentActivity activity, Class<?> type) {
        // Runs the commit that the static show helper queued, so the tag lookup below can find the
        // fragment.
        ShadowLooper.idleMainLooper();
        return ((BaseDialogFragment2) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    @Test
    public void loginPromptOpensLoginForResult() {
        FragmentActivity activity = host();
        LoginDialog.show(activity);
        Dialog dialog = launched(activity, LoginDialog.class);
        assertTrue(dialog.isShowing());

        // Tapping log in dismisses the prompt and starts LoginActivity for a result with request
        // code 1001, as read back from the activity's shadow.
        dialog.findViewById(R.id.tv_login).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1001, started.requestCode);
    }

    @Test
    public void liveAdvicePrefillsTheLastNoticeAndRefusesAnEmptyOne() {
        FragmentActivity activity = host();
        // The notice last sent is kept in the app's shared preferences under "advice_message";
        // commit() writes synchronously, so the dialog created next finds it.
        activity.getSharedPreferences(AppConfig2.appName, Context.MODE_PRIVATE).edit()
                .putString("advice_message", "live at eight").commit();
        LiveAdviceDialog.show(activity, 1L, 2L, 3L);
        Dialog dialog = launched(activity, LiveAdviceDialog.class);

        EditText input = (EditText) dialog.findViewById(R.id.edit_live_advice);
        assertEquals("live at eight", input.getText().toString());
        // With the field cleared, submit is refused: a toast asks for content and the dialog stays
        // showing, while cancel then closes it.
        input.setText("");
        dialog.findViewById(R.id.live_advice_submit).performClick();
        assertEquals("请输入通知内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.live_advice_cancel).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void chatInputMarksSendAndRefusesLinks() {
        FragmentActivity activity = host();
        ChatDialog.show(activity, 10L, 11L);
        Dialog dialog = launched(activity, ChatDialog.class);

        EditText input = (EditText) dialog.findViewById(R.id.input_box);
        View send = dialog.findViewById(R.id.btn_send);
        // Send starts unselected and becomes selected once the input holds text.
        assertFalse(send.isSelected());
        input.setText("see https://shop.example/x");
        assertTrue(send.isSelected());
        // A message containing a link is not sent: a toast says links are not allowed, and the
        // dialog is dismissed all the same.
        send.performClick();
        assertEquals("发言内容不可包含链接", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void takePhotoPicksFromGalleryOnTheActivity() {
        FragmentActivity activity = host();
        TakePhotoDialog.show(activity, "avatar.jpg");
        Dialog dialog = launched(activity, TakePhotoDialog.class);
        // isShown() needs the view and all its ancestors to be visible, so this also checks that
        // the dialog's window is up.
        assertTrue(dialog.findViewById(R.id.btn_take_photo).isShown());

        dialog.findViewById(R.id.btn_choose_photo).performClick();
        assertFalse(dialog.isShowing());
        ShadowActivity.IntentForResult started = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        // Choosing from the gallery dismisses the sheet and starts an ACTION_PICK for any image
        // type, with request code 2, from the host activity.
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        assertEquals("image/*", started.intent.getType());
        assertEquals(2, started.requestCode);
    }

    public static class UrlEvents {
        final List<String> urls = new ArrayList<>();

        @Subscribe
        public void onUrlEvent(LiveWebviewDialog.UrlEvent event) {
            urls.add(event.url);
        }
    }

    /**
     * Opens the web dialog with a bundle that hides the title bar, names the page "payOrder" and
     * asks for the commit-order guide image; the fragment is tagged with the dialog class name,
     * "-" and the title.
     */
    private static Dialog showWebDialog(FragmentActivity activity) {
        Bundle data = new Bundle();
        data.putBoolean("showTitle", false);
        data.putString("urlName", "payOrder");
        data.putInt("guideResId", R.mipmap.ww_guide_commit_order);
        DialogLauncher.showWebDialog(activity, "https://shop.example/order.html", null, "订单", true, data);
        ShadowLooper.idleMainLooper();
        return ((BaseDialogFragment2) activity.getSupportFragmentManager()
                .findFragmentByTag(LiveWebviewDialog.class.getName() + "-订单")).getDialog();
    }

    @Test
    public void webDialogShowsPageTitleAndGuideAndReportsItsPageOnClose() {
        FragmentActivity activity = host();
        UrlEvents events = new UrlEvents();
        EventBus.getDefault().register(events);
        Dialog dialog = showWebDialog(activity);

        // The title view carries the given title, while layout_title is GONE because showTitle was
        // false.
        assertEquals("订单", text(dialog, R.id.text_live_dialog_webview_title));
        assertEquals(View.GONE, dialog.findViewById(R.id.layout_title).getVisibility());
        View guide = dialog.findViewById(R.id.img_newbie_guide);
        assertEquals(View.VISIBLE, guide.getVisibility());
        // A click on the guide image hides it.
        guide.performClick();
        assertEquals(View.GONE, guide.getVisibility());
        WebView page = (WebView) dialog.findViewById(R.id.wv_live_dialog_webview);
        // The WebView's shadow records that the given url was loaded.
        assertEquals("https://shop.example/order.html", Shadows.shadowOf(page).getLastLoadedUrl());

        // Closing posts a UrlEvent carrying the urlName from the bundle, not the page url; the
        // subscriber is unregistered so the default bus does not keep it for later tests.
        dialog.findViewById(R.id.btn_live_dialog_webview_close).performClick();
        ShadowLooper.idleMainLooper();
        EventBus.getDefault().unregister(events);
        assertEquals("[payOrder]", events.urls.toString());
    }

    @Test
    public void cancelledPaymentIsToldToThePage() {
        FragmentActivity activity = host();
        Dialog dialog = showWebDialog(activity);
        WebView page = (WebView) dialog.findViewById(R.id.wv_live_dialog_webview);
        // The dialog leaves a ResultReceiver in the host activity's intent extras under
        // "pay_receiver"; it is pulled out here to play back payment results.
        ResultReceiver payReceiver = activity.getIntent().getParcelableExtra("pay_receiver");

        // Result code 200 leaves the page alone, while 400 makes the dialog evaluate
        // cancelPayment() in the WebView; each send is followed by an idle so any delivery posted
        // to the main looper runs before the check.
        payReceiver.send(200, null);
        ShadowLooper.idleMainLooper();
        assertNull(Shadows.shadowOf(page).getLastEvaluatedJavascript());
        payReceiver.send(400, null);
        ShadowLooper.idleMainLooper();
        assertEquals("cancelPayment()", Shadows.shadowOf(page).getLastEvaluatedJavascript());

        // once closed, the dialog takes its receiver back, and a late cancel finds no page
        dialog.findViewById(R.id.btn_live_dialog_webview_close).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(activity.getIntent().getParcelableExtra("pay_receiver"));
        payReceiver.send(400, null);
    }
}
