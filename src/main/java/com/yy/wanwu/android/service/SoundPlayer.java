/*
 * Plays short sounds through a one-stream SoundPool held by an eagerly created singleton. init
 * must run first to build the pool and start loading, and play stays silent until a load succeeds.
 */
package com.yy.wanwu.android.service;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;

import com.yy.wanwu.android.R;

import java.util.HashMap;

public class SoundPlayer {

	SoundPool soundPool;
	private HashMap<Integer, Integer> soundIds = new HashMap<Integer, Integer>();

	private boolean loaded = false;
	private Context context;

	private static SoundPlayer instance = new SoundPlayer();

	private SoundPlayer() {
	}

	public static SoundPlayer getInstance() {
		return instance;
	}

	public void init(Context context) {
		this.context = context;
		this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		this.soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
			@Override
			public void onLoadComplete(SoundPool sp, int id, int status) {
				if (status == 0) {
					// A status of 0 means the load succeeded. The flag covers every sound and is
					// never cleared.
					loaded = true;
				}
			}
		});

		this.soundIds.put(1, this.soundPool.load(context, R.raw.new_flashbuy, 1));
	}

	public void play(int resId, int streamType) {
		if (loaded) {

			AudioManager mgr = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
			int streamVolume = mgr.getStreamVolume(streamType);
			// Volume is the stream's current level over its maximum, e.g. 6 of 15 gives 0.4 on
			// both channels.
			float value = (float) streamVolume / mgr.getStreamMaxVolume(streamType);
			this.soundPool.play(this.soundIds.get(resId), value, value, 0, 0, 1);
		}
	}
}
