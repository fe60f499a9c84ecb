/*
 * Adapts the members held in LiveUserCache to a ListView. It reads the count and each row straight
 * from the cache on every call, so the list shows whatever the cache holds at the next
 * notifyDataSetChanged. Each row shows a nickname, a circular avatar and markers for disabled chat
 * or fast buy. getView reuses recycled rows through a holder stored in the view's tag.
 */
package com.yy.wanwu.android.live;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.LiveCmd.AudienceInfo;
import com.yy.wanwu.android.widget.CircleCropTransformation;

public class BlacklistAdapter extends BaseAdapter {
    private LiveUserCache audienceCache;

    public BlacklistAdapter(LiveUserCache audienceCache) {
        this.audienceCache = audienceCache;
    }

    @Override
    public int getCount() {
        return audienceCache.getMemberCount();
    }

    public AudienceInfo getAudience(int position) {
        return audienceCache.getMember(position);
    }

    @Override
    public Object getItem(int position) {
        return getAudience(position);
    }

    @Override
    public long getItemId(int position) {
        AudienceInfo ainfo = getAudience(position);
        // A position the cache has no member for yields id 0.
        return (ainfo == null) ? 0 : ainfo.uid;
    }

    class BlacklistViewHolder {
        ImageView avatarView;
        TextView nicknameView;
        ImageView chatView;
        ImageView fastBuyView;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        AudienceInfo audience = getAudience(position);
        // A position the cache no longer fills gets the recycled view, or an empty View, because
        // getView must return a view.
        if (audience == null) {
            Log.e("blacklist", "AudienceBlacklistAdapter.getView, no audience found at:" + position);
            return (view != null) ? view : new View(parent.getContext());
        }

        Context context = parent.getContext();

        // A view is inflated only when ListView passes no recycled row view. The holder is stored as
        // the view's tag, so reuse skips the findViewById calls.
        if (view == null || view.getTag() == null) {
            // A recycled view without a holder tag, such as the empty placeholder returned above,
            // is also replaced by a freshly inflated row.
            LayoutInflater inflater = LayoutInflater.from(context);

            // 创建一个新View，作为child的根布局
            view = inflater.inflate(R.layout.item_audience_blacklist, parent, false);
            BlacklistViewHolder holder = new BlacklistViewHolder();

            holder.avatarView = (ImageView) view.findViewById(R.id.img_avatar);
            holder.nicknameView = (TextView) view.findViewById(R.id.tv_nickname);
            holder.chatView = (ImageView) view.findViewById(R.id.img_chat_disabled);
            holder.fastBuyView = (ImageView) view.findViewById(R.id.img_fast_buy_disabled);

            view.setTag(holder);
        }

        BlacklistViewHolder holder = (BlacklistViewHolder)view.getTag();
        holder.nicknameView.setText(audience.nickname);
        // The placeholder head shows while the avatar loads, and the circle crop is applied to the
        // loaded image.
        Glide.with(context).load(audience.avatarUrl).bitmapTransform(new Transformation[]{new CircleCropTransformation(context)})
                            .placeholder(R.mipmap.ic_head_001)
                            .into(holder.avatarView);

        // Same rule as the RecyclerView adapter: a marker is visible only when that permission is
        // off.
        holder.fastBuyView.setVisibility(audience.canFastBuy ? View.GONE : View.VISIBLE);
        holder.chatView.setVisibility(audience.canChat ? View.GONE : View.VISIBLE);

        return view;
    }
}
