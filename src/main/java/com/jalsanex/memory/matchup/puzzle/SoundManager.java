package com.jalsanex.memory.matchup.puzzle;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Short sounds through a SoundPool, played by the index they were added under (1 click, 2 magic).
 */
public class SoundManager {

	SoundPool soundPool;
	private SparseIntArray soundIds;
	private Context context;

	public void initSounds(Context context) {
		this.context = context;
		soundPool = new SoundPool(4, AudioManager.STREAM_MUSIC, 0);
		soundIds = new SparseIntArray();
	}

	public void addSound(int index, int soundResId) {
		soundIds.put(index, soundPool.load(context, soundResId, 1));
	}

	public void playSound(int index) {
		soundPool.play(soundIds.get(index), 1f, 1f, 1, 0, 1f);
	}
}
