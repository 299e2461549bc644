/*
 * Builds store intents from the StoreType flags. getReviewURL and playStoreLink pick a page for
 * this package, and startReview and downloadFreeApps open a page with ACTION_VIEW. The two URL
 * getters test SAMSUNG, then AMAZON, and fall back to a Google Play link. downloadFreeApps tests
 * GOOGLE or OTHERS first.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ReviewHandler {
	
	/**
	 * The market scheme opens the app's page in an installed store client rather than in a
	 * browser.
	 */
	private static String googleReviewURL   = "market://details?id=com.jalsanex.memory.matchup.puzzle";
	private static String amazonReviewURL   = "http://www.amazon.com/gp/mas/dl/android?p=com.jalsanex.memory.matchup.puzzle";
	private static String samsungReviewUrl  = "samsungapps://ProductDetail/com.jalsanex.memory.matchup.puzzle";
	
	
	/**Start Review Link According to Store Type
	 * @param context
	 */
	public static void startReview(Context context){
		Intent browserIntent  = new Intent(Intent.ACTION_VIEW, Uri.parse(getReviewURL()));
		// setFlags replaces all existing flags, so the grant flags have to be added after it with
		// addFlags.
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		context.startActivity(browserIntent);
	}
	


	/** Open Apps in Device Play Store
	 * @param activity
	 */
	public static void downloadFreeApps(Activity activity){
		Intent browserIntent  = null;
		
		// If more than one flag is true, the first matching branch wins, and GOOGLE or OTHERS is
		// tested before SAMSUNG and AMAZON.
		if(StoreType.GOOGLE || StoreType.OTHERS){
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/search?q=sampleappstudio&c=apps"));
		}
		else if(StoreType.SAMSUNG){
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://apps.samsung.com/mercury/topApps/topAppsDetail.as?productId=000000882925&listYN=Y"));
		}  
		else if(StoreType.AMAZON){
			browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://tinyurl.com/m4sbvke"));
		}
		
		browserIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		browserIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
		activity.startActivity(browserIntent);
	}
	
	public static String getReviewURL(){
		// Example: with SAMSUNG false and AMAZON true, amazonReviewURL is returned; with both
		// false, googleReviewURL is returned.
		return StoreType.SAMSUNG ? samsungReviewUrl :StoreType.AMAZON ? amazonReviewURL : googleReviewURL;
	}
	
	public static String playStoreLink(){
		// Differs from getReviewURL only in the fallback, an https web link that a share recipient
		// can open without a store client.
		return StoreType.SAMSUNG ? samsungReviewUrl :StoreType.AMAZON  ? amazonReviewURL : "https://play.google.com/store/apps/details?id=com.jalsanex.memory.matchup.puzzle";
	}
}
