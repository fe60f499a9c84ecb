/*
 * Shows the signed-in user's profile page: avatar, nickname, signature, follower and
 * followed-anchor counts, order shortcuts with red-dot badges, and entries for settings, wallet
 * and anchor tools. onCreateView inflates the layout and wires the clicks. onResume registers with
 * EventBus, asks RedDotManager to republish dots, refreshes the profile and, for a logged-in user,
 * requests the buyer order summary. Replies arrive as main-thread EventBus events that update
 * text, badges and the mobileBound/realNameCertified flags, and those flags later gate the wallet
 * and anchor workspace clicks. onPause unregisters, so replies that arrive while paused do not
 * reach this fragment.
 */
package com.yy.wanwu.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.bumptech.glide.Glide;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.cmd.OrderCmd;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.entity.PointNode;
import com.yy.wanwu.android.reddot.PointEvents;
import com.yy.wanwu.android.reddot.RedDotImageView;
import com.yy.wanwu.android.reddot.RedDotManager;
import com.yy.wanwu.android.service.AccountStore;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.widget.CenteredImageSpan;
import com.yy.wanwu.android.widget.CircleCropTransformation;
import com.yysec.shell.StartShell;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends Fragment {

    static private String TAG = "mine";

    private View rootView;
    private ImageView avatarView;
    private TextView nicknameView;
    private TextView signView;
    private TextView followersView;
    private TextView anchorsView;
    /**
     * Set only by onRespQueryRealNameInfo; both stay false until the real-name reply arrives, so
     * until then wallet and anchor workspace taps only show a toast and SettingActivity receives
     * false for both.
     */
    private boolean mobileBound = false;
    private boolean realNameCertified = false;

    //红点
    private RedDotImageView cardDot;
    /**
     * Badges driven by the buyer order summary reply; the unpaid count goes to cardDot, the other
     * two counts to these.
     */
    private RedDotImageView unshippedDot;
    private RedDotImageView uncollectedDot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_navigate_mine, container, false);

        avatarView = rootView.findViewById(R.id.img_avatar);
        nicknameView = rootView.findViewById(R.id.tv_nickname);
        signView = rootView.findViewById(R.id.tv_sign);
        followersView = rootView.findViewById(R.id.tv_followers);
        anchorsView = rootView.findViewById(R.id.tv_anchors);

        // Although bound to the mine-card image, this view is used as the unpaid-orders badge in
        // onResBuyerOrderSummaryEvent.
        cardDot = rootView.findViewById(R.id.image_mine_card);
        unshippedDot = rootView.findViewById(R.id.image_mine_unshipped);//未发货
        uncollectedDot = rootView.findViewById(R.id.image_mine_uncollected);//未收货


        // Must run after the lookups above, because the follower and anchor listeners attach to
        // the fields just assigned.
        bindClicks(rootView);

        return rootView;

    }

    /**
     * Every order entry first clears its own RedDotManager key and then opens MineWebViewActivity
     * with a page key; the all-orders, address, help and complaint entries open their pages
     * without touching any dot.
     */
    private void bindClicks(View rootView) {

        rootView.findViewById(R.id.img_setting).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the flags as last received, so before the real-name reply both are false.
                SettingActivity.start(getActivity(), mobileBound, realNameCertified);
            }
        });

        rootView.findViewById(R.id.layout_user_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoActivity.start(getActivity());
            }
        });

        rootView.findViewById(R.id.layout_unpaid).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dot key is cleared before navigation, so the badge state is already updated
                // when the page opens.
                RedDotManager.getInstance().hideRedDot("orderUnpay");
                MineWebViewActivity.start2(getContext(), "buyerOrdersUnpaid");
            }
        });

        rootView.findViewById(R.id.layout_unshipped).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedDotManager.getInstance().hideRedDot("orderUnshipped");
                MineWebViewActivity.start2(getContext(), "buyerOrdersReady2Dispatch");
            }
        });

        rootView.findViewById(R.id.layout_ready_2_receive).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RedDotManager.getInstance().hideRedDot("orderUncollected");
                MineWebViewActivity.start2(getContext(), "buyerOrdersReady2Receive");
            }
        });

        rootView.findViewById(R.id.tv_all_orders).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(getContext(), "buyerOrdersAll");
            }
        });

        rootView.findViewById(R.id.layout_manage_addresses).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(getContext(), "manageAddresses");
            }
        });

        rootView.findViewById(R.id.layout_wallet).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without real-name certification the wallet page is not opened and only a toast
                // is shown.
                if (!realNameCertified) {
                    Toast.makeText(v.getContext(), "成为主播即可玩耍", Toast.LENGTH_SHORT).show();
                    return;
                }

                MineWebViewActivity.start2(getContext(), "wallet");
            }
        });

        rootView.findViewById(R.id.layout_anchor_workspace).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!realNameCertified) {
                    Toast.makeText(v.getContext(), "成为主播即可玩耍", Toast.LENGTH_SHORT).show();
                    return;
                }

                // The anchorCenter dot is cleared only after the certification check passes, so
                // uncertified taps leave it in place.
                RedDotManager.getInstance().hideRedDot("anchorCenter");
                Intent intent = new Intent(getContext(), AnchorCenterActivity.class);
                startActivity(intent);
            }
        });

        rootView.findViewById(R.id.layout_help_center).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(getContext(), "helpCenter");
            }
        });

        rootView.findViewById(R.id.layout_complain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(getContext(), "contactUs");
            }
        });

        anchorsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyAnchorsActivity.start(getActivity());
            }
        });

        followersView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyFollowersActivity.start(getActivity());
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "onResume: test");
        // The isRegistered check prevents a second registration, which EventBus rejects with an
        // exception, if onResume runs twice without onPause.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Runs after registration so any point-list event it posts can reach onPointMessageEvent.
        RedDotManager.getInstance().notifyChange();


        refreshUserInfo();
        StatService.onResume(getContext());

        // The request needs the account uid, so it is only sent when logged in; the reply updates
        // the three order badges.
        if (LoginService.getInstance().isLoggedIn()) {
            OrderCmd.BuyerOrderSummaryRequest req = new OrderCmd.BuyerOrderSummaryRequest();
            req.buyerId = LoginService.getInstance().getAccountInfo().uid;
            WanwuSvcService.getInstance().send(req);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Paired with the register in onResume; onResume sends fresh requests, so replies missed
        // while paused are fetched again.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        StatService.onPause(getContext());
    }

    /**
     * Covers tab switches where the fragment is hidden and shown without onResume; only the shown
     * case refreshes.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshUserInfo();
        }
    }

    /**
     * With an account, fills the cached name, sign and avatar and sends follow-summary and
     * real-name requests whose replies land in onRespAnchorQueryFollowInfo and
     * onRespQueryRealNameInfo. Without one, it resets every profile view to placeholder text and
     * zero counts, leaving the two flags unchanged.
     */
    private void refreshUserInfo() {
        AccountInfo info = LoginService.getInstance().getAccountInfo();
        if (info != null) {
            nicknameView.setText(info.nickname);
            signView.setText(info.sign);
            loadAvatar(info.avatar100Url);
            WanwuSvcService.getInstance().send(new FollowCmds.ReqFollowSummary());
            WanwuSvcService.getInstance().send(new LiveCmd.RealNameInfoRequest());
        } else {
            avatarView.setImageResource(R.mipmap.ic_head_001);
            nicknameView.setText("昵称");
            signView.setText("个性签名");
            followersView.setText("粉丝 0");
            anchorsView.setText("关注 0");
        }
    }

    /**
     * Glide load tied to this fragment's lifecycle, cropped to a circle, with the default head
     * image shown until the load finishes.
     */
    private void loadAvatar(String avatarUrl) {
        Glide.with(this).load(avatarUrl).
                transform(new CircleCropTransformation(getContext())).
                placeholder(R.mipmap.ic_head_001).into(avatarView);
    }

    /**
     * Ignored when no one is logged in or the event is for another uid. The nickname is replaced
     * only when non-empty and StartShell.A returns false; the sign is always overwritten, even
     * with an empty value; the avatar is reloaded only when a URL is given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserInfo(AccountStore.UserInfoEvent userInfoEvent) {
        AccountInfo info = LoginService.getInstance().getAccountInfo();
        if (info == null) return;

        if (info.uid == userInfoEvent.uid) {
            if (!TextUtils.isEmpty(userInfoEvent.nickname) && !StartShell.A(1173, userInfoEvent.nickname, info.passport)) {
                nicknameView.setText(userInfoEvent.nickname);
            }
            signView.setText(userInfoEvent.sign);
            if (!TextUtils.isEmpty(userInfoEvent.avatar100Url)) {
                loadAvatar(userInfoEvent.avatar100Url);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRespQueryRealNameInfo(LiveCmd.RealNameInfoResponse resp) {
        mobileBound = resp.isMobileBound;
        realNameCertified = resp.isRealNameCertified;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRespAnchorQueryFollowInfo(FollowCmds.ResFollowCount resp) {
        // A single color span is used for both labels, and each label gets it only over the digits
        // at its end.
        ForegroundColorSpan span = new ForegroundColorSpan(ContextCompat.getColor(getContext(),
                R.color.main_color));

        String anchorCount = String.valueOf(resp.myFollowedAnchors);
        SpannableString spannableString = new SpannableString("关注 " + anchorCount);
        // For 12 followed anchors the text is "关注 12" (length 5), so the span covers 3 to 5, i.e.
        // just "12".
        spannableString.setSpan(span, spannableString.length() - anchorCount.length(),
                spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

        anchorsView.setText(spannableString);

        String anchorCount2 = String.valueOf(resp.myFollowers);
        SpannableStringBuilder builder = new SpannableStringBuilder();
        // Two spaces are prepended and the first is drawn as a red-dot image; the count span below
        // is measured from the end, so the offset from the prefix does not shift it.
        if (resp.hasNewFollowers) {
            builder.append("  ");
            builder.setSpan(new CenteredImageSpan(getActivity(), R.mipmap.msg_red_dot), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        builder.append("粉丝 ").append(anchorCount2);
        builder.setSpan(span, builder.length() - anchorCount2.length(), builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        followersView.setText(builder);
    }

    /**
     * Each PointNode may list several view ids; each id found in this layout gets the node's
     * number and a mode: NOTHING when status is false, POINT_NUMBER when status is true and number
     * > 0, otherwise POINT_DOT (status true with number 0 shows a plain dot). Ids not in this
     * layout return null and are skipped, and any exception, such as a view of another type
     * failing the cast, is only logged so the remaining ids still update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointMessageEvent(PointEvents.PointListEvent msgEvent) {
        List<PointNode> points = msgEvent.points;
        for (int i = 0; i < points.size(); i++) {
            PointNode pointNode = points.get(i);
            for (int j = 0; j < pointNode.resourceIds.size(); j++) {
                try {
                    RedDotImageView pointView = rootView.findViewById(pointNode.resourceIds.get(j));
                    if (pointView != null) {
                        pointView.setNumber(pointNode.number);
                        pointView.setPointMode(pointNode.status ?
                                (pointNode.number > 0 ? RedDotImageView.PointMode.POINT_NUMBER :
                                        RedDotImageView.PointMode.POINT_DOT) : RedDotImageView.PointMode.NOTHING);
                        pointView.refresh();
                    }
                } catch (Exception e) {
                    Log.e(TAG, "onPointMessageEvent: ", e);
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onResBuyerOrderSummaryEvent(OrderCmd.BuyerOrderSummaryResponse response) {
        Log.e(TAG, "BuyerOrderSummary response: " + GsonUtils.toJson(response));
        RedDotImageView.updateRedDot(cardDot, response.numUnPaid);
        RedDotImageView.updateRedDot(unshippedDot, response.numUnShipped);
        RedDotImageView.updateRedDot(uncollectedDot, response.numUnReceived);
    }
}
