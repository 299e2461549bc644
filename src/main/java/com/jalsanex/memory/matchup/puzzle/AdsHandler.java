/*
 * Builds an AdMob AdView of the requested size, adds it to the end of the given layout and asks it
 * to load an ad. The two public methods differ only in the size they pass to showAd.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

/**
 * Puts an AdMob ad view into a layout and loads an ad for it.
 */
public class AdsHandler {

	public static void showSmallAd(Activity activity, LinearLayout layout) {
		showAd(activity, layout, AdSize.BANNER);
	}

	public static void showLargeAd(Activity activity, LinearLayout layout) {
		showAd(activity, layout, AdSize.MEDIUM_RECTANGLE);
	}

	private static void showAd(Activity activity, LinearLayout layout, AdSize size) {
		AdView adView = new AdView(activity);
		adView.setAdSize(size);
		adView.setAdUnitId(StoreType.admob_id_small);
		// The view joins the layout before loadAd, so it is in place even when no ad arrives, and
		// tests find it there as a child.
		layout.addView(adView);
		adView.loadAd(new AdRequest.Builder().build());
	}
}
