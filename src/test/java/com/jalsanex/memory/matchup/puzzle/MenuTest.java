/*
 * Robolectric tests of the main menu, rebuilt from a fresh game before each test. They check the
 * ads and animations in place at start, the intents each button starts, and how the StoreType
 * flags choose the store links. They also cover the share chooser, click sounds with the sound
 * toggle, and the back-key exit overlay.
 */
package com.jalsanex.memory.matchup.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	private ActivityController<MainActivity> controller;
	private MainActivity menu;

	@Before
	public void openMenu() {
		Host.freshGame();
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		menu = controller.get();
	}

	/**
	 * Gives the intent this click started, or null if it started none.
	 */
	private Intent click(int id) {
		menu.findViewById(id).performClick();
		return shadowOf(menu).getNextStartedActivity();
	}

	@Test
	public void startBuildsTheGameAndPlacesTheAds() {
		GameHandler game = RefrenceWrapper.refrenceWrapper.getGameHandler();
		// Opening the menu already deals a 2×2 board of 4 cards.
		assertEquals(4, game.imageVector.size());
		assertTrue(((LinearLayout) menu.findViewById(R.id.gametimeAdsLayout)).getChildAt(0) instanceof AdView);
		assertTrue(((LinearLayout) menu.findViewById(R.id.adsViwer)).getChildAt(0) instanceof AdView);
		assertNotNull(menu.findViewById(R.id.playButton).getAnimation());
		assertNotNull(menu.findViewById(R.id.revieButton).getAnimation());
	}

	@Test
	public void playOpensTheCategories() {
		assertEquals(CategoryScreen.class.getName(), click(R.id.playButton).getComponent().getClassName());
	}

	@Test
	public void moreAndRateOpenTheStorePages() {
		assertEquals("https://play.google.com/store/search?q=sampleappstudio&c=apps",
				click(R.id.moreButton).getDataString());
		assertEquals("market://details?id=com.jalsanex.memory.matchup.puzzle",
				click(R.id.revieButton).getDataString());
	}

	@Test
	public void theStoreLinksFollowStoreType() {
		// StoreType's flags are static and shared by every test, so finally restores the defaults;
		// without it, later tests would get the wrong links.
		StoreType.GOOGLE = false;
		try {
			// With both SAMSUNG and AMAZON set, the SAMSUNG links are the ones used.
			StoreType.SAMSUNG = true;
			StoreType.AMAZON = true;
			assertEquals("http://apps.samsung.com/mercury/topApps/topAppsDetail.as?productId=000000882925&listYN=Y",
					click(R.id.moreButton).getDataString());
			assertEquals("samsungapps://ProductDetail/com.jalsanex.memory.matchup.puzzle",
					click(R.id.revieButton).getDataString());
			// With SAMSUNG cleared, AMAZON's links apply, and the review link is read from
			// ReviewHandler.playStoreLink directly.
			StoreType.SAMSUNG = false;
			assertEquals("http://tinyurl.com/m4sbvke", click(R.id.moreButton).getDataString());
			assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.jalsanex.memory.matchup.puzzle",
					ReviewHandler.playStoreLink());
			// Setting OTHERS on top of AMAZON brings the more button back to the default link.
			StoreType.OTHERS = true;
			assertEquals("https://play.google.com/store/search?q=sampleappstudio&c=apps",
					click(R.id.moreButton).getDataString());
		} finally {
			StoreType.GOOGLE = true;
			StoreType.SAMSUNG = StoreType.AMAZON = StoreType.OTHERS = false;
		}
	}

	@Test
	public void shareSendsTheStoreLinkThroughAChooser() {
		Intent chooser = click(R.id.shareButton);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The share text travels inside the chooser's EXTRA_INTENT, not on the chooser itself.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(
				"https://play.google.com/store/apps/details?id=com.jalsanex.memory.matchup.puzzle"));
	}

	@Test
	public void everyButtonClicksWhileSoundIsOnAndTheToggleSilencesThem() {
		for (int id : new int[] {R.id.playButton, R.id.moreButton, R.id.revieButton, R.id.shareButton}) {
			// Played sounds are cleared before each click, so every check sees only that click's
			// sound.
			Host.sounds().clearPlayed();
			click(id);
			assertTrue(Host.sounds().wasResourcePlayed(R.raw.click_on));
		}
		View toggle = menu.findViewById(R.id.soundButton);
		// The toggle flips the game's sound flag and swaps its own background, and a second press
		// restores both.
		toggle.performClick();
		assertFalse(RefrenceWrapper.refrenceWrapper.getGameHandler().sound);
		assertEquals(R.drawable.sound_off, shadowOf(toggle.getBackground()).getCreatedFromResId());
		Host.sounds().clearPlayed();
		click(R.id.playButton);
		assertFalse(Host.sounds().wasResourcePlayed(R.raw.click_on));
		toggle.performClick();
		assertTrue(RefrenceWrapper.refrenceWrapper.getGameHandler().sound);
		assertEquals(R.drawable.sound_on, shadowOf(toggle.getBackground()).getCreatedFromResId());
	}

	@Test
	public void backTogglesTheExitOverlayAndHomeFinishes() {
		View overlay = menu.findViewById(R.id.exitLayout);
		// Back alternates the overlay: the first press shows it and the second hides it.
		menu.onBackPressed();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		menu.onBackPressed();
		assertEquals(View.GONE, overlay.getVisibility());
		menu.onBackPressed();
		// Continue hides the overlay just as a second back press does.
		menu.findViewById(R.id.continueButton).performClick();
		assertEquals(View.GONE, overlay.getVisibility());
		menu.onBackPressed();
		assertEquals(View.VISIBLE, overlay.getVisibility());
		// Home finishes the menu activity.
		menu.findViewById(R.id.homeButton).performClick();
		assertTrue(menu.isFinishing());
	}
}
