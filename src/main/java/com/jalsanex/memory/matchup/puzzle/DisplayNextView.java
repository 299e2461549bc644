/*
 * Animation listener that, when the animation ends, posts a SwapViews task built from its stored
 * flag, image view and two image ids onto that view's queue. The swap therefore runs on the UI
 * thread after the animation has finished.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.view.animation.Animation;
import android.widget.ImageView;

public final class DisplayNextView implements Animation.AnimationListener {
    private boolean mCurrentView;
    ImageView image;
    private int mStartImage;
    private int mEndColorImage;
    public DisplayNextView(boolean currentView, ImageView image, int mStartImage, int endcolorImage) {
        mCurrentView = currentView;
        this.image = image;
        this.mStartImage = mStartImage;
        this.mEndColorImage=endcolorImage;
    }
    public void onAnimationStart(Animation animation) {
    }
    public void onAnimationEnd(Animation animation) {
        image.post(new SwapViews(mCurrentView, image, mStartImage, mEndColorImage));
    }
    public void onAnimationRepeat(Animation animation) {
    }
}
