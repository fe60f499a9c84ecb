/*
 * Backs a RecyclerView of followers, each row showing a nickname and a circle-cropped avatar.
 * Callers clear or append FollowerInfo items and must notify the adapter themselves, because
 * neither method does. RecyclerView creates holders from a single layout and binds each one by
 * position from the list. Glide loads the avatars with the context passed to the constructor.
 */
package com.yy.wanwu.android.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.cmd.FollowCmds.FollowerInfo;
import com.yy.wanwu.android.widget.CircleCropTransformation;

import java.util.ArrayList;
import java.util.List;

public class FollowerAdapter extends RecyclerView.Adapter<FollowerAdapter.FollowerViewHolder> {
	
	private static String logTag = "follower";
	
	private ArrayList<FollowerInfo> followers;
	private Context context;
	
	public FollowerAdapter(Context context) {
		this.context = context;
		this.followers = new ArrayList<FollowerInfo>();
	}
	
	public void clear() {
		followers.clear();
	}
	
	public void addFollowers(List<FollowerInfo> anchors) {
		this.followers.addAll(anchors);
	}
	
	@Override
	public long getItemId(int idx) {
		return 0;
	}
	
	@Override
	public int getItemCount() {
		return followers.size();
	}

	@Override
	public FollowerViewHolder onCreateViewHolder(ViewGroup parent, int pos) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follower,
				parent, false);
		
		return new FollowerViewHolder(v);
	}

	@Override
	public void onBindViewHolder(FollowerViewHolder holder, int pos) {
		// Out-of-range positions and null entries return early, leaving the holder showing
		// whatever was bound to it before.
		if (pos < 0 || pos >= followers.size()) {
			return;
		}
		
		FollowerInfo follower = followers.get(pos);
		if (follower == null) {
			Log.e(logTag, "onBindViewHolder failed, no follower found at pos:" + pos);
			return;
		}
		
		holder.nickname.setText(follower.nickname);
		// The default head image is shown until the avatar finishes loading.
		Glide.with(context).load(follower.avatarUrl)
			.bitmapTransform(new Transformation[]{new CircleCropTransformation(context)}).placeholder(R.mipmap.ic_head_001).into(holder.avatar);
	}
	
	class FollowerViewHolder extends RecyclerView.ViewHolder {
		ImageView avatar;
		TextView nickname;
				
		public FollowerViewHolder(View root) {
			super(root);
			
			avatar = (ImageView) root.findViewById(R.id.img_avatar);
			nickname = (TextView) root.findViewById(R.id.tv_nickname);
		}
	}
}
