// Stand-in for the cross-promotion library's ShowPopUp (com.promo). With no promotion list there
// is nothing to promote, so no popup shows.
package com.promo;

import android.app.Activity;

public class ShowPopUp {

	public void showDefaultPopup(Activity activity, String promotions, String store) {
	}
}
