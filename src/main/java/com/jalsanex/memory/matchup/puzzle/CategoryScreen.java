/*
 * Shows the category picker: each of eight buttons stores a category number from 1 to 8 in the
 * shared game handler, plays a click sound and opens the grid-size screen. A looping tune plays
 * while the screen is in front. onResume starts it only when the lock screen is not restricting
 * input; otherwise a receiver registered there starts it once the user unlocks. onPause stops the
 * tune and unregisters that receiver, so each registration is matched by one removal.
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

public class CategoryScreen extends Activity implements View.OnClickListener {
    /**
     * Static, so one player is shared by every instance of this screen; startSound replaces it and
     * stopSound clears it.
     */
    public static MediaPlayer mp;
    private RefrenceWrapper refrenceWrapper;
    private AppBroadcastReceiver appBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_screen);
        // The wrapper supplies the game handler whose category and sound flag the rest of this
        // screen reads and writes.
        refrenceWrapper = RefrenceWrapper.getRefrenceWrapper(this);
        inIt();
        adsLoad();
        // Created once here but registered only between onResume and onPause.
        appBroadcastReceiver = new AppBroadcastReceiver();

    }

    private void adsLoad() {
        LinearLayout layout = findViewById(R.id.gametimeAdsLayout);
        AdsHandler.showSmallAd(this, layout);
    }

    private void inIt() {
        findViewById(R.id.candyButton).setOnClickListener(this);
        findViewById(R.id.fruitButton).setOnClickListener(this);
        findViewById(R.id.flagsButton).setOnClickListener(this);
        findViewById(R.id.carsButton).setOnClickListener(this);
        findViewById(R.id.smileyButton).setOnClickListener(this);
        findViewById(R.id.animalButton).setOnClickListener(this);
        findViewById(R.id.christmasButton).setOnClickListener(this);
        findViewById(R.id.mixButton).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The click sound plays before any id check, so an id matching no button still plays it
        // and still opens the grid screen with the previous category.
        refrenceWrapper.getGameHandler().playSound();

        if (v.getId() == R.id.candyButton) {
            refrenceWrapper.getGameHandler().setCategory(1);
        } else if (v.getId() == R.id.fruitButton) {
            refrenceWrapper.getGameHandler().setCategory(2);
        } else if (v.getId() == R.id.flagsButton) {
            refrenceWrapper.getGameHandler().setCategory(3);
        } else if (v.getId() == R.id.carsButton) {
            refrenceWrapper.getGameHandler().setCategory(4);
        } else if (v.getId() == R.id.smileyButton) {
            refrenceWrapper.getGameHandler().setCategory(5);
        }else if(v.getId() == R.id.animalButton){
            refrenceWrapper.getGameHandler().setCategory(6);
        }else if(v.getId() == R.id.christmasButton){
            refrenceWrapper.getGameHandler().setCategory(7);
        }else if(v.getId() == R.id.mixButton){
            refrenceWrapper.getGameHandler().setCategory(8);
        }
        Intent intent = new Intent(CategoryScreen.this, GridSize.class);
        startActivity(intent);
    }

    /**
     * Plays only when the sound flag is on, and loops until stopSound runs. A player still playing
     * is released first, so only one plays.
     */
    private void startSound() {
        stopSound();
        if (refrenceWrapper.getGameHandler().sound){
            mp = MediaPlayer.create(this, R.raw.jingle_bells);
            mp.setLooping(true);
            if (! mp.isPlaying()){
                mp.start();
            }
        }
    }

    /**
     * Stops and releases only when the sound flag is on and the player is playing; mp is then
     * null, so the next startSound builds a fresh player.
     */
    private void stopSound() {
        if (refrenceWrapper.getGameHandler().sound) {
            if (mp != null && mp.isPlaying()) {
                mp.stop();
                mp.release();
                mp = null;
            }
        }
    }
    @Override
    protected void onResume() {
        super.onResume();
        KeyguardManager myKM = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // While the lock screen restricts input the tune is held back, and ACTION_USER_PRESENT
        // starts it later through the receiver.
        if (!myKM.inKeyguardRestrictedInputMode()) {
            startSound();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(appBroadcastReceiver, filter);
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopSound();
        unregisterReceiver(appBroadcastReceiver);
    }

    public class AppBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equalsIgnoreCase(Intent.ACTION_USER_PRESENT)) {
                startSound();
            }
        }
    }
}
