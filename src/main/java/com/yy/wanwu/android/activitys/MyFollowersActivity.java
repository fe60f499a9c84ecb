/*
 * Shows a paged list of the user's followers with pull-to-refresh. Requests go out through
 * requestFollowers, which RefreshListener triggers after resetting pageNo to 1 and
 * PageEdgeListener triggers when the list reaches its bottom. The loading flag blocks overlapping
 * requests until stopRefreshRunnable clears it 3 seconds later. Several fields are package-private
 * so that NewFollowersHintTask can update the adapter, the hint text and the list's top margin.
 */
package com.yy.wanwu.android.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.wanwu.android.adapter.FollowerAdapter;
import com.yy.wanwu.android.cmd.FollowCmds;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yysec.shell.StartException;
import com.yysec.shell.StartShell;

import org.greenrobot.eventbus.Subscribe;

public class MyFollowersActivity extends BaseActivity {

    private SwipeRefreshLayout refreshLayout;

    private RecyclerView followersList;

    FollowerAdapter followersAdapter;

    /**
     * True from the moment a request is sent until stopRefreshing runs, and requestFollowers
     * ignores calls while it is set.
     */
    private boolean loading;

    TextView newFollowersHint;

    /**
     * Page index sent with each request, set to 1 by RefreshListener.
     */
    int pageNo;

    /**
     * Created along with the activity on the main thread, so the delayed runnable runs on the main
     * looper.
     */
    private Handler handler = new Handler();

    Runnable stopRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            stopRefreshing();
        }
    };

    /**
     * Together with defaultTopMargin, this is adjusted by NewFollowersHintTask to shift the list
     * when the hint is shown.
     */
    ViewGroup.MarginLayoutParams listLayoutParams;

    int defaultTopMargin;

    static {
        StartShell.restore(30);
    }

    public static void start(Context context) {
        if (context != null) {
            Intent intent = new Intent(context, MyFollowersActivity.class);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            throw new StartException("function not found");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onResume() {
        try {
            throw new StartException("function not found");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    protected void onPause() {
        try {
            throw new StartException("function not found");
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Subscribe
    public void onFollowers(FollowCmds.ResFollowers response) throws StartException {
        throw new StartException("function not found");
    }

    final void requestFollowers() {
        if (!loading) {
            loading = true;
            refreshLayout.setRefreshing(true);
            // Loading clears after 3000 ms whether or not a response has arrived. For example,
            // pulls at 0 s and 1 s send only one request, although the second pull still resets
            // pageNo to 1.
            handler.postDelayed(stopRefreshRunnable, 3000L);
            FollowCmds.ReqFollowers request = new FollowCmds.ReqFollowers();
            request.pageNo = pageNo;
            // Each page asks for 20 followers.
            request.pageSize = 20;
            WanwuSvcService.getInstance().send(request);
        }
    }

    private void stopRefreshing() {
        // The flag clears on the calling thread right away, while the spinner is turned off
        // through the UI thread.
        loading = false;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Always posts to the UI thread, even when already on it, and uses the long toast duration.
     */
    private void showToast(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(MyFollowersActivity.this, message, Toast.LENGTH_LONG).show();
            }
        });
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
