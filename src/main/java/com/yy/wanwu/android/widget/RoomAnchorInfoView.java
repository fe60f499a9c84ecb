/*
 * Shows a room anchor's avatar, nickname, audience count and a follow toggle, and keeps them in
 * step with server responses. A caller sets the anchor uid, registers with EventBus and calls
 * requestAnchorInfo, which sends a follow-info query. Results come back as events on the main
 * thread, and every handler ignores events whose uid differs from anchorUid. The follow flag
 * changes only when a success response arrives, not on the click itself. The stored nickname,
 * avatar, sign and follower count are what the user info dialog shows when the avatar is tapped.
 */
package com.yy.wanwu.android.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.dialog.LoginDialog;
import com.yy.wanwu.android.dialog.UserInfoDialog;
import com.yy.wanwu.android.service.AccountStore;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.utils.ShareHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;
import org.greenrobot.eventbus.Subscribe;

public class RoomAnchorInfoView extends RelativeLayout {

    private static String logTag = "anchorInfo";

    private UserInfoDialog userInfoDialog;
    /**
     * Key that every event handler matches against; set it before registering or requesting,
     * because events for any other uid are dropped.
     */
    private long anchorUid;
    private long followerCount;
    private boolean followed;
    private String anchorNickname;
    private String anchorSign;
    private String anchorAvatarUrl;

    private ImageView avatarImage;
    private TextView nicknameText;
    private TextView audienceText;
    private ImageView followButton;

    public RoomAnchorInfoView(Context context) {
        this(context, null);
    }

