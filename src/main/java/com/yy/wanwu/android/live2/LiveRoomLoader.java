/*
 * Pages through the live-room list. requestPage sends a LiveListRequest and arms a timeout, and
 * the reply arrives on the default EventBus in onResLiveList, which stores the server's paging
 * state and hands the rooms to the callback. start must run before any request so that replies
 * reach this object; stop unregisters it and cancels a pending timeout. The loading flag allows
 * only one request in flight. totalCount also marks a refresh: resetPaging sets it to
 * UNKNOWN_TOTAL, and the first reply replaces it.
 */
package com.yy.wanwu.android.live2;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.baidu.mobstat.StatService;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.entity.AccountInfo;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LiveRoomLoader {
    private static String TAG = "liveRoom";
    private int UNKNOWN_TOTAL = -1;
    private int FIRST_PAGE= 0;
    private int PAGE_SIZE = 7;
    private long timeoutMs = 3000L;

    private int currentPage = FIRST_PAGE;
    private long totalCount = UNKNOWN_TOTAL;
    private boolean loading = false;
    private RoomListCallback callback;
    private Handler handler;
    private Context context;
    private Runnable timeoutTask = new Runnable() {
        @Override public void run() {
            onTimeout();
        }
    };

    public LiveRoomLoader(Context context, RoomListCallback callback) {
        this.context = context;
        // A no-argument Handler binds to the current thread's Looper, so the loader must be built
        // on a Looper thread, and onTimeout runs on that thread.
        this.handler = new Handler();
        this.callback = callback;
    }

    public void start() {
        this.loading = false;
        resetPaging();
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
        handler.removeCallbacks(timeoutTask);
    }

    public boolean hasMore() {
        // An unknown (negative) total counts as more. With totalCount 20, currentPage 2 gives 14 <
        // 20, which is true; currentPage 3 gives 21 < 20, which is false.
        return totalCount < 0L || currentPage * PAGE_SIZE < totalCount;
    }

    public boolean refresh() {
        return requestPage(true);
    }

    public boolean loadMore() {
        return requestPage(false);
    }

    private boolean requestPage(boolean reset) {
        // Returns true while a request is pending, so callers cannot tell a skipped call from a
        // sent one.
        if (loading) {
            Log.w(TAG, "loading data, skip it.");
            return true;
        }
        loading = true;
        if (reset) resetPaging();
        AccountInfo account = LoginService.getInstance().getAccountInfo();
        LiveCmd.LiveListRequest req = new LiveCmd.LiveListRequest();
        req.uid = account == null ? 0 : account.uid;
        // After a reset, currentPage 0 requests pageNo 1; after a reply, currentPage takes the
        // server's value.
        req.pageNo = currentPage + 1;
        req.pageSize = PAGE_SIZE;
        // If send returns false, loading is cleared and no timeout is armed.
        loading = WanwuSvcService.getInstance().send(req);
        if (loading && timeoutMs > 0L) {
            handler.postDelayed(timeoutTask, timeoutMs);
        }
        return loading;
    }

    private void resetPaging() {
        currentPage = FIRST_PAGE;
        totalCount = UNKNOWN_TOTAL;
    }

    private boolean isRefreshing() {
        return totalCount <= UNKNOWN_TOTAL;
    }

    @Subscribe
    public void onResLiveList(LiveCmd.LiveListResponse resp) {
        loading = false;
        handler.removeCallbacks(timeoutTask);
        // Read before totalCount is overwritten, because that assignment ends the refreshing
        // state.
        boolean refresh = isRefreshing();
        try {
            String error = (resp.code == 0) ? null : resp.message;
            totalCount = resp.liveRooms.totalCount;
            currentPage = resp.liveRooms.currentPage;
            List<LiveCmd.LiveRoomInfo> rooms = resp.liveRooms.pageData;
            callback.onResult(error, refresh, rooms);
        } catch (Exception ex) {
            Log.e(TAG, "onLiveRoomsLoaded failed, resp:"
                    + GsonUtils.toJson(resp), ex);
            callback.onResult("未知错误", refresh,
                    new ArrayList<LiveCmd.LiveRoomInfo>());
        }
    }

    private void onTimeout() {
        Log.e(TAG, "queryLiveRoomsTimeout");
        StatService.onEvent(this.context, "appError", "liveRoomService.queryTimeout");
        this.loading = false;
        callback.onResult("请求列表超时", isRefreshing(),
                new ArrayList<LiveCmd.LiveRoomInfo>());
    }

    public interface RoomListCallback {
        void onResult(String error, boolean refresh, List<LiveCmd.LiveRoomInfo> rooms);
    }
}
