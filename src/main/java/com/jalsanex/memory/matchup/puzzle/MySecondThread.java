/*
 * Swaps an ImageView's background after a fixed 165 ms delay. The worker thread sleeps, then posts
 * the change to the activity's UI thread, because views may only be changed there. isFirstImage
 * picks the target: true sets endImage and false sets startImage. Each swap needs its own started
 * instance.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;
import android.widget.ImageView;

public class MySecondThread extends Thread {

     private boolean isFirstImage=false;
     private int startImage;
     private int endImage;
     private ImageView imageView;
     Activity 	activity;
     public MySecondThread(boolean isFirstImage, ImageView imageView, int startImage,int endImage,Activity activity) {
	
              this.isFirstImage = isFirstImage;  
              this.startImage = startImage;
          	  this.endImage = endImage;
          	  this.imageView = imageView;
          	  this.activity = activity;
     }
        /*
         * This method is called when the thread runs
         */
        public void run() {
                try {
                        Thread.sleep(165);
                        
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                            	if (isFirstImage) {
                            		imageView.setBackgroundResource(endImage);
                    			}
                    				else {
                    					imageView.setBackgroundResource(startImage);
                    				}
                            }
                        });

                } catch (InterruptedException e) {
                        // An interrupt during the sleep skips the swap and only prints the stack
                        // trace.
                        e.printStackTrace();
                } 
        }

}
