/*
 * Shows account settings for a logged-in user: phone-binding and real-name status, links to web
 * pages, and logout after a confirmation dialog. The status is first drawn from the two booleans
 * passed to start. It is then redrawn from the server's real-name answer, which is requested on
 * each resume and arrives over EventBus while the activity is resumed. The page finishes itself
 * when no user is logged in on resume, when the user is kicked out, or after logout.
 */
package com.yy.wanwu.android.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yysec.shell.StartShell;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity {

    private Button logoutButton;
    private TextView bindPhoneText;
    private TextView realNameText;

    /**
     * Extra keys shared by start, which writes them, and onCreate, which reads them.
     */
    private static String bindPhoneExtra = "alreadyBindPhone";
    private static String realNameExtra = "alreadyRealName";

    /**
     * The caller passes the status it already knows, so the page can draw it before the server
     * answers.
     */
    public static void start(Context context, boolean alreadyBindPhone, boolean alreadyRealName) {
        Intent i = new Intent(context, SettingActivity.class);
        i.putExtra(bindPhoneExtra, alreadyBindPhone);
        i.putExtra(realNameExtra, alreadyRealName);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(1875));
        getSupportActionBar().hide();

        logoutButton = (Button) findViewById(StartShell.E(1876));
        bindPhoneText = (TextView) findViewById(StartShell.E(1877));
        realNameText = (TextView) findViewById(StartShell.E(1878));

        Intent intent = getIntent();
        // Missing extras default to false, which shows the not-bound and not-certified states.
        updateStatus(intent.getBooleanExtra(bindPhoneExtra, false),
                intent.getBooleanExtra(realNameExtra, false));
        bindMenuListeners();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume: a logged-out user makes the page finish without registering or
        // querying.
        if (!LoginService.getInstance().isLoggedIn()) {
            finish();
        } else {
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }

            logoutButton.setVisibility(View.VISIBLE);

            LiveCmd.RealNameInfoRequest request = new LiveCmd.RealNameInfoRequest();
            // The answer comes back as a RealNameInfoResponse, handled by onRespQueryRealNameInfo.
            WanwuSvcService.getInstance().send(request);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onKickedOut() {
        super.onKickedOut();
        // Being kicked out closes this page after the base class has run its own handling.
        finish();
    }

    /**
     * Four rows open web pages: phone binding and real-name checks through UdbWebViewActivity, and
     * "contactUs" and "about" through MineWebViewActivity.
     */
    public void bindMenuListeners() {
        findViewById(StartShell.E(1871)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdbWebViewActivity.openMobileIndex(SettingActivity.this);
            }
        });

        findViewById(StartShell.E(1872)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UdbWebViewActivity.openRealNameEnhance(SettingActivity.this);
            }
        });

        findViewById(StartShell.E(1873)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(SettingActivity.this, "contactUs");
            }
        });

        findViewById(StartShell.E(1874)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MineWebViewActivity.start2(SettingActivity.this, "about");
            }
        });

        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });
    }

    /**
     * The dialog asks "确定退出登录吗？"; only its "确定" button logs out, and "取消" just closes it.
     */
    private void showLogoutDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("确定退出登录吗？");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                logout();
            }
        });
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    private void logout() {
        // The page is finished right after logout rather than left to the next resume check.
        LoginService.getInstance().logout();
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRespQueryRealNameInfo(LiveCmd.RealNameInfoResponse response) {
        // The server's values overwrite those taken from the intent extras.
        updateStatus(response.isMobileBound, response.isRealNameCertified);
    }

    /**
     * Each flag picks one of two text resources and paints it with the green or the gray color
     * resource; both intent extras and server answers go through here.
     */
    private void updateStatus(boolean bindPhone, boolean realName) {
        int green = StartShell.E(1865);
        int gray = StartShell.E(1866);
        if (bindPhone) {
            bindPhoneText.setText(StartShell.E(1867));
            bindPhoneText.setTextColor(ContextCompat.getColor(this, green));
        } else {
            bindPhoneText.setText(StartShell.E(1869));
            bindPhoneText.setTextColor(ContextCompat.getColor(this, gray));
        }

        if (realName) {
            realNameText.setText(StartShell.E(1868));
            realNameText.setTextColor(ContextCompat.getColor(this, green));
        } else {
            realNameText.setText(StartShell.E(1870));
            realNameText.setTextColor(ContextCompat.getColor(this, gray));
        }
    }

}
