/*
 * Shows a user's profile card with nickname, signature, follower count, a circle-cropped avatar
 * and an optional manage panel. Callers set the data through setUserInfo, setShowManage and
 * setListener, before or after the dialog is built. refreshViews copies the fields into the views
 * once they exist, and it runs again in onStart and when the fragment becomes visible, so values
 * set early still appear. Tapping the manage panel reports the user id and nickname to the
 * listener. A long press on the avatar shows the user id in place of the signature.
 */
package com.yy.wanwu.android.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.widget.CircleCropTransformation;

/**
 * 用户信息弹窗
 */

public class UserInfoDialog extends DialogFragment {
    private TextView nicknameView;
    private ImageView avatarView;
    private TextView signView;
    private TextView followersView;
    private String tag = "userInfo";
    private long userId;
    private String avatarUrl;
    private String nickname;
    private String signature;
    private long followers;
    /**
     * Starts hidden; setShowManage does not refresh by itself, so a change shows at the next
     * refreshViews call.
     */
    private boolean showManage = false;
    private View managePanel;
    private OnManageClickListener listener;


    public void setUserInfo(long userId, String avatarUrl, String nickname, String signature, long followers) {
        this.userId = userId;
        this.avatarUrl = avatarUrl;
        this.nickname = nickname;
        this.signature = signature;
        this.followers = followers;
        // Redraws at once when the views already exist; otherwise the values wait for onStart.
        refreshViews();
    }

    public void setShowManage(boolean showManage) {
        this.showManage = showManage;
    }

    public void setListener(OnManageClickListener listener) {
        this.listener = listener;
    }

    private void refreshViews() {
        // The views exist only after onCreateDialog has run. avatarView stands for all of them because they
        // are assigned together.
        if (!isAdded() || avatarView == null) {
            return;
        }

        managePanel.setVisibility(showManage ? View.VISIBLE : View.GONE);

        // An empty nickname or signature leaves the text the view already has instead of clearing
        // it.
        if (!TextUtils.isEmpty(nickname)) {
            nicknameView.setText(nickname);
        }
        if (!TextUtils.isEmpty(signature)) {
            signView.setText(signature);
        }
        // The count is always written, e.g. 1200 followers shows "粉丝：1200".
        followersView.setText("粉丝：" + followers);

        if (!TextUtils.isEmpty(avatarUrl)) {
            // An empty url skips loading, so the avatar keeps its layout image; otherwise the
            // placeholder shows until the load finishes.
            Glide.with(getContext()).load(avatarUrl)
                    .bitmapTransform(new com.bumptech.glide.load.Transformation[]{new CircleCropTransformation(getContext())})
                    .placeholder(R.mipmap.ic_head_001)
                    .into(avatarView);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        refreshViews();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refreshViews();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_user_info, null);

        managePanel = view.findViewById(R.id.layout_audience_manage);
        nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
        signView = (TextView) view.findViewById(R.id.tv_sign);
        followersView = (TextView) view.findViewById(R.id.tv_followers);
        avatarView = (ImageView) view.findViewById(R.id.img_avatar);

        managePanel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // userId and nickname are read at click time, so values set after the dialog
                    // opened are the ones reported.
                    listener.onManageClick(userId, nickname);
                }
            }
        });

        avatarView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Shows e.g. "uid:42"; the signature returns at the next refreshViews if it is
                // non-empty.
                signView.setText("uid:" + userId);
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
        builder.setView(view);
        Dialog dialog = builder.create();

        final Window window = dialog.getWindow();
        WindowManager.LayoutParams windowLayoutParam = window.getAttributes();
        windowLayoutParam.gravity = android.view.Gravity.CENTER;
        windowLayoutParam.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(windowLayoutParam);
        return dialog;
    }

    public interface OnManageClickListener {
        void onManageClick(long userId, String nickname);
    }
}
