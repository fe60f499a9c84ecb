/*
 * Shows a full-screen dialog that lists the members held in LiveUserCache through
 * BlacklistAdapter, with an empty-state text when there are none. The owner must call
 * setAudienceCache before the view is created, and setListener before a row is tapped. A tap
 * passes the selected AudienceInfo to the listener. After changing the cache, the owner calls
 * refreshList, which redraws the rows and switches between the list and the empty text on the UI
 * thread. onStart and becoming unhidden do the same switch.
 */
package com.yy.wanwu.android.live;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd.AudienceInfo;

public class BlacklistFragment extends DialogFragment {
    private String TAG = "blacklist";

    public interface OnAudienceSelectedListener {
        void onAudienceSelected(AudienceInfo audience);
    }

    /**
     * Supplied by the owner and read by the adapter on every draw.
     */
    private LiveUserCache audienceCache;
    private BlacklistAdapter adapter;
    private OnAudienceSelectedListener listener;
    private TextView emptyView;
    private ListView listView;

    public void setListener(OnAudienceSelectedListener listen) {
        this.listener = listen;
    }

    public void setAudienceCache(LiveUserCache cache) {
        this.audienceCache = cache;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        View v = inflater.inflate(R.layout.fragment_audience_blacklist, null);
        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The adapter is created once and kept across view recreation, so it stays bound to the
        // cache present at the first onViewCreated; a later setAudienceCache does not reach it.
        if (adapter == null) {
            adapter = new BlacklistAdapter(audienceCache);
        }
        listView = (ListView) view.findViewById(R.id.lv_blacklist);
        listView.setAdapter(adapter);

        emptyView = (TextView) view.findViewById(R.id.tv_no_blacklist);

        View.OnClickListener closeListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        };
        // Taps on the surrounding area close the dialog.
        view.setOnClickListener(closeListener);
        view.findViewById(R.id.img_close).setOnClickListener(closeListener);

        // 防止contentView被点击后触发closeListener
        view.findViewById(R.id.layout_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // do nothing
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The member is looked up again at tap time, so a position the cache no longer
                // fills gives an error toast instead of a callback. A duration of 0 is
                // Toast.LENGTH_SHORT.
                AudienceInfo ainfo = adapter.getAudience(position);
                if (ainfo == null) {
                    Log.e(TAG, "no matched audience found at position:" + position);
                    Toast.makeText(getContext(), "操作异常", 0).show();
                    return;
                }
                listener.onAudienceSelected(ainfo);
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Runs on every start so the empty text matches the cache's current member count.
        updateEmptyState();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            updateEmptyState();
        }
    }

    public void refreshList() {
        if (!isAdded()) {
            return;
        }
        // Posted to the UI thread so it can be called from network or event callbacks.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.notifyDataSetChanged();
                updateEmptyState();
            }
        });
    }

    private void updateEmptyState() {
        if (!isAdded()) {
            return;
        }

        // A count below 1, meaning the cache has no members, hides the list and shows the empty
        // text instead.
        if (adapter.getCount() < 1) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }

        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }
}
