/*
 * Hosts two bottom tabs, a live-room list and a personal page, and routes launch intents into a
 * live or off-air room. onCreate wires the tab views, builds both fragments and shows the first
 * one through selectTab. Clicks, resume, kick-out and the exit path all switch tabs through that
 * same method. The second tab needs a login and requests an order summary each time it opens. Jump
 * intents are handled both at creation and in onNewIntent. Red-dot updates arrive as EventBus
 * events while the activity is started, and the back key needs two presses within one second to
 * exit.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.yy.wanwu.android.dialog.LoginDialog;
import com.yy.wanwu.android.cmd.OrderCmd;
import com.yy.wanwu.android.entity.PointNode;
import com.yy.wanwu.android.reddot.PointEvents;
import com.yy.wanwu.android.reddot.RedDotImageView;
import com.yy.wanwu.android.reddot.RedDotManager;
import com.yy.wanwu.android.service.AppUpdateManager;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.StatisticsService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yysec.shell.StartShell;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Values written to the jump2Target extra by the two start helpers; handleJumpIntent branches
     * on them to pick the room activity.
     */
    private static String offAirRoomAction = "offAirRoom";
    private static String onAirRoomAction = "onAirRoom";
    /**
     * Extra keys shared by the start helpers and handleJumpIntent; changing one side without the
     * other breaks the jump.
     */
    private static String jumpTargetExtra = "jump2Target";
    private static String uidExtra = "uid";
    private static String topSidExtra = "topSid";
    private static String subSidExtra = "subSid";

    public static void start(Context context) {
        context.startActivity(new Intent(context, MainActivity.class));
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start this screen; the room
     * itself is opened afterwards by handleJumpIntent, on top of the tab screen.
     */
    public static void startAndJumpToOnAirRoom(Context context, long uid, long topSid, long subSid) {
        Log.i("main", "startActivityAndJump2OnAirRoom uid:" + uid + ", topSid:" + topSid + ", subSid:" + subSid);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(jumpTargetExtra, onAirRoomAction);
        intent.putExtra(uidExtra, uid);
        intent.putExtra(topSidExtra, topSid);
        intent.putExtra(subSidExtra, subSid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Same as startAndJumpToOnAirRoom except for the target value, which makes handleJumpIntent
     * open OffAirRoomActivity instead of LiveActivity.
     */
    public static void startAndJumpToOffAirRoom(Context context, long uid, long topSid, long subSid) {
        Log.i("main", "startActivityAndJump2OffAirRoom uid:" + uid + ", topSid:" + topSid + ", subSid:" + subSid);
        Intent intent = new Intent(context, MainActivity.class);
        intent.putExtra(jumpTargetExtra, offAirRoomAction);
        intent.putExtra(uidExtra, uid);
        intent.putExtra(topSidExtra, topSid);
        intent.putExtra(subSidExtra, subSid);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private LinearLayout homeTab;
    private ImageView homeIcon;
    private RedDotImageView homeRedDotIcon;
    private ImageView preLiveButton;
    private LinearLayout mineTab;
    /**
     * Index in this list equals the tab tag: 0 is the live-room fragment, 1 the mine fragment, and
     * selectTab indexes it directly.
     */
    private List<Fragment> tabFragments;
    /**
     * Fragment currently shown; selectTab hides it before showing the next one. It is null until
     * the first selectTab.
     */
    private Fragment currentFragment;
    /**
     * Time in milliseconds of the last press that showed the exit hint; starting at 0 means the
     * first press always shows the hint.
     */
    private long lastBackPressTime = 0;
    private int currentTab = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(StartShell.E(1970));
        getSupportActionBar().hide();
        homeIcon = findViewById(StartShell.E(1971));
        homeRedDotIcon = findViewById(StartShell.E(1972));
        preLiveButton = findViewById(StartShell.E(1973));
        preLiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, PreLiveActivity.class);
                startActivity(intent);
            }
        });
        // Order matters: initTabs must run before initFragments, because initFragments calls
        // selectTab(0), which uses both tab views and the icons found above. The jump intent is
        // handled last so the room opens above a tab screen that is already built.
        initTabs();
        initFragments();
        handleJumpIntent(getIntent());
        AppUpdateManager.getInstance().startUpdate(this);
    }

    private void initTabs() {
        homeTab = (LinearLayout) findViewById(StartShell.E(1968));
        homeTab.setOnClickListener(this);
        // The tag is the tab index; onClick casts it back to Integer and passes it to selectTab.
        homeTab.setTag(0);
        mineTab = (LinearLayout) findViewById(StartShell.E(1969));
        mineTab.setOnClickListener(this);
        mineTab.setTag(1);
    }

    private void initFragments() {
        tabFragments = new ArrayList<>(2);
        tabFragments.add(new LiveRoomFragment());
        tabFragments.add(new MineFragment());
        homeTab.setSelected(true);
        // Adds the live-room fragment under its class name as tag and marks the home tab and its
        // icons selected.
        selectTab(0);
    }

    private void handleJumpIntent(Intent intent) {
        // Absent extras read back as null or 0, so an empty target does nothing and a uid of 0 or
        // less skips navigation; a plain start() therefore never opens a room.
        final String jumpTarget = intent.getStringExtra(jumpTargetExtra);
        if (!TextUtils.isEmpty(jumpTarget)) {
            if (StartShell.A(1162, onAirRoomAction, jumpTarget)) {
                long uid = intent.getLongExtra(uidExtra, 0);
                long topSid = intent.getLongExtra(topSidExtra, 0);
                long subSid = intent.getLongExtra(subSidExtra, 0);
                if (uid > 0) {
                    LiveActivity.launch(this, topSid, subSid, uid, 0);
                }
            } else if (StartShell.A(1163, offAirRoomAction, jumpTarget)) {
                long uid = intent.getLongExtra(uidExtra, 0);
                long topSid = intent.getLongExtra(topSidExtra, 0);
                long subSid = intent.getLongExtra(subSidExtra, 0);
                if (uid > 0) {

                    OffAirRoomActivity.start(this, topSid, subSid, uid);
                }
            }

        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Sends an intent delivered to an existing instance through the same jump handling as
        // onCreate.
        handleJumpIntent(intent);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration lasts from onStart to onStop, so onPointMessageEvent only runs while the
        // activity is started; the isRegistered guard avoids a second register, which EventBus
        // rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onStart registered this subscriber, so red-dot events triggered by the notify
        // can reach onPointMessageEvent.
        RedDotManager.getInstance().notifyChange();
        // Without account info the Mine tab must not stay visible, so the screen falls back to the
        // home tab, which selectTab shows without a login check.
        if (LoginService.getInstance().getAccountInfo() == null) {
            selectTab(0);
        }
    }

    @Override
    protected void onKickedOut() {
        super.onKickedOut();
        selectTab(0);
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the update and statistics singletons before the base class tears the activity
        // down.
        AppUpdateManager.getInstance().release();
        StatisticsService.getInstance().release();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Only the two tab layouts use this listener and both get a tag in initTabs, so the value
        // is 0 or 1.
        int tab = (Integer) v.getTag();
        selectTab(tab);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // true from handleBackPress consumes the key; false hands the event to the base class for
        // its normal back handling.
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            result = handleBackPress();
        }
        if (!result) {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    // The first press only shows a hint and is consumed; a second press within a second lets the activity exit.
    private boolean handleBackPress() {
        // Example: last press at 0 and a press at 5000 gives 5000 > 1000, so the hint shows and
        // 5000 is stored; a press at 5600 gives 600, so the fragments are torn down and false is
        // returned.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 1000) {
            lastBackPressTime = currentTime;
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            return true;
        }
        // Before exiting, every tab fragment is unregistered from EventBus and removed in one
        // transaction; fragments already detached or being removed are skipped so they are not
        // removed twice.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : tabFragments) {
            EventBus.getDefault().unregister(fragment);
            if (fragment.isDetached() || fragment.isRemoving()) {
                continue;
            }
            transaction.remove(fragment);
        }
        transaction.commit();
        return false;
    }

    private void selectTab(int index) {
        // Without a login the dialog opens and the method returns before currentTab, the selected
        // states or the fragments change.
        if (index == 1) {
            if (!LoginService.getInstance().isLoggedIn()) {
                LoginDialog.show(this);
                return;
            }

            requestBuyerOrderSummary();
        }
        currentTab = index;
        homeTab.setSelected(index == 0);
        mineTab.setSelected(index == 1);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        try {
            if (currentFragment != null) {
                transaction.hide(currentFragment);
            }
            // Looks up by the class-name tag used in add below, so a fragment the manager already
            // holds under that tag is reused instead of the list instance; the list entry is used
            // only when none is found.
            Fragment newFragment = getSupportFragmentManager().findFragmentByTag(tabFragments.get(currentTab).getClass().getName());
            if (newFragment == null) {
                    newFragment = tabFragments.get(index);
            }
            currentFragment = newFragment;
            // The first visit adds the fragment to the container; later visits only show it, so
            // its views and state survive tab switches.
            if (!newFragment.isAdded()) {
                transaction.add(StartShell.E(1967), newFragment, newFragment.getClass().getName());
            } else {
                transaction.show(newFragment);
            }
            // commitAllowingStateLoss lets the switch commit even after the activity saved its
            // state, where commit would throw; such a change may be lost on restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            Log.e("main", "changeTab: ", e);
            // On error the transaction is still committed with whatever steps were queued before
            // the failure.
            transaction.commitAllowingStateLoss();
        }
        updateTabIcons();
    }

    private void requestBuyerOrderSummary() {
        Log.e("main", "BuyerOrderSummary request ");
        OrderCmd.BuyerOrderSummaryRequest request = new OrderCmd.BuyerOrderSummaryRequest();
        // Needs an account; selectTab only reaches this after isLoggedIn returned true.
        request.buyerId = LoginService.getInstance().getAccountInfo().uid;
        WanwuSvcService.getInstance().send(request);
        // The three order red dots are cleared as soon as Mine opens, not when the summary reply
        // arrives.
        RedDotManager.getInstance().hideRedDot("orderUnpay");
        RedDotManager.getInstance().hideRedDot("orderUnshipped");
        RedDotManager.getInstance().hideRedDot("orderUncollected");

    }

    private void updateTabIcons() {
        // Only the home tab icons follow the selection here; the Mine tab's selected state is set
        // in selectTab.
        homeIcon.setSelected(currentTab == 0);
        homeRedDotIcon.setSelected(currentTab == 0);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPointMessageEvent(PointEvents.PointListEvent event) {
        List<PointNode> points = event.points;
        for (int i = 0; i < points.size(); i++) {
            PointNode point = points.get(i);
            for (int j = 0; j < point.resourceIds.size(); j++) {
                try {
                    // A missing view id gives null and is skipped; a view of another type throws
                    // ClassCastException, caught per id so the remaining ids still update.
                    RedDotImageView redDotImageView = (RedDotImageView)findViewById(point.resourceIds.get(j));
                    if (redDotImageView != null) {
                        redDotImageView.setNumber(point.number);
                        // Status off gives NOTHING; status on with a number above 0 gives
                        // POINT_NUMBER; status on with 0 gives POINT_DOT. Example: status true and
                        // number 3 shows a badge reading 3.
                        redDotImageView.setPointMode(point.status ? (point.number > 0 ? RedDotImageView.PointMode.POINT_NUMBER : RedDotImageView.PointMode.POINT_DOT) : RedDotImageView.PointMode.NOTHING);
                        redDotImageView.refresh();
                    }
                } catch (Exception e) {
                    Log.e("main", "onPointMessageEvent: ", e);
                }
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu creation and item handling are both handed to AppUpdateManager.
        return AppUpdateManager.getInstance().createOptionsMenu(this, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return AppUpdateManager.getInstance().handleOptionsItem(this, item);
    }

    @Override
    public void enterChannel(long topSid, long subSid, long uid, String name, String nick) {
        Log.w("main", "goLiveActivityByAdvice: not finish this activity.");
        // Opens the live room above this activity, which stays in the back stack, passing 0 as the
        // last argument just as handleJumpIntent does.
        LiveActivity.launch(this, topSid, subSid, uid, 0);
    }
}
