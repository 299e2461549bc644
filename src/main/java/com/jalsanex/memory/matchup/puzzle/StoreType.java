package com.jalsanex.memory.matchup.puzzle;

/**
 * The store this build is for, and its AdMob ad unit ids (Google's published test units).
 */
public class StoreType {

	public static boolean GOOGLE = true;
	public static boolean AMAZON = false;
	public static boolean SAMSUNG = false;
	public static boolean OTHERS = false;

	public static String admob_id_small = "ca-app-pub-3940256099942544/6300978111";
	public static String admob_id_large = "ca-app-pub-3940256099942544/1033173712";
}
