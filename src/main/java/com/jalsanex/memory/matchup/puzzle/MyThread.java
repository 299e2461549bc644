/*
 * Turns two unmatched cards back over after 500 ms. The worker sleeps on its own thread, then on
 * the UI thread calls GameScreen.applyRotation on each view with the backside drawable and that
 * view's image id. It then makes both views clickable again and sets the screen's isClick and
 * firstImageClick flags to true. The activity must be a GameScreen, because each step casts to it.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;
import android.widget.ImageView;

class MyThread extends Thread {
	
    Activity activity;
    ImageView clickViewFirst;
    ImageView clickViewSecond;
    RefrenceWrapper refrenceWrapper;
    
    int imageId1 = 0;
    int imageId2 = 0;

    public MyThread(Activity activity, ImageView clickViewFirst, ImageView clickViewSecond, 
    		RefrenceWrapper refrenceWrapper, int imageId1, int imageId2) {
    	
       this.activity          = activity;
       this.clickViewFirst    = clickViewFirst;
       this.clickViewSecond   = clickViewSecond;
       this.refrenceWrapper   = refrenceWrapper;
       
       this.imageId1 = imageId1;
       this.imageId2 = imageId2;
    }

    
    /*
     * This method is called when the thread runs
     */
    public void run() {
       
    	try {
    		// Both faces stay as they are for these 500 ms before the turn starts.
    		Thread.sleep(500);
    		activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                	
                	((GameScreen)activity).applyRotation(0, -90, clickViewSecond, false,
    						R.drawable.backside, imageId2);
                	((GameScreen)activity).applyRotation(0, -90, clickViewFirst, false,
    						R.drawable.backside, imageId1);
    				
    				
    				// Clickability and the two screen flags are restored only here, after both
    				// rotations have been started.
    				clickViewFirst.setClickable(true);
    				clickViewSecond.setClickable(true);
    				((GameScreen)activity).isClick = true;
    				((GameScreen)activity).firstImageClick = true;
                }
            });
		} catch (InterruptedException e) {
			// An interrupt skips the turn-back, so clickability and the screen flags are left as
			// they were.
			e.printStackTrace();
		}
    }
}
