/*
 * Reads and writes the logged-in user's profile in MySystem's preferences file, one string per
 * MyAppConstants.USERDATA_* key, and returns an empty string for anything never saved. Each save
 * opens its own editor and commits a single value. IS_DOCTOR is kept in memory only and changes
 * what getUserID returns.
 */
package com.meldazo.asmagravidanza.mysystem;

import android.content.SharedPreferences;

import com.meldazo.asmagravidanza.activities.doctor.MyDoctorLoginActivity;

public class MyUserData {

	/**
	 * Not persisted, so it starts as false each time the class is loaded; resetPerDifferentLogin
	 * does not change it.
	 */
	public static boolean IS_DOCTOR = false;
	
	/**
	 * Blanks the identity and contact fields and sets all three doctor authorisations to
	 * STATUS_DISABLED. The emergency medication entry is not cleared. Each call commits on its own
	 * rather than in one editor transaction.
	 */
	public static void resetPerDifferentLogin() {
				
		saveObjectID("");
		saveUserID("");
		savePwd("");
		saveName("");
		saveSurname("");
		saveEmail("");
		saveDoctorEmail("");
		saveDoctorAuth01(MyAppConstants.STATUS_DISABLED);
		saveDoctorAuth02(MyAppConstants.STATUS_DISABLED);
		saveDoctorAuth03(MyAppConstants.STATUS_DISABLED);
		
		
	}
	
	public static void saveObjectID(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_OBJECT_ID, val);
		editor.commit();
	}
	
	public static String getObjectID() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_OBJECT_ID, "");
	}
	
	/**
	 * Stores the address in lower case, so the other side of any comparison against getDoctorEmail
	 * must be lower-cased too. val must be non-null because toLowerCase is called on it.
	 */
	public static void saveDoctorEmail(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_DOCTOR_EMAIL, val.toLowerCase());
		editor.commit();
	}
	
	public static String getDoctorEmail() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_DOCTOR_EMAIL, "");
	}
	
	public static void saveDoctorAuth01(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_DOCTOR_AUTH_01, val);
		editor.commit();
	}
	
	/**
	 * Returns an empty string, not STATUS_DISABLED, when nothing has been saved yet; the same
	 * holds for the other two authorisation getters.
	 */
	public static String getDoctorAuth01() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_DOCTOR_AUTH_01, "");
	}
	
	public static void saveDoctorAuth02(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_DOCTOR_AUTH_02, val);
		editor.commit();
	}
	
	public static String getDoctorAuth02() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_DOCTOR_AUTH_02, "");
	}
	
	public static void saveDoctorAuth03(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_DOCTOR_AUTH_03, val);
		editor.commit();
	}
	
	public static String getDoctorAuth03() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_DOCTOR_AUTH_03, "");
	}
	
	
	
	
	
	public static void saveUserID(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_USER_ID, val);
		editor.commit();
	}
	
	/**
	 * When IS_DOCTOR is set and a patient is selected in MyDoctorLoginActivity, returns that
	 * patient's userID instead of the stored one, so every caller that reads the user ID works on
	 * the selected patient. With no patient selected it falls back to the saved value, or an empty
	 * string.
	 */
	public static String getUserID() {	
		
		if(IS_DOCTOR && MyDoctorLoginActivity.patientSelected!=null)
			return MyDoctorLoginActivity.patientSelected.userID;
		else
			return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_USER_ID, "");
		
		
	}
	
	
	public static void saveName(String name) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_NAME, name);
		editor.commit();
	}
	
	public static String getName() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_NAME, "");
	}
	
	public static void saveSurname(String surname) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_SURNAME, surname);
		editor.commit();
	}
	
	public static String getSurname() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_SURNAME, "");
	}
	
	public static void saveEmail(String email) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_EMAIL, email);
		editor.commit();
	}
	
	public static String getEmail() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_EMAIL, "");
	}
	
	public static void savePwd(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_PWD, val);
		editor.commit();
	}
	
	public static String getPwd() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_PWD, "");
	}
	
	/**
	 * Not cleared by resetPerDifferentLogin, so this value survives a change of login.
	 */
	public static void saveEmergencyMed(String val) {
		SharedPreferences preferences = MySystem.getSharedPreferences();
		SharedPreferences.Editor editor =  preferences.edit();
		editor.putString(MyAppConstants.USERDATA_EMERGENCY_MED, val);
		editor.commit();
	}
	
	public static String getEmergencyMed() {	
		return MySystem.getSharedPreferences().getString(MyAppConstants.USERDATA_EMERGENCY_MED, "");
	}
	
	
}
