/*
 * Pre-broadcast screen. On resume it either shows the login dialog when nobody is logged in, or
 * asks the server for the anchor's live-start info. An allowed response enables the start button.
 * Tapping it checks the title, opens LiveActivity with the anchor, room ids, tags and camera
 * choice, then finishes.
 */
package com.yy.wanwu.android.activitys;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.dialog.LoginDialog;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 开播准备：向服务器查询开播情况，主播填写标题、选择摄像头后进入直播间
 */
public class PreLiveActivity extends BaseActivity {
    private EditText titleEdit;
    private CheckBox frontCameraCheck;
    private Button startButton;

    /**
     * Set only from an allowed response. While it is null, each onResume sends the request again
     * and startLive does nothing.
     */
    private LiveCmd.LiveStartInfoResponse startInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pre_live);
        titleEdit = (EditText) findViewById(R.id.et_live_title);
        frontCameraCheck = (CheckBox) findViewById(R.id.cb_front_camera);
        startButton = (Button) findViewById(R.id.btn_start_live);
        // Stays disabled until onLiveStartInfo accepts a response.
        startButton.setEnabled(false);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startLive();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        AccountInfo account = LoginService.getInstance().getAccountInfo();
        if (account == null) {
            LoginDialog.show(this);
        } else if (startInfo == null) {
            LiveCmd.LiveStartInfoRequest req = new LiveCmd.LiveStartInfoRequest();
            req.anchorId = account.uid;
            WanwuSvcService.getInstance().send(req);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveStartInfo(LiveCmd.LiveStartInfoResponse response) {
        AccountInfo account = LoginService.getInstance().getAccountInfo();
        // Responses are dropped when no one is logged in or when their anchorId differs from the
        // current account's uid.
        if (account == null || response.anchorId != account.uid) {
            return;
        }
        if (!response.allowLive) {
            // A refused start only shows the server's message. The button stays disabled, and the
            // next onResume asks again.
            Toast.makeText(this, response.message, Toast.LENGTH_SHORT).show();
        } else {
            startInfo = response;
            startButton.setEnabled(true);
        }
    }

    private void startLive() {
        AccountInfo account = LoginService.getInstance().getAccountInfo();
        // Trimmed, so a title made only of spaces counts as empty.
        String title = titleEdit.getText().toString().trim();
        // Checked again because the account may have logged out after the button was enabled.
        if (account == null || startInfo == null) {
            return;
        }
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "请输入直播标题", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent(this, LiveActivity.class);
        intent.putExtra("isAnchor", true);
        intent.putExtra("anchorId", account.uid);
        intent.putExtra("anchorNickname", account.nickname);
        intent.putExtra("sid", startInfo.sid);
        intent.putExtra("subSid", startInfo.subSid);
        intent.putExtra("liveId", startInfo.liveId);
        intent.putExtra("title", title);
        intent.putExtra("imageUrl", account.avatar100Url);
        // 0 selects the front camera in LiveActivity.startLive, 1 the back one.
        intent.putExtra("cameraPosition", frontCameraCheck.isChecked() ? 0 : 1);
        // The tags come from the server's defaults in the start info, not from user input.
        intent.putStringArrayListExtra("liveTags", startInfo.liveTagsDefault);
        startActivity(intent);
        // Finishing removes this screen, so going back from LiveActivity does not return here.
        finish();
    }
}
