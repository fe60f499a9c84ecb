/*
 * Backs a ListView of followed anchors. Callers clear or append FollowedAnchorVo items. getView
 * inflates a new row or reuses a recycled one, keeping its views in a holder stored as the row's
 * tag. It then fills in the nickname, a circle-cropped avatar and, for anchors on air, the
 * audience count. Neither clear nor addAnchors notifies observers, so callers must call
 * notifyDataSetChanged afterwards.
 */
package com.yy.wanwu.android.adapter;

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
import com.yy.wanwu.android.cmd.FollowCmds.FollowedAnchorVo;
import com.yy.wanwu.android.widget.CircleCropTransformation;

import java.util.ArrayList;
import java.util.List;

public class AnchorAdapter extends BaseAdapter {
	
	private static String logTag = "follow";
	
	private ArrayList<FollowedAnchorVo> anchors;

	public AnchorAdapter() {
		this.anchors = new ArrayList<FollowedAnchorVo>();
	}
	
	public void clear() {
		anchors.clear();
	}
	
	public void addAnchors(List<FollowedAnchorVo> anchors) {
		this.anchors.addAll(anchors);
	}
	
	@Override
	public int getCount() {
		return anchors.size();
	}

	@Override
	public Object getItem(int idx) {
		return getAnchor(idx);
	}
	
	public FollowedAnchorVo getAnchor(int idx) {
		// An index at or past the end gives null; a negative index reaches ArrayList.get and
		// throws IndexOutOfBoundsException.
		if (idx >= anchors.size()) {
			return null;
		}
		
		return anchors.get(idx);
	}
	
	@Override
	public long getItemId(int idx) {
		return 0;
	}

	@Override
	public View getView(int idx, View convertView, ViewGroup parent) {
		FollowedAnchorVo anchor = getAnchor(idx);
		if (anchor == null) {
			Log.e(logTag, "MyAnchorsActivity.getView, no anchor found at:" + idx);
			return null;
		}
		
		Context ctx = parent.getContext();
		
		if (convertView == null) {
			convertView = LayoutInflater.from(ctx).inflate(R.layout.item_followed_anchor,
					parent, false);
			// Keeping the holder as the tag lets recycled rows skip findViewById.
			convertView.setTag(new AnchorViewHolder(convertView));
		}

		AnchorViewHolder vh = (AnchorViewHolder) convertView.getTag();

		vh.nickname.setText(anchor.nickname);
		// Glide shows the default head image until the avatar loads, then draws the avatar
		// circle-cropped.
		Glide.with(ctx).load(anchor.avatarUrl)
			.bitmapTransform(new Transformation[]{new CircleCropTransformation(ctx)}).placeholder(R.mipmap.ic_head_001).into(vh.avatar);

		if (anchor.isOnAir) {
			vh.audienceCount.setText(anchor.audienceCount + "在线");
		}
		
		// The count text is only updated for anchors on air, so hiding the view otherwise keeps a
		// recycled row's old count from showing.
		vh.audienceCount.setVisibility(anchor.isOnAir ? View.VISIBLE : View.GONE);
		
		return convertView;
	}
	
	class AnchorViewHolder {
		ImageView avatar;
		TextView nickname;
		TextView audienceCount;
		
		public AnchorViewHolder(View root) {
			avatar = (ImageView) root.findViewById(R.id.img_avatar);
			nickname = (TextView) root.findViewById(R.id.tv_nickname);
			audienceCount = (TextView) root.findViewById(R.id.tv_audiences);
		}
	}
}
