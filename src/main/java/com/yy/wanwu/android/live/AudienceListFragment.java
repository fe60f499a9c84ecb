/*
 * Shows a full-screen dialog of channel audience members, fetched page by page from the session
 * service and displayed through AudienceBlacklistAdapter. setArgs must run before onViewCreated,
 * which builds the adapter from the cache and click listener that setArgs stores. Resume, swipe
 * refresh and scroll-to-bottom all go through requestPage. onAudiences takes each reply: it
 * appends the page, or replaces the list for the first page, and asks the service for profiles
 * lacking an avatar, which onRespQueryUsersInfo merges in. EventBus handlers switch to the UI
 * thread before touching views.
 */
package com.yy.wanwu.android.live;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.utils.AppConfig2;
import com.yy.wanwu.android.service.SessionService;
import com.yy.wanwu.android.service.WanwuSvcService;
import com.yy.wanwu.android.widget.EdgeScrollListener;
import com.yy.wanwu.android.widget.ListDividerDecoration;
import com.bratevik.outlet.SessEvent;
import com.bratevik.outlet.SessRequest;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class AudienceListFragment extends DialogFragment {
    private String TAG = "audiencesView";
    private long sid;
    private long channelId;
    /**
     * Fixed page size; with startPos 0 the pages cover offsets 0–19, 20–39 and so on.
     */
    private int pageSize = 20;
    private int startPos = 0;
    /**
     * Offset of the next page to ask for. A reply is accepted only when its pos equals this value,
     * and the offset then advances by the number of entries received.
     */
    private int pageOffset;
    /**
     * Set by requestPage and cleared by stopRefreshing, so only one page request is in flight
     * unless the timeout clears it first.
     */
    private boolean loading = false;
    private AudienceBlacklistAdapter adapter;
    private AudienceBlacklistAdapter.OnAudienceClickListener clickListener;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private Handler handler = new Handler();
    private LiveUserCache audienceCache;

    public void setArgs(long sid, long channelID, LiveUserCache cache, AudienceBlacklistAdapter.OnAudienceClickListener clickListener) {
        this.sid = sid;
        this.channelId = channelID;
        pageOffset = startPos;
        audienceCache = cache;
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // EventBus rejects registering the same subscriber twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Each resume restarts at the first page, and that reply clears the old rows.
        pageOffset = startPos;
        requestPage();
    }

    @Override
    public void onPause() {
        super.onPause();
        // While unregistered, page and profile replies that arrive are not delivered here; the
        // next resume reloads from the start.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            // requestFeature has to come before the dialog's content is attached, which happens
            // after onCreateView returns the view.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View v = inflater.inflate(R.layout.fragment_audience_list, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        refreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.layout_audiences);

        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view_audiences);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(linearLayoutManager);

        recyclerView.addItemDecoration(
                new ListDividerDecoration(getContext(),
                        linearLayoutManager.getOrientation(),0));

        adapter = new AudienceBlacklistAdapter(getContext(),audienceCache,clickListener);
        recyclerView.setAdapter(adapter);
        // Reaching the bottom requests the page at the current pageOffset; while a request is
        // loading, the call is ignored.
        recyclerView.setOnScrollListener(new EdgeScrollListener() {
            @Override
            public void onReachBottom() {
                super.onReachBottom();
                requestPage();
            }
        });

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        // A tap on the area around the content closes the dialog.
        view.setOnClickListener(closeListener);
        view.findViewById(R.id.img_close).setOnClickListener(closeListener);

        // 防止contentView被点击后触发closeListener
        view.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }
        });

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Rewinds to startPos so the reply counts as the first page and replaces the list.
                // If a request is still loading, requestPage ignores the call, but the rewind
                // stays, so that pending reply no longer matches pageOffset.
                pageOffset = startPos;
                requestPage();
            }
        });
    }

    /**
     * Lets the owner redraw the rows after the shared cache changes, since the permission markers
     * are read from the cache at bind time.
     */
    public void notifyAudiencesChanged() {
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void requestPage() {
        if (loading) {
            return;
        }

        loading = true;
        refreshLayout.setRefreshing(true);
        // If no reply arrives within 3 seconds, the timeout clears the spinner and the loading
        // flag so another request can go out. A later reply is still accepted if its pos matches
        // pageOffset.
        handler.postDelayed(timeoutRunnable, 3 * 1000);

        SessRequest.SessUinfoPageReq rreq = new SessRequest.SessUinfoPageReq(channelId, pageOffset, pageSize);
        rreq.setSid(sid);
        SessionService.getInstance().sendRequest(rreq);
    }

    @Subscribe
    public void onAudiences(SessEvent.ETSessUInfoPage event) {
        // The spinner and timeout are cleared before the pos check, so even a reply that is then
        // dropped releases the loading flag.
        stopRefreshing();
        handler.removeCallbacks(timeoutRunnable);

        // Drops replies for an offset no longer wanted, for example a page at pos 20 arriving
        // after a refresh reset pageOffset to 0.
        if (pageOffset != event.pos) {
            return;
        }

        // An empty page means nothing more is available. pageOffset is left unchanged, so the next
        // scroll asks for the same offset again.
        if (event.uinfos.length < 1) {
            showToast("木有更多数据");
            return;
        }

        // For example, pos 20 with 20 entries moves the next request to offset 40, and a short
        // page of 7 moves it to 27.
        pageOffset = event.pos + event.uinfos.length;

        final List<AudienceBlacklistAdapter.AudienceItem> audiences = new ArrayList<>(event.uinfos.length);
        List<Long> uidsToFetch = new LinkedList<>();
        for (SessEvent.SessUInfoKeyVal uval : event.uinfos) {
            AudienceBlacklistAdapter.AudienceItem audience = new AudienceBlacklistAdapter.AudienceItem();
            audience.uid = uval.getUid();
            audience.nickname = new String(uval.getStrVal(100));

            // Users in AppConfig2's test range skip the avatar lookup and keep a null avatarUrl.
            if(AppConfig2.isInTestRange(audience.uid)) {
                // do nothing
            } else {
                // 获取不到头像等信息，尝试用服务获取
                LiveUserCache.UserInfo uinfo = audienceCache.getUser(audience.uid);
                if (uinfo == null || TextUtils.isEmpty(uinfo.avatarUrl)) {
                    uidsToFetch.add(audience.uid);
                } else {
                    audience.avatarUrl = uinfo.avatarUrl;
                }
            }
            audiences.add(audience);
        }

        // 如果有未获取到头像的，补充到缓存
        if (uidsToFetch.size() > 0) {
            // All uids from this page that lack an avatar go in one profile request, whose reply
            // arrives through onRespQueryUsersInfo.
            LiveCmd.UsersInfoRequest req = new LiveCmd.UsersInfoRequest();
            req.targetUids = uidsToFetch;
            WanwuSvcService.getInstance().send(req);
        }


        // 第一页时。将列表清空
        final boolean firstPage = event.pos == startPos;

        // With the default thread mode, this handler runs on the thread that posted the event, so
        // the list is changed on the UI thread. Without an attached activity, the page is dropped.
        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (firstPage) {
                    adapter.clear();
                }
                adapter.addAll(audiences);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Subscribe
    public void onRespQueryUsersInfo(LiveCmd.UsersInfoResponse resp) {
        // Patches each returned user's avatar in the loaded rows and writes the profile into the
        // shared cache, so later pages find the avatar there and skip the lookup. Every
        // UsersInfoResponse posted while this fragment is registered reaches this handler.
        for (LiveCmd.UserInfo user : resp.users) {
            adapter.updateAvatarUrl(user.uid, user.avatarUrl);
            audienceCache.updateFromProfile(user);
        }

        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
            }
        });
    }

    // 停止刷新
    private void stopRefreshing() {
        // Cleared before the isAdded check, so the flag is released even when the fragment is
        // detached and the spinner can't be touched.
        loading = false;

        if (!isAdded()) {
            return;
        }
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    /**
     * Runs 3 seconds after requestPage unless a reply removes it first.
     */
    Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            stopRefreshing();
        }
    };

    private void showToast(final String text) {
        if (!isAdded()) {
            return;
        }

        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }
}
