/*
 * A fragment that shows live rooms in a RecyclerView and pages them in through a LiveRoomLoader,
 * which reports back through onResult. Every trigger (pull-to-refresh, reaching the bottom,
 * tapping the empty view, or resuming after the refresh interval) goes through loadRooms.
 * loadRooms checks attachment, network and hasMore before asking the loader to refresh or load
 * more, then switches the progress bar and empty view. onResult moves to the UI thread, resets or
 * appends the adapter's rooms, and records lastRefreshTime. onResume starts the loader and onPause
 * stops it.
 */
package com.yy.wanwu.android.activitys;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.dialog.LoginDialog;
import com.yy.wanwu.android.live2.LiveRoomAdapter;
import com.yy.wanwu.android.live2.LiveRoomLoader;
import com.yy.wanwu.android.service.LoginService;
import com.yy.wanwu.android.utils.NetworkUtils;
import com.yy.wanwu.android.widget.EdgeScrollListener;

import java.util.List;

/**
 * 直播间列表页面
 */
public class LiveRoomFragment extends Fragment implements LiveRoomLoader.RoomListCallback {
    private static String TAG = "liveRoom";

    private ProgressBar progressBar;
    private TextView emptyView;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;

    private LiveRoomLoader presenter;
    private LiveRoomAdapter roomAdapter;

    /**
     * 5 * 60 * 1000 = 300000 ms, five minutes; onResume reloads only when more time than this has
     * passed since the last successful result.
     */
    private long refreshIntervalMs = 5 * 60 * 1000;
    /**
     * Starts at zero, so the first onResume always refreshes. It is set only on a successful
     * result, so after a failed load every resume tries again.
     */
    private long lastRefreshTime = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_navigate_main, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initViews creates the presenter and adapter that onResume and loadRooms use.
        // onViewCreated runs before onResume, so both exist by the time onResume needs them.
        initViews(view);
        bindClickListeners(view);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clears any swipe spinner left showing from before the pause.
        refreshLayout.setRefreshing(false);
        // Paired with presenter.stop() in onPause, so the loader only runs while the fragment is
        // in the foreground.
        presenter.start();

        StatService.onResume(getContext());

        // smart refresh
        if (System.currentTimeMillis() - lastRefreshTime > refreshIntervalMs) {
            loadRooms(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        presenter.stop();
        StatService.onPause(getContext());
    }

    private void bindClickListeners(View view) {
        view.findViewById(R.id.img_my_anchors)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Require login
                        if (!LoginService.getInstance().isLoggedIn()) {
                            LoginDialog.show(getContext());
                        } else {
                            MyAnchorsActivity.start(getActivity());
                        }
                    }
                });

        view.findViewById(R.id.img_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SearchActivity.start(getActivity());
                    }
                });
    }

    private void initViews(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        // Hidden until loadRooms starts a load that has no swipe spinner of its own.
        progressBar.setVisibility(View.GONE);

        // show empty view when network error or load failed
        emptyView = (TextView) view.findViewById(R.id.tv_refresh);
        emptyView.setVisibility(View.GONE);

        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_live_rooms);
        refreshLayout.setColorSchemeColors(Color.GRAY, Color.CYAN, Color.LTGRAY);
        recyclerView = (RecyclerView) view.findViewById(R.id.list_view_live_rooms);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        // The fragment passes itself as the RoomListCallback, so results arrive in onResult.
        presenter = new LiveRoomLoader(getContext(), this);
        roomAdapter = new LiveRoomAdapter(getActivity());

        recyclerView.setAdapter(roomAdapter);

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadRooms(true);
            }
        });

        // 底部滑动
        recyclerView.setOnScrollListener(new EdgeScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                // false means load the next page instead of replacing the list.
                loadRooms(false);
            }
        });

        // 加载失败时，点击重试
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadRooms(true);
            }
        });

        view.findViewById(R.id.img_service)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens MessageActivity with a fixed numeric id.
                        MessageActivity.start(getActivity(), 50014990L);
                    }
                });
    }

    private void loadRooms(boolean isRefresh) {
        // Listeners and onResume can call this while the fragment is detached, when getActivity()
        // would be null.
        if (!isAdded()) {
            return;
        }

        // Shown before the checks below, so if the load is turned away (for example, no network
        // with an empty list), the tap-to-retry view stays on screen. It is hidden again only once
        // a load really starts.
        if (roomAdapter.getItemCount() < 1) {
            emptyView.setVisibility(View.VISIBLE);  // show empty view while the list is empty
        }

        // 没网
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT).show();
            // The swipe gesture may already have set the spinner, so it must be cleared on every
            // early return.
            refreshLayout.setRefreshing(false);
            return;
        }

        // 没有更多的数据时，且再次刷新，则提示
        if (!isRefresh && !presenter.hasMore()) {
            Toast.makeText(getContext(), "", Toast.LENGTH_SHORT).show();
            refreshLayout.setRefreshing(false);
            return;
        }

        boolean success = isRefresh ? presenter.refresh() : presenter.loadMore();
        if (!success) {
            // Loading could not start, stop refreshing
            refreshLayout.setRefreshing(false);
        } else {
            emptyView.setVisibility(View.GONE);
            // The progress bar appears only when the swipe spinner is not already showing. That
            // covers resume refreshes, load-more and retry taps, so two indicators never show at
            // once.
            progressBar.setVisibility(refreshLayout.isRefreshing() ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onResult(final String errorMessage, final boolean reset, final List<LiveCmd.LiveRoomInfo> rooms) {
        // The check comes before getActivity(), which would be null once the fragment is detached.
        if (!isAdded()) {
            return;
        }

        // runOnUiThread runs the view updates on the main thread; if onResult is already on that
        // thread, the runnable runs at once.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
                progressBar.setVisibility(View.GONE);

                if (errorMessage != null) {
                    Toast.makeText(getContext(), errorMessage, Toast.LENGTH_SHORT).show();

                    // show empty if failed
                    if (roomAdapter.getItemCount() < 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Recorded for any successful response, even an empty one, so the next resume
                    // within five minutes does not reload.
                    lastRefreshTime = System.currentTimeMillis();

                    // Returning before the clear means a refresh that yields zero rooms keeps the
                    // old list on screen.
                    if (rooms.size() < 1) {
                        return; // don't update
                    }

                    // reset true replaces the list (a refresh); false appends a page.
                    if (reset) {
                        roomAdapter.clear();
                    }

                    roomAdapter.addRooms(rooms);
                    roomAdapter.notifyDataSetChanged();
                }
            }
        });
    }
}
