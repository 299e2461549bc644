// Stand-in for Google Mobile Ads' AdView (com.google.android.gms.ads): an empty view that takes
// its size, unit id and request and never shows an ad, since no ad server is reached here.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest adRequest) {
	}
}
