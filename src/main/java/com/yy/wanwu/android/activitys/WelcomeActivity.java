/*
 * A splash screen that waits two seconds, then reads the stored "lastLaunchVersion" AppConfig
 * record through SugarRecord. It goes straight to MainActivity unless no record exists or
 * StartShell.A rejects the stored value against "1.4.2_56". In that case it saves a new record and
 * fades the splash into a ViewPager of guide images, whose last page opens MainActivity when
 * tapped. The layout, view and image resource ids all come from StartShell.E.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.orm.SugarRecord;
import com.yy.wanwu.android.entity.AppConfig;
import com.yy.wanwu.android.service.StatisticsService;
import com.yysec.shell.StartShell;

import java.util.List;

public class WelcomeActivity extends BaseActivity {
    private static String TAG = "welcome";
    private ProgressBar progressBar;
    /**
     * Created during activity construction on the main thread, so the delayed runnable also runs
     * there.
     */
    private Handler handler = new Handler();
    private ImageView splashImage;

    private ViewPager viewPager;
    /**
     * The array holds one entry, so that single page is also the last page and gets the
     * tap-to-continue listener.
     */
    int[] pageResIds = {StartShell.E(1879)};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        StatisticsService.getInstance().onAppStart();

        setContentView(StartShell.E(1880));
        getSupportActionBar().hide();

        splashImage = (ImageView) findViewById(StartShell.E(1881));
        progressBar = (ProgressBar) findViewById(StartShell.E(1882));
        viewPager = (ViewPager) findViewById(StartShell.E(1883));

        // The check waits 2000 ms after creation so the splash stays visible first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                checkVersionAndLaunch(); // delay and continue
            }
        }, 2000);
    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed runnable, so checkVersionAndLaunch does not run after the
        // activity is gone, for example when the user backs out during the splash.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * 检查版本更新，如果有新版本则显示导航画面，否则直接进入应用
     */
    private void checkVersionAndLaunch() {
        // Check if need show navigator
        List<AppConfig> list = SugarRecord.find(
                AppConfig.class, "key = ?", "lastLaunchVersion");
        // The || short-circuits, so list.get(0) is read only when at least one matching record
        // exists.
        boolean needShowNavigator = list.isEmpty() || !StartShell.A(1160, "1.4.2_56", list.get(0).value);

        if (!needShowNavigator) {
            openMainActivity();
        } else {
            // A new AppConfig object is saved each time this branch runs; the next launch reads
            // the first record that find returns.
            AppConfig config = new AppConfig();
            config.key = "lastLaunchVersion";
            config.value = "1.4.2_56";
            SugarRecord.save(config);
            viewPager.setAdapter(new ImagePagerAdapter(this, pageResIds));
            progressBar.setVisibility(View.GONE);
            // The splash fades to transparent over 1000 ms, revealing the pager made visible
            // below.
            splashImage.animate().alpha(0).setDuration(1000);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    private void openMainActivity() {
        MainActivity.start(this);
        // finish() removes the splash, so Back from MainActivity does not return here.
        finish();
    }

    @Override
    public void enterChannel(long topSid, long subSid, long uid, String uri, String function) {
        // Channel entry requests are only logged and otherwise ignored while this screen is
        // showing.
        Log.w(TAG, "goLiveActivityByAdvice: do nothing.");
    }

    class ImagePagerAdapter extends PagerAdapter {
        private Context context;
        private int[] imageResIds;

        ImagePagerAdapter(Context context, int[] imageResIds) {
            this.context = context;
            this.imageResIds = imageResIds;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            int resourceId = imageResIds[position];

            ImageView imageView = new ImageView(context);
            imageView.setImageResource(resourceId);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The ImageView itself is the page key returned below; isViewFromObject compares by
            // identity and destroyItem removes that same view.
            container.addView(imageView);

            // Only the last position (here position 0 of 1) gets a listener that continues into
            // the app.
            if (position >= (imageResIds.length - 1)) {
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openMainActivity();
                    }
                });
            }
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return imageResIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    }
}
