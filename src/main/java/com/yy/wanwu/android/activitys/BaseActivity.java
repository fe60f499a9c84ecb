/*
 * Base class for the app's screens: it tracks whether the app as a whole is in the foreground,
 * hooks page statistics into resume and pause, and reacts to account events from EventBus.
 * startedCount is static and shared by every subclass, so the first onStart reports foreground and
 * the last onStop reports background. Each instance subscribes only between onResume and onPause.
 * While subscribed it shows a dialog on kickoff, passes logouts to the handleLogout hook, and
 * shows an advice dialog whose enterChannel callback opens the live screen. Subclasses that
 * register themselves elsewhere must check isRegistered, because this same object is registered
 * here.
 */
package com.yy.wanwu.android.activitys;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.yy.hiidostatis.api.HiidoSDK;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.dialog.AdviceDialogFragment;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.push.AppStatusReceiver;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.StatisticsService;
import com.yy.wanwu.android.utils.GsonUtils;

import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BaseActivity extends AppCompatActivity implements AdviceDialogFragment.AdviceListener {
    // 当前处在前台的Activity计数，0：没有可见的Activity(对用户而言在后台）， 大于 0：有可见的Activity(对用户而言在前台）
    static AtomicInteger startedCount = new AtomicInteger(0);

    /**
     * This is volatile so that isActivityResumed sees the latest value from onResume and onPause
     * even when it is called from another thread.
     */
    private volatile boolean resumed = false;

    protected boolean isActivityResumed() {
        return resumed;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // 从不可见到可见的切换，前台计数从0到1，只记录一次，发一个开始
        if (startedCount.incrementAndGet() == 1) {
            // When one screen of the app opens another, the new screen starts before the old one
            // stops (count 1→2, then 2→1), so neither call fires during the switch.
            StatisticsService.getInstance().onAppForeground();
            AppStatusReceiver.sendAppStatus(this, 2);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 从可见到不可见的切换，前台计数从1到0，只记录一次，发一个停止
        if (startedCount.decrementAndGet() == 0) {
            StatisticsService.getInstance().onAppBackground();
            AppStatusReceiver.sendAppStatus(this, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        StatService.onResume(this);
        HiidoSDK.getInstance().a(LoginService.getInstance().getUid(), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        StatService.onPause(this);
        HiidoSDK.getInstance().a(this, HiidoSDK.PageActionReportOption.REPORT_ON_FUTURE_RESUME);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginKickoff(LoginService.KickoffEvent event) {
        Log.w("baseActivity", "onLoginKickoff reason:" + event.reason);
        // The dialog cannot be cancelled, so the user must choose: 知道了 runs the onKickedOut hook
        // (empty here), and 重新登录 opens LoginActivity.
        DialogInterface.OnClickListener logoutClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                onKickedOut();
            }
        };

        DialogInterface.OnClickListener reloginClick = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
                LoginActivity.start(BaseActivity.this);
            }
        };
        new AlertDialog.Builder(this).setMessage("您的帐号在别处登录了！！").setNegativeButton("知道了", logoutClick)
                .setPositiveButton("重新登录", reloginClick).setCancelable(false).show();
    }

    /**
     * This runs on a background thread, so handleLogout overrides must not touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onAccountLogout(LoginService.LoginAccountEvent event) {
        Log.i("baseActivity", "onAccountLogout uid:" + event.account.uid);
        handleLogout(event.account);
    }

    /**
     * These hooks have empty bodies; subclasses override them to react to a kickoff or a logout.
     */
    protected void onKickedOut() {
    }

    protected void handleLogout(AccountInfo accountInfo) {
    }

    @Subscribe
    public void onLiveAdviceEvent(FollowCmds.NotifyLiveAdvice mAdvice) {
        Log.e("baseActivity", "advice : " + GsonUtils.toJson(mAdvice));
        AdviceDialogFragment adviceDialogFragment = new AdviceDialogFragment();
        adviceDialogFragment.setAdvice(mAdvice, this);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        adviceDialogFragment.show(fragmentTransaction, "AdviceShowFragment");
    }

    @Override
    public void enterChannel(long topCid, long subCid, long aid, String liveName, String onlineNum) {
        Log.e("baseActivity", "goLiveActivityByAdvice: ");
        // Opens the advised channel on the live screen with 0 as the last argument, then closes
        // this screen.
        LiveActivity.launch(this, topCid, subCid, aid, 0L);
        finish();
    }
}
