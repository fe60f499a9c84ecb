/*
 * Feeds a RecyclerView with audience rows built from AudienceItem entries, which a caller loads
 * with clear and addAll. Per-user chat and fast-buy permissions are read from the shared
 * LiveUserCache at bind time. The item list is a synchronized list, so event threads can fill or
 * patch it while the UI thread binds, and updateAvatarUrl patches a single entry in place. None of
 * the mutators notify the RecyclerView, so the caller follows them with notifyDataSetChanged on
 * the UI thread. Tapping a row reports that row's uid and nickname to the click listener.
 */
package com.yy.wanwu.android.live;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd.AudienceInfo;
import com.yy.wanwu.android.widget.CircleCropTransformation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudienceBlacklistAdapter extends RecyclerView.Adapter {
    static String TAG = "audiencesAdapter";
    /**
     * Plain row data. avatarUrl can stay null until a profile reply fills it through
     * updateAvatarUrl.
     */
    public static class AudienceItem {
        public long uid;
        public String nickname;
        public String avatarUrl;
    }
    private LiveUserCache audienceCache;
    // 选中回调事件
    public static interface OnAudienceClickListener{
        void onAudienceClicked(long uid,String nick);
    }
    private OnAudienceClickListener listener;
    private List<AudienceItem> audiences;
    private Context context;

    public AudienceBlacklistAdapter(Context context, LiveUserCache audienceCache, OnAudienceClickListener listen) {
        this.context = context;
        this.audienceCache = audienceCache;
        // Wrapping makes single calls such as add, addAll, get and size atomic across threads;
        // iteration still needs a lock on the list itself.
        audiences = Collections.synchronizedList(new ArrayList<AudienceItem>());
        listener = listen;
    }

    public void clear() {
        audiences.clear();
    }
    public void addAll(List<AudienceItem> items) {
        audiences.addAll(items);
    }
    public void updateAvatarUrl(long uid, String url) {
        // Locks the list because iterating a synchronized list is not atomic. Only the first entry
        // with a matching uid is changed, and a uid not in the list is ignored.
        synchronized (audiences) {
            for (AudienceItem item : audiences) {
                if (item.uid == uid) {
                    item.avatarUrl = url;
                    return;
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createAudienceViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindAudience((AudienceViewHolder)holder, position);
    }

    @Override
    public int getItemCount() {
        return audiences.size();
    }

    public AudienceViewHolder createAudienceViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_audience_blacklist, parent, false);
        return new AudienceViewHolder(itemView);
    }

    /**
     * Holds the row's views plus the uid and nickname of the last bound item, which the click
     * listener reads. A holder that was never bound reports uid 0 and a null nickname.
     */
    class AudienceViewHolder extends RecyclerView.ViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        ImageView chatDisabledView;
        ImageView fastBuyDisabledView;
        long uid;
        String nickname;

        public AudienceViewHolder(View itemView) {
            super(itemView);
            avatarView = (ImageView) itemView.findViewById(R.id.img_avatar);
            nicknameView = (TextView) itemView.findViewById(R.id.tv_nickname);
            chatDisabledView = (ImageView) itemView.findViewById(R.id.img_chat_disabled);
            fastBuyDisabledView = (ImageView) itemView.findViewById(R.id.img_fast_buy_disabled);
            itemView.setOnClickListener(itemClickListener);
        }

        /**
         * Field initializers run before the constructor body, so this listener already exists when
         * the constructor attaches it.
         */
        View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onAudienceClicked(uid,nickname);
                }
            }
        };
    }

    public void bindAudience(AudienceViewHolder holder, int position) {
        // Skips a position that is no longer inside the list, for example after a clear between
        // layout and bind.
        if (position < 0 || position >= audiences.size()) {
            return;
        }

        AudienceItem audience = audiences.get(position);
        if (audience == null) {
            Log.e(TAG, "onBindViewHolder failed, no audience found at pos:" + position);
            return;
        }

        // A user missing from the cache is shown with both permissions allowed, so no disabled
        // marker appears.
        boolean canFastBuy = true;
        boolean canChat = true;

        AudienceInfo ainfo = audienceCache.findMember(audience.uid);
        if (ainfo != null) {
            canFastBuy = ainfo.canFastBuy;
            canChat = ainfo.canChat;
        }


        holder.uid = audience.uid;
        holder.nickname = audience.nickname;
        holder.nicknameView.setText(audience.nickname);

        if (!TextUtils.isEmpty(audience.avatarUrl)) {
            Glide.with(context).load(audience.avatarUrl).bitmapTransform(new Transformation[]{new CircleCropTransformation(context)})
                    .placeholder(R.mipmap.ic_head_001)
                    .into(holder.avatarView);
        } else {
            // Clears any pending Glide load on the recycled holder first, so an earlier row's
            // avatar can't arrive late over the default head.
            Glide.clear(holder.avatarView);
            holder.avatarView.setImageResource(R.mipmap.ic_head_001);
        }

        // A marker is visible only when its permission is off; for example, canFastBuy false shows
        // the fast-buy marker.
        holder.fastBuyDisabledView.setVisibility(canFastBuy ? View.GONE : View.VISIBLE);
        holder.chatDisabledView.setVisibility(canChat ? View.GONE : View.VISIBLE);
    }
}
