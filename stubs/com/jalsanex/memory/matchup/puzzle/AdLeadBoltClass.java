// Stand-in for the LeadBolt ad network, which can't be had here: the game's calls return and no
// ad shows.
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;

public class AdLeadBoltClass {

	public static void leadBoltAds(Activity activity) {
	}
}
