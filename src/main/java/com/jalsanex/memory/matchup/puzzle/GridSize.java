/*
 * Lets the player pick a board size. Each of six buttons maps to a grid-size code from 1 to 6 on
 * the shared game handler; imageVector is then refilled and GameScreen is started. Music follows
 * GameScreen's pattern: it starts on resume unless the lock screen is up, starts again on
 * ACTION_USER_PRESENT, and stops on pause.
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
import android.view.View;
import android.widget.LinearLayout;

public class GridSize extends Activity implements View.OnClickListener {

	RefrenceWrapper refrenceWrapper;

	private AppBroadcastReceiver appBroadcastReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_grid_size);

		refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);

		inIt();
		adsLoad();
		appBroadcastReceiver = new AppBroadcastReceiver();
	}

	private void adsLoad(){
		LinearLayout gametimeAds = findViewById(R.id.gametimeAdsLayout);
		AdsHandler.showSmallAd(GridSize.this, gametimeAds);
	}
	
	private void inIt() {
		findViewById(R.id.twoByTwo).setOnClickListener(GridSize.this);
		findViewById(R.id.fourByFour).setOnClickListener(GridSize.this);
		findViewById(R.id.fiveByFour).setOnClickListener(GridSize.this);
		findViewById(R.id.sixBySix).setOnClickListener(GridSize.this);
		findViewById(R.id.sevenBySix).setOnClickListener(GridSize.this);
		findViewById(R.id.eightByEight).setOnClickListener(GridSize.this);
	}

	@Override
	public void onClick(View v) {
		
		refrenceWrapper.getGameHandler().playSound();
		
		// Codes 1 to 6 are the same range that GameScreen's next button cycles through.
		if (v.getId() == R.id.twoByTwo) {
			refrenceWrapper.getGameHandler().setGridSize(1);
		} else if (v.getId() == R.id.fourByFour) {
			refrenceWrapper.getGameHandler().setGridSize(2);
		} else if (v.getId() == R.id.fiveByFour) {
			refrenceWrapper.getGameHandler().setGridSize(3);
		} else if (v.getId() == R.id.sixBySix) {
			refrenceWrapper.getGameHandler().setGridSize(4);
		} else if (v.getId() == R.id.sevenBySix) {
			refrenceWrapper.getGameHandler().setGridSize(5);
		} else if (v.getId() == R.id.eightByEight) {
			refrenceWrapper.getGameHandler().setGridSize(6);
		}
		
		// Filling imageVector before starting GameScreen means taps in its first round index a
		// vector built for the chosen size.
		refrenceWrapper.getGameHandler().insertImageInVector();
		
		Intent intent = new Intent(GridSize.this, GameScreen.class);
		startActivity(intent);

	}

	/**
	 * Static and separate from GameScreen.mp. Each startSound call releases a player still playing
	 * and replaces the reference with a new player.
	 */
	public static MediaPlayer mp;

	private void startSound() {
		// Calls stopSound first to end a prior player, then creates a looping player only when
		// sound is on.
		stopSound();
		
		 if(refrenceWrapper.getGameHandler().sound){
			mp = MediaPlayer.create(GridSize.this, R.raw.jingle_bells);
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
		// Only music is handled here; there is no timer. Under the lock screen, the music waits
		// for the receiver.
		if (!keyguardManager.inKeyguardRestrictedInputMode()) {
			startSound(); }
		
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_USER_PRESENT);
		registerReceiver(appBroadcastReceiver, filter);
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		stopSound();
		// Pairs with the registration in onResume.
		unregisterReceiver(appBroadcastReceiver);
	}
	
	public class AppBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Starts the music that onResume skipped while the screen was locked.
			if (intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
				startSound();
            }
            
        }
		
	}

}
