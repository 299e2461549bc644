/*
 * Robolectric tests that walk from the menu to the category and size screens by clicking buttons.
 * They check what each button stores in the shared GameHandler and which screen it starts. They
 * also check how each choice screen's music follows the lifecycle, the keyguard unlock and the
 * sound flag. Before each test, the shared game is cleared and a new MainActivity builds it
 * afresh, so every test reads the handler that its own menu created.
 */
package com.jalsanex.memory.matchup.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.function.Supplier;

@RunWith(RobolectricTestRunner.class)
public class ChoiceScreensTest {

	private MainActivity menu;
	private GameHandler game;

	@Before
	public void openMenu() {
		// Clearing comes before building the menu, so the handler read just after is the one this
		// menu made.
		Host.freshGame();
		menu = Robolectric.buildActivity(MainActivity.class).setup().get();
		game = RefrenceWrapper.refrenceWrapper.getGameHandler();
	}

	@Test
	public void eachCategoryButtonStoresItsCodeAndOpensTheSizes() {
		CategoryScreen categories = Host.next(menu, R.id.playButton, CategoryScreen.class).get();
		assertTrue(((LinearLayout) categories.findViewById(R.id.gametimeAdsLayout)).getChildAt(0) instanceof AdView);
		int[] buttons = {R.id.candyButton, R.id.fruitButton, R.id.flagsButton, R.id.carsButton,
				R.id.smileyButton, R.id.animalButton, R.id.christmasButton, R.id.mixButton};
		// Every button is clicked on the same screen instance, and the category codes run 1 to 8
		// in the order of this array.
		for (int i = 0; i < buttons.length; i++) {
			categories.findViewById(buttons[i]).performClick();
			assertEquals(i + 1, game.getCategory());
			Intent next = shadowOf(categories).getNextStartedActivity();
			assertEquals(GridSize.class.getName(), next.getComponent().getClassName());
		}
	}

	@Test
	public void eachSizeButtonDealsItsBoardAndOpensTheGame() {
		GridSize sizes = Host.next(Host.next(menu, R.id.playButton, CategoryScreen.class).get(),
				R.id.fruitButton, GridSize.class).get();
		assertTrue(((LinearLayout) sizes.findViewById(R.id.gametimeAdsLayout)).getChildAt(0) instanceof AdView);
		int[] buttons = {R.id.twoByTwo, R.id.fourByFour, R.id.fiveByFour, R.id.sixBySix,
				R.id.sevenBySix, R.id.eightByEight};
		// Pairs are {row, col}: fiveByFour gives 4 rows by 5 columns, and sevenBySix gives 6 by 7.
		int[][] boards = {{2, 2}, {4, 4}, {4, 5}, {6, 6}, {6, 7}, {8, 8}};
		for (int i = 0; i < buttons.length; i++) {
			sizes.findViewById(buttons[i]).performClick();
			assertEquals(i + 1, game.getGridSize());
			assertEquals(boards[i][0], game.row);
			assertEquals(boards[i][1], game.col);
			// One card per cell, for example 6 × 7 = 42 cards.
			assertEquals(game.row * game.col, game.imageVector.size());
			// Fruit was picked on the way here, so every dealt face must come from the fruit list.
			assertTrue(game.fruitVector.containsAll(game.imageVector));
			Intent next = shadowOf(sizes).getNextStartedActivity();
			assertEquals(GameScreen.class.getName(), next.getComponent().getClassName());
		}
	}

	/** Music loops while shown, one player at a time, stops on pause, waits for the unlock, and stays off with sound off. */
	private void musicFollowsTheScreen(Class<? extends Activity> screen, Supplier<MediaPlayer> player) {
		// Sound is switched on first, because the last part of this method turns it off and the
		// shared handler keeps the flag.
		game.sound = true;
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
		MediaPlayer mp = player.get();
		assertTrue(mp.isPlaying());
		assertTrue(mp.isLooping());
		// An unlock broadcast while music plays swaps the player: the old one is released,
		// reaching END, and the static field holds a new, playing one.
		controller.get().sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		// Idling the main looper delivers the broadcast before the checks run.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		assertTrue(player.get().isPlaying());
		controller.pause();
		assertNull(player.get());

		Context context = controller.get();
		// Restricted input mode makes the keyguard report the screen as locked, so resume must
		// hold the music back until ACTION_USER_PRESENT arrives.
		shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(true);
		controller.resume();
		assertNull(player.get());
		context.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.get().isPlaying());
		controller.pause();

		// The lock is cleared before the sound-off check, so only the sound flag can be what keeps
		// the music silent.
		shadowOf((KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE)).setinRestrictedInputMode(false);
		game.sound = false;
		controller.resume();
		assertNull(player.get());
		controller.pause();
	}

	@Test
	public void musicPlaysOnTheCategoryAndSizeScreens() {
		// A supplier is passed because each start replaces the static player, and a value read
		// once would go stale.
		musicFollowsTheScreen(CategoryScreen.class, () -> CategoryScreen.mp);
		musicFollowsTheScreen(GridSize.class, () -> GridSize.mp);
	}
}
