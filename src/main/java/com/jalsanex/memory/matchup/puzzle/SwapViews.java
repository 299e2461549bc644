/*
 * Finishes a card flip. It rotates the image from edge-on back to face-on over 100 ms around the
 * image's centre, using a Flip3dAnimation that slows toward the end. mIsFirstView picks the
 * starting side: -90 degrees when true and 90 when false.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;

/*
 * Rotates the image back from edge-on (+/-90 degrees) to face the viewer
 */
public final class SwapViews implements Runnable {
	
	private boolean 	  	mIsFirstView;
	private ImageView 		image;
	private int 			mStartImage;
	private int 			mEndImage;

	public SwapViews(boolean isFirstView, ImageView image, int startImage, int endImage) {
		mIsFirstView = isFirstView;
		this.image 	 = image;
		mStartImage  = startImage;
		mEndImage	 = endImage;
	}

	public void run() {
		
		// Read at run time because a view's width and height are zero until it has been laid out.
		// For example, a 120x160 view pivots at (60, 80).
		final float centerX = image.getWidth() / 2.0f;
		final float centerY = image.getHeight() / 2.0f;
		
		Flip3dAnimation rotation;
		
		if (mIsFirstView) {
			rotation = new Flip3dAnimation(-90, 0, centerX, centerY);
		} else {
			rotation = new Flip3dAnimation(90, 0, centerX, centerY);
		}

		rotation.setDuration(100);
		// Fill-after keeps the face-on pose when the 100 ms end instead of snapping back to the
		// start angle.
		rotation.setFillAfter(true);
		rotation.setInterpolator(new DecelerateInterpolator());
		
		if (mIsFirstView) {
			image.startAnimation(rotation);
		} else {
			image.startAnimation(rotation);
		}
	}
}
