package com.jalsanex.memory.matchup.puzzle;

import android.content.Context;

/**
 * Turns a length in dp into pixels for the screen's density: 5 dp at density 2 is 10 px.
 */
public class PxToDp {

	public static int pxToDpConverter(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}
}