    public RoomAnchorInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);

        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.view_room_anchor_info, this, true);

        avatarImage = (ImageView)findViewById(R.id.img_avatar);
        nicknameText = (TextView)findViewById(R.id.tv_nickname);
        audienceText = (TextView)findViewById(R.id.tv_audiences);
        followButton = (ImageView)findViewById(R.id.img_follow);

        avatarImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                showUserInfoDialog();
            }
        });
        followButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollowClicked();
            }
        });
    }

    public String getAnchorAvatarUrl() {
        return anchorAvatarUrl;
    }

    public String getAnchorNickname() {
        return anchorNickname;
    }

    public void setAnchorNickname(String nickname) {
        anchorNickname = nickname;
        nicknameText.setText(nickname);
    }

    public void setAnchorUid(long uid) {
        anchorUid = uid;
    }

    /**
     * For example, 1234 is shown as "1234在线"; the number itself is not stored.
     */
    public void setAudienceCount(long audiences) {
        audienceText.setText(audiences + "在线");
    }

    public void setAudienceCountVisibility(int visibility) {
        audienceText.setVisibility(visibility);
    }

    public void requestAnchorInfo() {
        // Runs before the query is sent; the follow state the query asks for arrives later in
        // onAnchorFollowInfo.
        AccountStore.getInstance().removeUserInfo(anchorUid);

        FollowCmds.ReqQueryFollowInfo req = new FollowCmds.ReqQueryFollowInfo();
        req.anchorUid = anchorUid;
        WanwuSvcService.getInstance().send(req);
    }

    /**
     * Guarded so that a second call does not register this view twice with the default bus; pair
     * it with unregisterEventBus, because the bus keeps a reference to this view while it is
     * registered.
     */
    public void registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void onFollowClicked() {
        // Three cases: a logged-out user gets the login dialog, an unfollowed anchor gets a follow
        // request at once, and a followed anchor first gets a confirmation dialog whose positive
        // button alone sends the unfollow request.
        if (!LoginService.getInstance().isLoggedIn()) {
            LoginDialog.show(getContext());
        } else if (!followed) {
            FollowCmds.ReqFollow req = new FollowCmds.ReqFollow();
            req.anchorUid = anchorUid;
            WanwuSvcService.getInstance().send(req);
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setTitle("提示");
            builder.setMessage("真的要取消关注吗？");
            builder.setNegativeButton("继续关注", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.setPositiveButton("不再关注", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    FollowCmds.ReqUnFollow req = new FollowCmds.ReqUnFollow();
                    req.anchorUid = anchorUid;
                    WanwuSvcService.getInstance().send(req);
                }
            });
            builder.show();
        }
    }

    private void showUserInfoDialog() {
        FragmentActivity fragmentActivity = getFragmentActivity();
        if (fragmentActivity == null) {
            Toast.makeText(getContext(), "no activity found.", Toast.LENGTH_SHORT).show();
            return;
        }

        // One dialog instance is reused. If it is still added from an earlier tap, the call is
        // logged, counted as an appError stat event and dropped instead of being shown again.
        if (userInfoDialog == null) {
            userInfoDialog = new UserInfoDialog();
        }
        if (userInfoDialog.isAdded()) {
            Log.w(logTag, "showUserInfoDialog failed, dialog already added.");
            StatService.onEvent(fragmentActivity, "appError", "userInfoDialogAlreadyAdded.");
            return;
        }

        userInfoDialog.setUserInfo(anchorUid, anchorAvatarUrl, anchorNickname, anchorSign, followerCount);
        userInfoDialog.show(fragmentActivity.getSupportFragmentManager(), "userInfo");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnchorFollowInfo(FollowCmds.ResQueryFollowInfo resp) {
        if (resp.anchorUid == anchorUid) {
            // Only this query response sets followerCount; follow and unfollow results change the
            // flag but not the count.
            followerCount = resp.followerCount;
            followed = resp.isFollowed;
            updateFollowButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFollowResult(FollowCmds.ResFollow resp) {
        if (resp.anchorUid == anchorUid) {
            // A failed follow is only logged; followed and the button stay as they were.
            if (!resp.isSuccess) {
                Log.e(logTag, "onFollowResult, follow failed, resp:" + GsonUtils.toJson(resp));
                // 关注失败
            } else {
                followed = true;
                updateFollowButton();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUnFollowResult(FollowCmds.ResUnFollow resp) {
        if (resp.anchorUid == anchorUid) {
            if (!resp.isSuccess) {
                Log.e(logTag, "onUnFollowResult, follow failed, resp:" + GsonUtils.toJson(resp));
            } else {
                followed = false;
                updateFollowButton();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(AccountStore.UserInfoEvent evt) {
        if (anchorUid == evt.uid) {
            anchorNickname = evt.nickname;
            // avatar100Url is preferred, and avatar60Url is used only when it is null.
            anchorAvatarUrl = evt.avatar100Url == null ? evt.avatar60Url : evt.avatar100Url;
            anchorSign = evt.sign;

            if (anchorUid == evt.uid) {
                // The field takes evt.nickname even when it is null, but the label changes only
                // for a non-null nickname, so a null keeps the old text.
                if (evt.nickname != null) {
                    nicknameText.setText(evt.nickname);
                }
                if (!TextUtils.isEmpty(anchorAvatarUrl)) {
                    // Loaded with a circle crop and a placeholder, and skipped for a null or empty
                    // URL; the share image download below starts with whichever URL was chosen.
                    Glide.with(getContext())
                            .load(anchorAvatarUrl)
                            .bitmapTransform(new Transformation[]{new CircleCropTransformation(getContext())})
                            .placeholder(R.mipmap.ic_head_001)
                            .into(avatarImage);
                }
                ShareHelper.asyncDownloadShareImage(anchorAvatarUrl);
            }
        }
    }

    private void updateFollowButton() {
        // ww_unfollow is shown while followed is true, and ww_follow otherwise.
        int res = followed ? R.mipmap.ww_unfollow : R.mipmap.ww_follow;
        followButton.setImageResource(res);
    }

    private FragmentActivity getFragmentActivity() {
        Context context = getContext();
        // The view's context can be a wrapper around the activity, so base contexts are followed
        // until a FragmentActivity appears. Reaching a context that is not a wrapper returns null,
        // which showUserInfoDialog reports with a toast.
        while (context instanceof ContextWrapper) {
            if (context instanceof FragmentActivity) {
                return(FragmentActivity)context;
            }

            context = ((ContextWrapper)context).getBaseContext();
        }

        return null;
    }

}
