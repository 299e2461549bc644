/*
 * Holds one process-wide instance that lazily creates and shares a DataBaseClass, a SoundManager
 * and a GameHandler. It also has helpers that read and write strings in a private
 * SharedPreferences file named after the package. getRefrenceWrapper creates the instance on the
 * first call. The constructor then prepares the GameHandler's images, registers two sounds under
 * ids 1 and 2, and constructs a StoreType. Later calls return the same object, whatever activity
 * they pass.
 */
package com.jalsanex.memory.matchup.puzzle;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

public class RefrenceWrapper {
	
	DataBaseClass dataBaseClass ;
	SoundManager  soundManager;
	GameHandler	  gameHandler;
	/**
	 * Static, so the activity stored by the first call stays referenced for as long as this class
	 * stays loaded.
	 */
	public static  RefrenceWrapper refrenceWrapper=null;
	private Activity 	 activity;
	

	public  static RefrenceWrapper getRefrenceWrapper(Activity  activity){
		if(refrenceWrapper ==null)
			refrenceWrapper = new RefrenceWrapper(activity);
		return refrenceWrapper;
	}
	
	public RefrenceWrapper(Activity activity) {
		super();
		this.activity = activity;
		// Must come after the activity assignment, because getGameHandler builds the GameHandler
		// with this.activity.
		getGameHandler().addImage();
		getGameHandler().insertImageInVector();
		// initSounds is called before the addSound calls, which register click_on under id 1 and
		// magic under id 2.
		getSoundManager().initSounds(activity.getApplicationContext());
		getSoundManager().addSound(1,R.raw.click_on);
		getSoundManager().addSound(2,R.raw.magic);
		new StoreType ();
		
		
	}
	
	public DataBaseClass getDatabaBaseClass() {
		
		if(dataBaseClass ==null){
			dataBaseClass = new DataBaseClass(this);
		}
		return dataBaseClass;
	}
	
	public SoundManager getSoundManager() {
		if(soundManager ==null){
			soundManager = new SoundManager();
		}
		return soundManager;
	}
	
	public GameHandler getGameHandler() {
		if(gameHandler ==null){
			gameHandler = new GameHandler(this,activity);
		}
		return gameHandler;
	}
	
	/*==================================================================
	 				//SHARED PREFERENCES API'S
	 ===================================================================*/
	
	/**Reads a stored string value, or null if the key is absent
	 */
	public String getRecordStore(Activity context, String key){
		// The file name is the package name, so both helpers use the same preferences whichever
		// activity is passed.
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		return prefs.getString(key, null);
    }
	
	/**Stores a string value under the given key
	 */
	public void addRecordStore(Activity context, String key, String value){
		SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		// commit() writes synchronously and returns only once the write is done, so a read right
		// after it sees the new value.
		editor.commit();
	}
}
