/*
 * Drives a real board by tapping cards. onMain carries each UI step onto the main thread, and
 * waitFor polls a condition there while time passes. A card's view id is its index in imageVector,
 * so partner and stranger choose matching or non-matching cards straight from the deal. The tests
 * cover the layout, flipping, counting tries and pairs, the results popup, Next and Play Again,
 * the review prompt, and pausing.
 */
package com.jalsanex.memory.matchup.puzzle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

/**
 * The board as a player meets it: menu, category and size picked by their buttons, then taps on
 * the cards. The main looper runs on its own thread here, as on a device.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.INSTRUMENTATION_TEST)
public class GameScreenTest {

	/**
	 * The test thread is not the main thread in this looper mode, so every touch of a view is
	 * posted through this handler.
	 */
	private final Handler main = new Handler(Looper.getMainLooper());
	private ActivityController<GameScreen> controller;
	private GameScreen screen;
	private GameHandler game;

	@Before
	public void freshGame() {
		Host.freshGame();
	}

	/**
	 * If work throws, get rethrows the failure wrapped in an ExecutionException, so an error on
	 * the main thread fails the test instead of vanishing.
	 */
	private <T> T onMain(Callable<T> work) throws Exception {
		FutureTask<T> task = new FutureTask<>(work);
		main.post(task);
		return task.get(10, TimeUnit.SECONDS);
	}

	/** Lets time pass: for real, and on the host's clock, which the game's handlers go by. */
	private static void pass(long millis) throws InterruptedException {
		ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
		Thread.sleep(millis);
	}

	private void waitFor(Callable<Boolean> condition) throws Exception {
		// The deadline is 5 s, and each round lets 20 ms pass, so the condition is polled about
		// 250 times at most.
		long end = System.currentTimeMillis() + 5000;
		while (!onMain(condition)) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			pass(20);
		}
	}

	/**
	 * Activities must be built on the main looper, so the whole menu → category → size chain runs
	 * inside onMain. The category is always candy.
	 */
	private void open(int sizeButton) throws Exception {
		onMain(() -> {
			MainActivity menu = Robolectric.buildActivity(MainActivity.class).setup().get();
			CategoryScreen categories = Host.next(menu, R.id.playButton, CategoryScreen.class).get();
			GridSize sizes = Host.next(categories, R.id.candyButton, GridSize.class).get();
			controller = Host.next(sizes, sizeButton, GameScreen.class);
			return screen = controller.get();
		});
		// The handler is read only after the chain ran, because building the menu creates it.
		game = RefrenceWrapper.refrenceWrapper.getGameHandler();
	}

	private ImageView card(int index) {
		// Cards take their deal index as view id, which the layout test confirms.
		return (ImageView) screen.findViewById(index);
	}

	private void tap(int id) throws Exception {
		onMain(() -> screen.findViewById(id).performClick());
	}

	private String text(int id) throws Exception {
		return onMain(() -> ((TextView) screen.findViewById(id)).getText().toString());
	}

	private int shown(int index) {
		// Gives the resource the card's background was made from: backside while face down, the
		// face's drawable once turned.
		return shadowOf(card(index).getBackground()).getCreatedFromResId();
	}

	/**
	 * Returns the first other card with the same face, and throws if the deal has none.
	 */
	private int partner(int index) {
		for (int j = 0; j < game.imageVector.size(); j++) {
			if (j != index && game.imageVector.get(j).equals(game.imageVector.get(index))) {
				return j;
			}
		}
		throw new AssertionError("no partner for card " + index);
	}

	/**
	 * Returns the first card with a different face; it can never return index itself.
	 */
	private int stranger(int index) {
		for (int j = 0; j < game.imageVector.size(); j++) {
			if (!game.imageVector.get(j).equals(game.imageVector.get(index))) {
				return j;
			}
		}
		throw new AssertionError("every card matches card " + index);
	}

	/** Taps out matching pairs, card by card, until the given number is found. */
	private void findPairs(int pairs) throws Exception {
		// Both cards of each tapped pair are marked, so the walk from card 0 never taps a card
		// already found.
		boolean[] done = new boolean[game.imageVector.size()];
		for (int i = 0; pairs > 0; i++) {
			if (!done[i]) {
				int j = partner(i);
				done[i] = done[j] = true;
				tap(i);
				tap(j);
				pairs--;
			}
		}
	}

	private void finishTheBoard() throws Exception {
		findPairs(game.imageVector.size() / 2);
		// The popup is polled for, because it can appear after the last tap has returned.
		waitFor(() -> screen.findViewById(R.id.popupLayout).getVisibility() == View.VISIBLE);
	}

	@Test
	public void theBoardShowsRowsOfFaceDownCardsNumberedByTheDeal() throws Exception {
		open(R.id.fiveByFour);
		assertTrue(((LinearLayout) screen.findViewById(R.id.gametimeAdsLayout)).getChildAt(0) instanceof AdView);
		LinearLayout board = (LinearLayout) screen.findViewById(R.id.mainLayout);
		assertEquals(4, board.getChildCount());
		// Five dp in pixels, rounded like PxToDp: at density 1.5 this gives 7.5, which rounds to
		// 8.
		int margin = Math.round(5 * screen.getResources().getDisplayMetrics().density);
		for (int i = 0; i < 4; i++) {
			ViewGroup row = (ViewGroup) board.getChildAt(i);
			assertEquals(5, row.getChildCount());
			for (int j = 0; j < 5; j++) {
				View card = row.getChildAt(j);
				// Ids run row by row: row 2, column 3 is 2 × 5 + 3 = 13.
				assertEquals(i * 5 + j, card.getId());
				assertEquals(R.drawable.backside, shown(card.getId()));
				assertEquals(margin, ((LinearLayout.LayoutParams) card.getLayoutParams()).leftMargin);
			}
		}
	}

	@Test
	public void aTapTurnsTheCardOverAndTheSecondCountsATry() throws Exception {
		open(R.id.twoByTwo);
		tap(0);
		assertTrue(card(0).getAnimation() instanceof Flip3dAnimation);
		// The face shows only once the flip has finished, so the test waits for it.
		waitFor(() -> shown(0) == game.imageVector.get(0));
		tap(stranger(0));
		// A try counts on the second card of a turn.
		assertEquals("Tries- 1", text(R.id.TriesText));
	}

	@Test
	public void aMatchStaysUpAndAMismatchTurnsBack() throws Exception {
		open(R.id.fourByFour);
		// third is any card other than 0 and second: card 2 when second is 1, otherwise card 1.
		int first = 0, second = stranger(0), third = second == 1 ? 2 : 1;
		tap(first);
		tap(second);
		// A third card tapped while the mismatch still shows does nothing.
		tap(third);
		assertEquals("Tries- 1", text(R.id.TriesText));
		waitFor(() -> shown(first) == game.imageVector.get(first) && shown(second) == game.imageVector.get(second));
		// isClick turning true again means the board accepts taps once more.
		waitFor(() -> shown(first) == R.drawable.backside && shown(second) == R.drawable.backside && screen.isClick);
		assertEquals(R.drawable.backside, shown(third));
		assertEquals("Found- 0", text(R.id.foundText));

		int partner = partner(first);
		tap(first);
		tap(partner);
		assertEquals("Found- 1", text(R.id.foundText));
		assertEquals("Tries- 2", text(R.id.TriesText));
		waitFor(() -> shown(first) == game.imageVector.get(first) && shown(partner) == game.imageVector.get(partner));
		// Gives a match the time in which a mismatch would have turned back, to show that it stays
		// up.
		pass(800);
		assertEquals((int) game.imageVector.get(first), shown(first));
		// A found card stops taking taps.
		assertFalse(card(first).isClickable());
	}

	@Test
	public void aFinishedBoardShowsTriesScoreAndTime() throws Exception {
		open(R.id.twoByTwo);
		int mismatch = stranger(0);
		tap(0);
		tap(mismatch);
		waitFor(() -> screen.isClick);
		finishTheBoard();
		// Three tries: the early mismatch plus the two pairs on a 2×2 board.
		assertEquals(" 3", text(R.id.triesTextView));
		assertEquals(" 401", text(R.id.scoreTextView));
		// The pattern means under ten seconds.
		assertTrue(text(R.id.timeTextView).matches("0:0\\d"));
		assertTrue(Host.sounds().wasResourcePlayed(R.raw.magic));
		assertNotNull(screen.findViewById(R.id.redStar).getAnimation());
		// One finished board puts counter at 1.
		assertEquals(1, screen.counter);
	}

	@Test
	public void playAgainDealsTheSameSizeAfresh() throws Exception {
		open(R.id.twoByTwo);
		finishTheBoard();
		tap(R.id.playAgainButton);
		assertEquals(View.GONE, screen.findViewById(R.id.popupLayout).getVisibility());
		assertEquals("Tries- 0", text(R.id.TriesText));
		assertEquals("Found- 0", text(R.id.foundText));
		// Play Again keeps grid size 1, the 2×2 board of 4 cards.
		assertEquals(1, game.getGridSize());
		assertEquals(4, game.imageVector.size());
		for (int i = 0; i < 4; i++) {
			assertEquals(R.drawable.backside, shown(i));
		}
		findPairs(2);
		assertEquals("Found- 2", text(R.id.foundText));
	}

	@Test
	public void nextMovesToTheNextSizeAndAfterEightByEightToTheNextCategory() throws Exception {
		open(R.id.twoByTwo);
		finishTheBoard();
		tap(R.id.nextButton);
		assertEquals(View.GONE, screen.findViewById(R.id.popupLayout).getVisibility());
		// Next moves size 1 to size 2, the 4×4 board of 16 cards in 4 rows.
		assertEquals(2, game.getGridSize());
		assertEquals(4, ((LinearLayout) screen.findViewById(R.id.mainLayout)).getChildCount());
		assertEquals(16, game.imageVector.size());

		// Size 6, eight by eight, is the last size, so Next wraps to size 1 and moves on from
		// category 1 to category 2, fruit.
		game.setGridSize(6);
		tap(R.id.nextButton);
		assertEquals(1, game.getGridSize());
		assertEquals(2, game.getCategory());
		assertTrue(game.fruitVector.containsAll(game.imageVector));

		game.setGridSize(6);
		// From category 6, Next goes back to category 1.
		game.setCategory(6);
		tap(R.id.nextButton);
		assertEquals(1, game.getCategory());
	}

	@Test
	public void theSixthPairAsksForAReviewWhileTheCountIsOneOrLess() throws Exception {
		open(R.id.fourByFour);
		// Six pairs on a 4×4 board bring up the prompt while REVIEWDATA is "1" or less.
		findPairs(6);
		View prompt = screen.findViewById(R.id.reviewPopup);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		tap(R.id.starButton);
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals("1", RefrenceWrapper.refrenceWrapper.getRecordStore(screen, "REVIEWDATA"));
		Intent review = shadowOf(screen).getNextStartedActivity();
		assertEquals("market://details?id=com.jalsanex.memory.matchup.puzzle", review.getDataString());

		tap(R.id.playAgainButton);
		findPairs(6);
		assertEquals(View.VISIBLE, prompt.getVisibility());
		// Choosing later hides the prompt and leaves the stored count at "1".
		tap(R.id.leterButton);
		assertEquals(View.GONE, prompt.getVisibility());
		assertEquals("1", RefrenceWrapper.refrenceWrapper.getRecordStore(screen, "REVIEWDATA"));

		// A count of "2" stops the prompt from showing on the next board.
		RefrenceWrapper.refrenceWrapper.addRecordStore(screen, "REVIEWDATA", "2");
		tap(R.id.playAgainButton);
		findPairs(6);
		assertEquals(View.GONE, prompt.getVisibility());
	}

	@Test
	public void theResultsMoreAndReviewButtonsOpenTheStorePages() throws Exception {
		open(R.id.twoByTwo);
		// On the results screen, more and review start view intents with the same store links as
		// the menu.
		tap(R.id.moreButton);
		assertEquals("https://play.google.com/store/search?q=sampleappstudio&c=apps",
				shadowOf(screen).getNextStartedActivity().getDataString());
		tap(R.id.reviewButton);
		assertEquals("market://details?id=com.jalsanex.memory.matchup.puzzle",
				shadowOf(screen).getNextStartedActivity().getDataString());
	}

	@Test
	public void pausingHoldsTheTimerAndStopsTheMusic() throws Exception {
		open(R.id.twoByTwo);
		assertTrue(GameScreen.mp.isPlaying());
		// After 1.1 s, the seconds counter has reached at least 1.
		pass(1100);
		assertTrue(onMain(() -> screen.sec) >= 1);
		onMain(() -> controller.pause());
		assertNull(GameScreen.mp);
		long held = onMain(() -> screen.updatedTime);
		pass(1000);
		onMain(() -> controller.resume());
		pass(100);
		// One second passed while paused, yet updatedTime moved less than 500 ms, so the paused
		// time was not counted.
		assertTrue(onMain(() -> screen.updatedTime) - held < 500);
		MediaPlayer first = GameScreen.mp;
		assertTrue(first.isPlaying());
		// The unlock broadcast replaces the player on the main thread, so the test waits for the
		// static field to change.
		onMain(() -> { screen.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT)); return null; });
		waitFor(() -> GameScreen.mp != first);
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
	}
}
