/*
 * Feeds a RecyclerView with live-room cards from a list that callers append to or clear. Each
 * LiveRoomInfo is bound onto a holder's views: avatar and cover images are loaded with Glide, and
 * one TextView is built per tag. The holder keeps the room's ids, audience count and on-air flag
 * from its last binding. Its click listener uses these to open the live screen when the room is on
 * air, or the off-air room screen otherwise.
 */
package com.yy.wanwu.android.live2;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.yy.wanwu.android.R;
import com.yy.wanwu.android.activitys.LiveActivity;
import com.yy.wanwu.android.activitys.OffAirRoomActivity;
import com.yy.wanwu.android.cmd.LiveCmd;
import com.yy.wanwu.android.utils.DensityUtils;
import com.yy.wanwu.android.utils.GsonUtils;
import com.yy.wanwu.android.widget.CircleCropTransformation;
import com.yy.wanwu.android.widget.LaybelLayout;

import java.util.ArrayList;
import java.util.List;

public class LiveRoomAdapter extends RecyclerView.Adapter<LiveRoomAdapter.RoomViewHolder> {
	private Activity activity;
	private ArrayList<LiveCmd.LiveRoomInfo> rooms;
	public LiveRoomAdapter(Activity ctx) {
		this.activity = ctx;
		this.rooms = new ArrayList<>();
	}
	/**
	 * Appends without notifying the RecyclerView. A null list throws NullPointerException from
	 * addAll.
	 */
	public void addRooms(List<LiveCmd.LiveRoomInfo> rooms) {
		this.rooms.addAll(rooms);
	}
	/**
	 * Also leaves notifying observers to the caller.
	 */
	public void clear() {
		this.rooms.clear();
	}
	@Override public RoomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.item_live_room, parent, false);
		return new RoomViewHolder(v);
	}
	@Override
	public void onBindViewHolder(RoomViewHolder holder, int position) {
		LiveCmd.LiveRoomInfo room = rooms.get(position);
		if (room == null) {
			Log.e("LiveRoomAdapter", "no roomInfo found at:" + position);
			return;
		}
		// Any exception while binding is caught and logged with the room as JSON, leaving the row
		// partly bound rather than crashing the list. The description falls back to the anchor
		// name plus a fixed suffix when it is null or empty, so "A" gives "A的直播间" and a null name
		// gives "null的直播间".
		try {
			// Holders are recycled, so these fields are overwritten on every bind; the click
			// listener reads them at click time and so uses the room currently shown.
			holder.topSid = room.topSid;
			holder.subSid = room.subSid;
			holder.anchorUid = room.anchorUid;
			holder.audienceCount = room.audience;
			holder.isOnAir = room.isOnAir;
			// Off-air rooms hide both the audience count and its label; GONE makes them take no
			// space.
			int visibility = room.isOnAir ? View.VISIBLE : View.GONE;
			holder.audienceCountView.setVisibility(visibility);
			holder.audienceLabelView.setVisibility(visibility);

			// anchor avatar
			Glide.with(this.activity)
					.load(room.avatarUrl)
					.transform(new CircleCropTransformation(this.activity))
					.placeholder(R.mipmap.ic_head_001)
					.into(holder.avatarView);

			// anchor name
			holder.anchorNameView.setText(room.anchorName);

			// what's up
			holder.whatsUpView.setText(room.whatsUp);

			// audience count
			holder.audienceCountView.setText(String.valueOf(room.audience));

			// room cover
			Glide.with(this.activity)
					.load(room.roomCoverUrl)
					.placeholder(R.mipmap.living_default_bg)
					.into(holder.coverView);

			// room tags
			fillTags(holder.tagsLayout, room.liveTags);

			// room description
			holder.descriptionView.setText(
					TextUtils.isEmpty(room.roomDescription) ? (
							room.anchorName + "的直播间") : room.roomDescription
			);

			// room status
			holder.statusView.setImageResource(
					room.isOnAir ? R.mipmap.ww_room_on_air : R.mipmap.ww_room_off_air);
		} catch (Exception e) {
			Log.e("LiveRoomAdapter", "onBindViewHolder failed, roomInfo:"
					+ GsonUtils.toJson(room), e);
		}
	}
	/**
	 * Removes old children first because a recycled layout still holds the previous room's tags. A
	 * null liveTags throws here and lands in onBindViewHolder's catch. The 5 dp padding is
	 * converted to pixels once for all tags, and the text size of 12 uses sp, TextView's default
	 * unit.
	 */
	private void fillTags(LaybelLayout tagsLayout, String[] liveTags) {
		tagsLayout.removeAllViews();
		if (liveTags.length >= 1) {
			tagsLayout.setItemMargins(0, 5);

			int padding = DensityUtils.dpToPx(this.activity, 5f);
			for (String tag : liveTags) {
				TextView tv = new TextView(activity);
				tv.setText(tag);
				tv.setTextSize(12);
				tv.setTextColor(Color.WHITE);
				tv.setBackgroundResource(R.drawable.border_room_tag);
				tv.setPadding(padding, 0, padding, 0);
				tagsLayout.addView(tv);
			}
		}
	}

	@Override public int getItemCount() { return rooms.size(); }

	/**
	 * Declared as a non-static inner class so that the listener can reach the adapter's activity.
	 */
	public class RoomViewHolder extends RecyclerView.ViewHolder {
		public long topSid;
		public long subSid;
		public long anchorUid;
		public long audienceCount;
		public boolean isOnAir;
		public ImageView avatarView;
		public TextView anchorNameView;
		public TextView whatsUpView;
		public TextView audienceCountView;
		public TextView audienceLabelView;
		public ImageView statusView;
		public ImageView coverView;
		public LaybelLayout tagsLayout;
		public TextView descriptionView;
		public RoomViewHolder(View itemView) {
			super(itemView);
			this.avatarView = (ImageView) itemView.findViewById(R.id.img_live_room_avatar);
			this.anchorNameView = (TextView) itemView.findViewById(R.id.txt_anchor_name);
			this.whatsUpView = (TextView) itemView.findViewById(R.id.txt_whats_up);
			this.audienceCountView = (TextView) itemView.findViewById(R.id.tv_audience_count);
			this.audienceLabelView = (TextView) itemView.findViewById(R.id.tv_audience_text);
			this.statusView = (ImageView) itemView.findViewById(R.id.img_live_room_status);
			this.coverView = (ImageView) itemView.findViewById(R.id.img_live_room_cover);
			this.tagsLayout = (LaybelLayout) itemView.findViewById(R.id.layout_room_tags);
			this.descriptionView = (TextView) itemView.findViewById(R.id.txt_live_room_description);
			// clickListener is already set here because field initializers run after super() and
			// before the rest of the constructor body.
			itemView.setOnClickListener(clickListener);
		}

		private View.OnClickListener clickListener = new View.OnClickListener() {
			@Override public void onClick(View v) {
				// Only the live screen receives the audience count; both paths pass topSid, subSid
				// and anchorUid.
				if (isOnAir) {
					LiveActivity.launch(activity, topSid, subSid, anchorUid, audienceCount);
				} else {
					OffAirRoomActivity.start(activity, topSid, subSid, anchorUid);
				}
			}
		};
	}
}
