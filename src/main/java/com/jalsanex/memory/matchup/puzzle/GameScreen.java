/*
 * Runs one memory-match round. It builds a row-by-col grid of face-down ImageViews whose ids index
 * the game handler's imageVector, and it handles card taps in pairs. The first tap records its
 * image id and flips the card. The second tap counts a try and compares the two ids: a match
 * raises the found count and pulses both cards, while a miss hands both views to MyThread. When
 * found reaches row*col/2, a result popup shows the tries, score and time. A Handler-driven timer
 * and looping music start on resume or on unlock and stop on pause, with the elapsed time carried
 * across pauses in timeSwapBuff.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class GameScreen extends Activity implements View.OnClickListener {

	/**
	 * Shared helper from RefrenceWrapper.getRefrenceWrapper; it supplies the game handler, sound
	 * manager and database class used throughout.
	 */
	RefrenceWrapper refrenceWrapper;

	/**
	 * The two cards of the current pair, set by imageClickListener and passed on to the match
	 * pulse or to MyThread.
	 */
	ImageView clickViewFirst;
	ImageView clickViewSecond;
	/**
	 * True while waiting for the first card of a pair; set false after it, and set back to true in
	 * this class only on a match.
	 */
	boolean firstImageClick = true;
	/**
	 * imageVector entry of the first card, compared with the second card's entry.
	 */
	int imageId1;
	/**
	 * Pairs found so far; the round ends when it equals row*col/2.
	 */
	int matchTarget = 0;
	/**
	 * Gate for card taps. It is cleared on the second card of a pair so further taps are ignored,
	 * and in this class it is set again only on a match.
	 */
	boolean isClick = true;
	int tries = 0;
	int found = 0;
	/**
	 * Counts runs of the win popup; the ad call happens on even values, so on the 1st, 3rd, 5th
	 * completion and so on.
	 */
	int counter = 0;

	private AppBroadcastReceiver appBroadcastReceiver;

	View.OnClickListener imageClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// The tap sound plays on every card tap, even when isClick blocks the rest.
			refrenceWrapper.getGameHandler().playSound();

			if (isClick) {

				if (firstImageClick) {

					clickViewFirst = (ImageView) v;
					// Made unclickable so tapping the same card again cannot pair it with itself.
					clickViewFirst.setClickable(false);
					// Rotates from 0 to 90 degrees, passing the backside drawable and this card's
					// image, looked up in imageVector by the view id set in printGame.
					applyRotation(0, 90, (ImageView) v, true,
							R.drawable.backside, refrenceWrapper
									.getGameHandler().imageVector.get(v.getId()));
					imageId1 = refrenceWrapper.getGameHandler().imageVector
							.get(v.getId());
					firstImageClick = false;

				} else {

					isClick = false;
					clickViewSecond = (ImageView) v;
					clickViewSecond.setClickable(false);

					applyRotation(0, 90, (ImageView) v, true,
							R.drawable.backside, refrenceWrapper
									.getGameHandler().imageVector.get(v.getId()));
					// A try is counted once per pair, not once per tap.
					tries++;
					((TextView) findViewById(R.id.TriesText)).setText("Tries- "
							+ tries);
					int imageId2 = refrenceWrapper.getGameHandler().imageVector
							.get(v.getId());

					// Cards match when their imageVector entries are equal, so each image has to
					// appear twice among the row*col ids.
					if (imageId2 == imageId1) {
						firstImageClick = true;
						isClick = true;
						matchTarget++;

						((TextView) findViewById(R.id.foundText))
								.setText("Found- " + matchTarget);
						
						// Waits 250 ms, past the 100 ms flip in applyRotation, so the pulse plays
						// on the turned cards. The pair is kept here, as a tap in the meantime
						// replaces clickViewFirst.
						final ImageView matchedFirst = clickViewFirst;
						final ImageView matchedSecond = clickViewSecond;
						Handler handler = new Handler();
						handler.postDelayed(new Runnable() {

							@Override
							public void run() {
								scaleAnimation(matchedFirst, matchedSecond);
							}
						}, 250);
						
						// At exactly the sixth pair, the review popup shows while the stored
						// review value is at most 1.
						if(matchTarget==6 && refrenceWrapper.getDatabaBaseClass().showReviewString(GameScreen.this)<=1){
							scaleRevieShowAnimation();
						}

						// Example: a 4 by 4 grid needs 16 / 2 = 8 pairs to win.
						if (matchTarget == refrenceWrapper.getGameHandler().row
								* refrenceWrapper.getGameHandler().col / 2) {
							
							Handler popupHandler = new Handler();
							// The 600 ms delay runs past the 250 ms pulse delay plus its 250 ms
							// length, so the last pulse ends before the popup appears.
							popupHandler.postDelayed(new Runnable() {
								
								@Override
								public void run() {
									showPoUp();
									if(counter%2==0){
									AdLeadBoltClass.leadBoltAds(GameScreen.this); }
									counter++;
								}
							}, 600);
						}

					} else {

						// On a miss, both views and both image ids go to MyThread, and isClick
						// stays false in this method.
						new MyThread(GameScreen.this, clickViewFirst,
								clickViewSecond, refrenceWrapper, imageId1,
								imageId2).start();

						// The cards become clickable again, but taps stay gated by isClick.
						clickViewFirst.setClickable(true);
						clickViewSecond.setClickable(true);

					}

				}

			}

		}
	};

	/**
	 * startTime is the uptime at the latest start, timeInMilliseconds is the span since then,
	 * timeSwapBuff holds earlier runs banked by stopTime, and updatedTime is their sum.
	 */
	private long startTime = 0L;
	private Handler customHandler = new Handler();
	long timeInMilliseconds = 0L;
	long timeSwapBuff = 0L;
	long updatedTime = 0L;
	/**
	 * Minutes and seconds of updatedTime, read by showPoUp.
	 */
	int min = 0;
	int sec = 0;

	private Runnable updateTimerThread = new Runnable() {

		public void run() {

			timeInMilliseconds = SystemClock.uptimeMillis() - startTime;

			updatedTime = timeSwapBuff + timeInMilliseconds;

			// Example: a timeSwapBuff of 60000 plus 75500 ms in this run gives 135500 ms, so secs
			// is 135, mins is 2 and secs becomes 15, shown as 2:15.
			int secs = (int) (updatedTime / 1000);
			int mins = secs / 60;
			secs = secs % 60;
			min = mins;
			sec = secs;

			// Reposts itself with no delay, so the values refresh on each pass of the main looper
			// until stopTime removes the callback.
			customHandler.postDelayed(this, 0);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_screen);

		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		
		inIt();
		// printGame builds only the views; which images the cards show depends on the imageVector
		// that the handler already holds.
		printGame();
		adsLoad();
		// Created here but registered only in onResume and unregistered in onPause.
		appBroadcastReceiver = new AppBroadcastReceiver();
	}
	
	private void adsLoad(){
		LinearLayout gametimeAds = findViewById(R.id.gametimeAdsLayout);
		AdsHandler.showSmallAd(GameScreen.this, gametimeAds);
	}

	private void inIt() {

		((TextView) findViewById(R.id.TriesText)).setText("Tries- " + tries);
		((TextView) findViewById(R.id.foundText)).setText("Found- "
				+ matchTarget);

		findViewById(R.id.playAgainButton)
				.setOnClickListener(GameScreen.this);
		findViewById(R.id.nextButton)
				.setOnClickListener(GameScreen.this);
		findViewById(R.id.reviewButton)
				.setOnClickListener(GameScreen.this);
		findViewById(R.id.moreButton)
				.setOnClickListener(GameScreen.this);
		findViewById(R.id.starButton)
				.setOnClickListener(GameScreen.this);
		findViewById(R.id.leterButton)
				.setOnClickListener(GameScreen.this);
		
		
	}

	private void printGame() {

		LinearLayout mainLayout = findViewById(R.id.mainLayout);
		mainLayout.removeAllViews();

		int row = refrenceWrapper.getGameHandler().row;
		int col = refrenceWrapper.getGameHandler().col;
		int ID = 0;

		int width = getResources().getDisplayMetrics().widthPixels;
		// The board takes 97% of the screen width and 70% of its height.
		int newWidth = (width * 97) / 100;

		int height = getResources().getDisplayMetrics().heightPixels;
		int newHeight = (height * 70) / 100;

		RelativeLayout.LayoutParams mainParam = new RelativeLayout.LayoutParams(newWidth,
				newHeight + 10);
		mainParam.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		mainLayout.setLayoutParams(mainParam);
		mainLayout.setBackgroundResource(R.drawable.game_background);
		mainLayout.setGravity(Gravity.CENTER);

		int margin = (PxToDp.pxToDpConverter(GameScreen.this, 5));

		// Each cell gets an equal share after one margin per gap. Example: with newWidth 1000,
		// margin 15 and col 4, the width is (1000 - 15*5) / 4 = 231 px.
		int cellWidth = (newWidth - margin * (col + 1)) / col;
		int cellHeight = (newHeight - margin * (row + 1)) / row;

		for (int i = 0; i < row; i++) {

			LinearLayout layout = new LinearLayout(GameScreen.this);
			// One LayoutParams object is shared by every cell of a row, so setting bottomMargin in
			// the last row applies to all of that row's cells.
			LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(
					cellWidth, cellHeight);
			layout.setGravity(Gravity.CENTER);

			for (int j = 0; j < col; j++) {

				param.leftMargin = margin;
				param.topMargin = margin;
				if (i == row - 1) {
					param.bottomMargin = margin;
				}
				ImageView image = new ImageView(GameScreen.this);
				image.setLayoutParams(param);
				image.setBackgroundResource(R.drawable.backside);
				image.setOnClickListener(imageClickListener);
				// Ids run from 0 to row*col-1 across the rows; imageClickListener uses them to
				// index imageVector.
				image.setId(ID++);
				layout.addView(image);

			}

			mainLayout.addView(layout);

		}

	}


	private void scaleRevieShowAnimation() {

		LinearLayout layout= findViewById(R.id.reviewPopup);

		layout.setVisibility(View.VISIBLE);
		
		// Grows the popup from zero to full size about its centre over 500 ms with a bounce.
		ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		anim.setDuration(500);
		anim.setInterpolator(new BounceInterpolator());

		
		
		layout.setAnimation(anim);
		layout.startAnimation(anim);

	}
	
	private void scaleRevieGoneAnimation() {

		LinearLayout layout= findViewById(R.id.reviewPopup);

		// The popup is hidden at once, and the shrink animation is then started on the hidden
		// view.
		layout.setVisibility(View.GONE);
		
		ScaleAnimation anim = new ScaleAnimation(1f, 0f, 1f, 0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		anim.setDuration(500);
		anim.setInterpolator(new BounceInterpolator());

		layout.setAnimation(anim);
		layout.startAnimation(anim);

	}
	

	private void showPoUp() {

		findViewById(R.id.popupLayout)
				.setVisibility(View.VISIBLE);

		((TextView) findViewById(R.id.triesTextView)).setText(" " + tries);

		// The score is row*col*100 minus the tries beyond row*col. Example: a 4 by 4 grid with 20
		// tries gives 1600 - (20 - 16) = 1596, and fewer than 16 tries adds to the score.
		int score = refrenceWrapper.getGameHandler().row
				* refrenceWrapper.getGameHandler().col * 100
				- (tries - (refrenceWrapper.getGameHandler().row * refrenceWrapper
						.getGameHandler().col));
		((TextView) findViewById(R.id.scoreTextView)).setText(" " + score);
		((TextView) findViewById(R.id.timeTextView)).setText(min + ":"
				+ String.format("%02d", sec));
		showStar();

	}

	private void showStar() {
		// Sound 2 plays only when sound is on.
		if(refrenceWrapper.getGameHandler().sound){
			refrenceWrapper.getSoundManager().playSound(2);
		}
		
		ScaleAnimation anim = new ScaleAnimation(0f, 1f, 0f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		anim.setDuration(500);
		ImageView starBlue = findViewById(R.id.blueStar);
		ImageView starGreen = findViewById(R.id.greenStar);
		ImageView starRed = findViewById(R.id.redStar);

		// One animation instance is shared by the three stars, so they scale together.
		starBlue.setAnimation(anim);
		starBlue.startAnimation(anim);
		starGreen.setAnimation(anim);
		starGreen.startAnimation(anim);
		starRed.setAnimation(anim);
		starRed.startAnimation(anim);
	}

	private void scaleAnimation(ImageView clickViewFirst,
			ImageView clickViewSecond) {

		// The pulse shrinks each card from 120% back to normal size over 250 ms.
		ScaleAnimation anim = new ScaleAnimation(1.2f, 1f, 1.2f, 1f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);

		anim.setDuration(250);

		clickViewFirst.setAnimation(anim);
		clickViewFirst.startAnimation(anim);
		clickViewSecond.setAnimation(anim);
		clickViewSecond.startAnimation(anim);

	}

	/**
	 * Builds a 100 ms Flip3dAnimation about the card's centre, held at its end state by
	 * setFillAfter, with DisplayNextView as its listener. It then starts that animation and a
	 * MySecondThread with the same arguments. Both branches do the same thing; isFirstImage is
	 * only passed on to those two classes.
	 */
	public void applyRotation(float start, float end, ImageView imageView,
			boolean isFirstImage, int startImage, int endImage) {
		// Find the center of image
		final float centerX = imageView.getWidth() / 2.0f;
		final float centerY = imageView.getHeight() / 2.0f;

		// Create a new 3D rotation with the supplied parameter
		// The animation listener is used to trigger the next animation
		final Flip3dAnimation rotation = new Flip3dAnimation(start, end,
				centerX, centerY);
		rotation.setDuration(100);
		rotation.setFillAfter(true);
		rotation.setInterpolator(new AccelerateInterpolator());
		rotation.setAnimationListener(new DisplayNextView(isFirstImage,
				imageView, startImage, endImage));

		if (isFirstImage) {
			imageView.startAnimation(rotation);
			
			new MySecondThread(isFirstImage, imageView, startImage, endImage,GameScreen.this).start();
			
		} else {
			imageView.startAnimation(rotation);
			
			new MySecondThread(isFirstImage, imageView, startImage, endImage,GameScreen.this).start();
		}
	}

	@Override
	public void onClick(View v) {

		refrenceWrapper.getGameHandler().playSound();

		// Replays the same size and category. The time is reset, the board rebuilt, the counters
		// cleared and imageVector refilled before the popup is hidden.
		if (v.getId() == R.id.playAgainButton) {

			// A new game's time starts from zero, without the time saved at earlier pauses.
			timeSwapBuff = 0L;
			startTime();

			printGame();

			matchTarget = 0;
			tries = 0;
			((TextView) findViewById(R.id.TriesText)).setText("Tries- " + tries);
			((TextView) findViewById(R.id.foundText)).setText("Found- "
					+ matchTarget);
			refrenceWrapper.getGameHandler().insertImageInVector();

			findViewById(R.id.popupLayout)
					.setVisibility(View.GONE);

		} else if (v.getId() == R.id.nextButton) {

			timeSwapBuff = 0L;
			startTime();

			// Advances the level. Grid sizes run from 1 to 6; after size 6 the size wraps to 1 and
			// the category moves on, with category 6 wrapping to 1. Example: size 6 in category 3
			// becomes size 1 in category 4.
			int size = refrenceWrapper.getGameHandler().getGridSize();
			if (size == 6) {

				refrenceWrapper.getGameHandler().setGridSize(1);
				int category = refrenceWrapper.getGameHandler().getCategory();
				if (category == 6) {
					refrenceWrapper.getGameHandler().setCategory(1);
				} else {
					refrenceWrapper.getGameHandler().setCategory(category + 1);
				}

			} else {
				refrenceWrapper.getGameHandler().setGridSize(size + 1);
			}

			// imageVector is refilled for the new size before the board is rebuilt.
			refrenceWrapper.getGameHandler().insertImageInVector();

			printGame();

			matchTarget = 0;
			tries = 0;
			((TextView) findViewById(R.id.TriesText)).setText("Tries- " + tries);
			((TextView) findViewById(R.id.foundText)).setText("Found- "
					+ matchTarget);

			findViewById(R.id.popupLayout)
					.setVisibility(View.GONE);

		} else if(v.getId()==R.id.moreButton){
			
			ReviewHandler.downloadFreeApps(GameScreen.this);
			
		}else if(v.getId()==R.id.reviewButton){
			
			ReviewHandler.startReview(GameScreen.this);
			
		}else if(v.getId()==R.id.starButton){
			
			// Opens the review, records it through updateReviewString and hides the popup.
			ReviewHandler.startReview(GameScreen.this);
			refrenceWrapper.getDatabaBaseClass().updateReviewString(GameScreen.this);
			scaleRevieGoneAnimation();
			
		}else if(v.getId()==R.id.leterButton){
			
			// Only hides the review popup.
			scaleRevieGoneAnimation();
			
		}

	}

	private void startTime() {
		// Restarts the run from now; earlier time is kept in timeSwapBuff.
		startTime = SystemClock.uptimeMillis();
		customHandler.postDelayed(updateTimerThread, 0);
	}

	private void stopTime() {
		// Banks this run's elapsed time so that the next startTime continues the total.
		timeSwapBuff += timeInMilliseconds;
		timeInMilliseconds = 0L;
		customHandler.removeCallbacks(updateTimerThread);
	}

	/**
	 * Static, so it is shared by every GameScreen instance. Each startSound call releases a player
	 * still playing, then creates a new player and assigns it here.
	 */
	public static MediaPlayer mp;

	private void startSound() {
		// Calls stopSound first to end a prior player, then creates a looping player only when
		// sound is on.
		stopSound();
		
		 if(refrenceWrapper.getGameHandler().sound){
			mp = MediaPlayer.create(GameScreen.this, R.raw.jingle_bells);
			mp.setLooping(true);
			
			if(!mp.isPlaying()){
				mp.start();
			}
		}
		
	}

	private void stopSound() {
		
		if(refrenceWrapper.getGameHandler().sound){
			if(mp!=null){
			if(mp.isPlaying()){
				mp.stop();
				mp.release();
				mp=null;
			}
			}
		}
		
	}

	@Override
	protected void onResume() {
		super.onResume();
		KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// While the lock screen is up, sound and timer wait for the ACTION_USER_PRESENT broadcast
		// handled by AppBroadcastReceiver.
		if (!keyguardManager.inKeyguardRestrictedInputMode()) {
			startSound();
			startTime();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(appBroadcastReceiver, filter);

	}

	@Override
	protected void onPause() {
		super.onPause();
		stopSound();
		stopTime();
		// Pairs with the registration in onResume.
		unregisterReceiver(appBroadcastReceiver);
	}

	public class AppBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Fired when the user unlocks; it starts the sound and timer that onResume skipped.
			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
				startSound();
				startTime();
			}

		}

	}

}
