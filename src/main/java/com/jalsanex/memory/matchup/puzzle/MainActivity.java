/*
 * Runs the start screen. onCreate gets the shared RefrenceWrapper, hands two layouts to
 * AdsHandler, starts loading a full-screen InterstitialAd, wires five buttons to this activity's
 * onClick and two exit-panel buttons to exitClickListener, and starts looping scale pulses on
 * three buttons. Each click first plays a sound through the wrapper's GameHandler. It then opens
 * the category screen, a store page or a share chooser, or flips the GameHandler's sound flag and
 * the button image. The back key and the continue button toggle an in-layout exit panel through
 * isExit, and the home button shows the interstitial if it has loaded, then finishes.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.promo.FileRead;
import com.promo.ShowPopUp;

public class MainActivity extends Activity implements OnClickListener{

	private InterstitialAd interstitial;
	RefrenceWrapper refrenceWrapper;
	/**
	 * Records whether exitLayout is shown. exit() decides between show and hide from this flag
	 * alone, not from the view, so every place that changes the panel must update it too.
	 */
	boolean isExit=false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		// Only the first caller creates the wrapper. If another activity got there first, the
		// wrapper keeps that activity, not this one.
		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
		
		AdLeadBoltClass.leadBoltAds(this);
		adsLoad();
		inIt();
		// Loading starts here so the home button in the exit panel can show the ad later. It is
		// shown only if isLoaded() is true at that moment.
		interstialAds();
		exitInit();
		playButtonAnimation();
		moreButtonAnimation();
		rateButtonAnimation();
		reviewPromo();
	}
	
	private void reviewPromo() {
		ShowPopUp showPopUp = new ShowPopUp();
		FileRead fileRead = new FileRead();
		// Passes whatever FileRead.readingFile returns for the key "GOOGLE" to ShowPopUp, together
		// with that same key.
		showPopUp.showDefaultPopup (this,fileRead.readingFile(this,"GOOGLE"),"GOOGLE");
	}

	private void interstialAds() {
		// Create the interstitial.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(StoreType.admob_id_large);

		// Create ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Begin loading your interstitial.
		interstitial.loadAd(adRequest);
	}

	private void adsLoad() {
		LinearLayout gametimeAds = findViewById(R.id.gametimeAdsLayout);
		AdsHandler.showSmallAd(this, gametimeAds);
	}

	/**
	 * Initialize Views
	 */
	private void inIt() {
		findViewById(R.id.playButton).setOnClickListener(this);
		findViewById(R.id.moreButton).setOnClickListener(this);
		findViewById(R.id.revieButton).setOnClickListener(this);
		findViewById(R.id.soundButton).setOnClickListener(this);
		findViewById(R.id.shareButton).setOnClickListener(this);
	}

	/**
	 * Play Button Animation 
	 */
	private void playButtonAnimation() {
		// The pivot is relative to the button at 0.5/0.5, so it scales about its centre:
		// width to 95%, height to 105%.
		ScaleAnimation pulse = new ScaleAnimation(1.0F, 0.95F, 1.0F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		pulse.setDuration(1000);
		pulse.setRepeatMode(Animation.REVERSE);
		// REVERSE with INFINITE repeat makes one 1000 ms pass shrink the button and the next grow
		// it back, so one full pulse takes 2000 ms and never stops.
		pulse.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.playButton).setAnimation(pulse);
		
		// The same animation object drives both the button and its text image, so they pulse in
		// step.
		findViewById(R.id.playTextImage).setAnimation(pulse);
	}
	
	/**
	 * More App Button Animation
	 */
	private void moreButtonAnimation() {
		
		ScaleAnimation pulse = new ScaleAnimation(1.0F, 0.95F, 1.0F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// At 1200 ms per direction, this pulse drifts out of phase with the play button's 1000 ms
		// one.
		pulse.setDuration(1200);
		pulse.setRepeatMode(Animation.REVERSE);
		pulse.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.moreButton).setAnimation(pulse);
		findViewById(R.id.moreTextImage).setAnimation(pulse);
	}
	
	/**
	 * Rate Us Button Animation
	 */
	private void rateButtonAnimation() {
		ScaleAnimation pulse = new ScaleAnimation(1.0F, 0.95F, 1.0F, 1.05F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
		// At 800 ms per direction, this is the fastest of the three pulses, with a 1600 ms full
		// cycle.
		pulse.setDuration(800);
		pulse.setRepeatMode(Animation.REVERSE);
		pulse.setRepeatCount(Animation.INFINITE);
		findViewById(R.id.revieButton).setAnimation(pulse);
		findViewById(R.id.reviewTextImage).setAnimation(pulse);
	}

	@Override
	/**
	 * Button click Handling
	 */
	public void onClick(View v) {
		// Runs for every click, before the id checks, including a click on the sound button before
		// its toggle below.
		RefrenceWrapper.getRefrenceWrapper(this).getGameHandler().playSound();
		if (v.getId() == R.id.playButton) {
			Intent intent = new Intent(MainActivity.this, CategoryScreen.class);
			startActivity(intent);
		}
		else if (v.getId() == R.id.moreButton){
			ReviewHandler.downloadFreeApps(this);
		}
		else if (v.getId() == R.id.revieButton){
			ReviewHandler.startReview(this);
		}
		else if (v.getId() == R.id.soundButton){
			// The flag lives on the shared GameHandler, so other screens using the same wrapper
			// see the change. The button image is swapped to match.
			if (refrenceWrapper.getGameHandler().sound) {
				refrenceWrapper.getGameHandler().sound = false;
				findViewById(R.id.soundButton).setBackgroundResource(R.drawable.sound_off);
			}
			else
			{
				refrenceWrapper.getGameHandler().sound = true;
				findViewById(R.id.soundButton).setBackgroundResource(R.drawable.sound_on);
			}
		}
		else if (v.getId() == R.id.shareButton){
			Intent sendIntent = new Intent();
	        sendIntent.setAction(Intent.ACTION_SEND);
	        sendIntent.putExtra(Intent.EXTRA_TEXT, "I am playing an awesome Christmas Memory MatchUp game. Get your Christmas Memory MatchUp on Android now! "+ ReviewHandler.playStoreLink());
	        sendIntent.setType("text/plain");
	        // createChooser asks the user to pick a target app each time rather than using a saved
	        // default.
	        startActivity(Intent.createChooser(sendIntent, "Share Score To...."));
		}
	}

	@Override
	/**
	 * Handling click of back key.
	 * 
	 * @see android.app.Activity#onBackPressed()
	 */
	public void onBackPressed() {
		// Back never closes the activity directly; it only shows or hides the exit panel.
		exit ();
	}
	
	OnClickListener exitClickListener = new OnClickListener() {

		/*
		 * @see android.view.View.OnClickListener#onClick(android.view.View)
		 */
		@Override
		public void onClick(View v) {
			RefrenceWrapper.getRefrenceWrapper(MainActivity.this).getGameHandler().playSound();
			if (v.getId() == R.id.homeButton) {
				// If the ad has not finished loading, the activity finishes without showing it.
				if (interstitial .isLoaded()) {
					interstitial.show();
				}
				finish ();
			}
			else if (v.getId() == R.id.continueButton) {
				LinearLayout exitDailog  = findViewById(R.id.exitLayout);
				exitDailog.setVisibility(View.GONE);
				// Resetting the flag makes the next back press show the panel again rather than
				// try to hide it.
				isExit = false;
			}
		}
	}; 

	/*	
	 ===================================================================================================
	                    // Exit from game
	 ===================================================================================================
	 */
	
	/**
	 * Exit Dialog Initialization
	 */
	public void exitInit () {
		findViewById(R.id.homeButton).setOnClickListener(exitClickListener);
		findViewById(R.id.continueButton).setOnClickListener(exitClickListener);
		LinearLayout adsViewer = findViewById(R.id.adsViwer);
		// The large ad is placed in the exit panel's adsViwer layout here, at start-up.
		AdsHandler.showLargeAd(this, adsViewer);
	}

	/*
	 * =============================================================================================
	 * 		SHOW OR HIDE THE EXIT DIALOG
	 * =============================================================================================
	 */
	public void exit () {
		LinearLayout exitDailog  = findViewById(R.id.exitLayout);
		// Example: the first back press sees false, shows the panel and sets true; the second sees
		// true, hides it and sets false.
		if (isExit) {
			exitDailog.setVisibility(View.GONE);
			isExit = false;
		}
		else {
			exitDailog.setVisibility(View.VISIBLE);
			isExit = true;
		}
	}
	
}
