package com.jalsanex.memory.matchup.puzzle;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.media.SoundPool;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.util.DataSource;

/**
 * The host's part under Robolectric: a fresh game, music the host knows, and the next screen
 * built from the Intent that a button started.
 */
final class Host {

	static void freshGame() {
		RefrenceWrapper.refrenceWrapper = null;
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://"
				+ BuildConfig.class.getPackage().getName() + "/" + R.raw.jingle_bells),
				new ShadowMediaPlayer.MediaInfo());
	}

	static <A extends Activity> ActivityController<A> next(Activity from, int buttonId, Class<A> screen) {
		from.findViewById(buttonId).performClick();
		Intent intent = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(screen, intent).setup();
	}

	static ShadowSoundPool sounds() {
		SoundPool pool = RefrenceWrapper.refrenceWrapper.getSoundManager().soundPool;
		return shadowOf(pool);
	}
}
