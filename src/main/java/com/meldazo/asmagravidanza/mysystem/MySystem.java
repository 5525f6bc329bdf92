/*
 * Gives static access to one private SharedPreferences file named by KEY_PREFERENCES, and stores
 * flags and a device identifier in it. It also exposes two password settings read from
 * MyDataManager constants. Every preference method goes through getSharedPreferences, which needs
 * the static context to be assigned first. Writes use commit, so each setter blocks until the
 * value is saved.
 */
package com.meldazo.asmagravidanza.mysystem;

import android.content.Context;
import android.content.SharedPreferences;

import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;

import java.util.UUID;

public class MySystem {
		
	private static final String PARSE_EVENT_CONSTANTS_PASSWORD_NEEDED = "PASSWORD_NEEDED";
	private static final String PARSE_EVENT_CONSTANTS_PASSWORD_NEEDED_STRING = "PASSWORD_NEEDED_STRING";
	private static final String UUID_KEY = "DEVICE_UUID";
	
	public static final String KEY_PREFERENCES = "KEY_PREFERENCES";
	public static final String KEY_AUTO_CERTIFICATION = "KEY_AUTO_CERTIFICATION";
	public static final String KEY_PWD_CERTIFICATION = "KEY_PWD_CERTIFICATION";
		
	/**
	 * Must be set before any preference method runs; while it is null, getSharedPreferences throws
	 * NullPointerException.
	 */
	public static Context context;
	
	/**
	 * Returns the stored identifier when it is longer than one character. Otherwise it generates a
	 * random UUID, strips the hyphens (leaving 32 hex characters), then saves and returns that
	 * value. synchronized stops two concurrent first calls from saving two different identifiers.
	 */
	public synchronized static String getUUID() {
		SharedPreferences data = getSharedPreferences();
		String uuid;
		if (data.contains(UUID_KEY)) {
			uuid = data.getString(UUID_KEY, "");
			if ((uuid != null) && (uuid.length() > 1)) {
				return uuid;
			}
		}

		uuid = UUID.randomUUID().toString().replace("-", "");

		SharedPreferences.Editor editor = data.edit();
		editor.putString(UUID_KEY, uuid);
		editor.commit();

		return uuid;
	}
	
	/**
	 * Follows the same rule as MyAppConstants.IS_AUTOCERTIFICATION_NEEDED: only a present,
	 * non-null, true Boolean gives true.
	 */
	public static boolean IS_PASSWORD_NEEDED() {
		
		MyConstants c = MyDataManager.getInstance().getConstants(PARSE_EVENT_CONSTANTS_PASSWORD_NEEDED);
		if(c!=null && c.getValueBoolean()!=null && c.getValueBoolean()==true)
			return true;
		else
			return false;
				
	}
	
	/**
	 * Splits the constant's string value on semicolons, so "a;b" gives ["a", "b"]; with no such
	 * constant the array is empty. String.split drops trailing empty entries, so "a;" gives ["a"].
	 */
	public static String[] GET_POSSIBLE_PWDS() {
		
		MyConstants c = MyDataManager.getInstance().getConstants(PARSE_EVENT_CONSTANTS_PASSWORD_NEEDED_STRING);
		if(c!=null )
			return c.getValueString().split(";");
		else
			return new String[0];
				
	}
	
	/* SHARED PREFERENCES */
	public static SharedPreferences getSharedPreferences(){
		return context.getSharedPreferences(KEY_PREFERENCES, Context.MODE_PRIVATE);
	}
		
	public static final String KEY_DOWNLOADED_EVERYTHING_ONCE = "DOWNLOADED_EVERYTHING_ONCE";
	
	/**
	 * Returns false when nothing has been stored yet, as do the other boolean getters in this
	 * class.
	 */
	public static boolean isDownloadEverythingOnce(){
		boolean res;
		SharedPreferences preferences = getSharedPreferences();
		res = preferences.getBoolean(KEY_DOWNLOADED_EVERYTHING_ONCE, false);
		return res;
	}
	
	public static void setDownloadEverythingOnce (boolean occurence){
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putBoolean(KEY_DOWNLOADED_EVERYTHING_ONCE, occurence);
		editor.commit();
	}
	
		
	
	public static boolean isAutoCertification(){
		boolean res;
		SharedPreferences preferences = getSharedPreferences();
		res = preferences.getBoolean(MySystem.KEY_AUTO_CERTIFICATION, false);
		return res;
	}
	
	public static void SetAutoCertification (boolean val){
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putBoolean(MySystem.KEY_AUTO_CERTIFICATION, val);
		editor.commit();
	}
	
	public static boolean isPasswordCertified(){
		boolean res;
		SharedPreferences preferences = getSharedPreferences();
		res = preferences.getBoolean(MySystem.KEY_PWD_CERTIFICATION, false);
		return res;
	}
	
	public static void SetPasswordCertification (boolean val){
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putBoolean(MySystem.KEY_PWD_CERTIFICATION, val);
		editor.commit();
	}
	
	/*
	 * ADMIN MODE
	 */
	
	private static final String PREF_ADMIN_MODE = "ADMIN_MODE";
	public static boolean isAdminMode(){
		SharedPreferences preferences = getSharedPreferences();
		return preferences.getBoolean(PREF_ADMIN_MODE, false);
	}
	
	public static void setAdminMode(boolean value){
		SharedPreferences preferences = getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putBoolean(PREF_ADMIN_MODE, value);
		editor.commit();
	}

}
