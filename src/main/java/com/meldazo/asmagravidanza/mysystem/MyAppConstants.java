/*
 * Collects the fixed strings the app shares: status values, separators for lists kept in one
 * string, preference keys for per-user data, and lookup keys for server-side constants.
 * IS_AUTOCERTIFICATION_NEEDED is the only method, and it reads one such constant from
 * MyDataManager each time it is called.
 */
package com.meldazo.asmagravidanza.mysystem;

import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;

public class MyAppConstants {

	/**
	 * MyUserData writes STATUS_DISABLED into the three doctor authorisation entries when the login
	 * data is reset.
	 */
	public static final String STATUS_ENABLED = "ENABLED";
	public static final String STATUS_DISABLED = "DISABLED";
	public static final String ARRAY_LINKS_SEPARATOR = ",";
	public static final String APP_FOLDER_NAME = "AsmaInGravidanza";
	public static final String KEY_ROOT = "ROOT";
			
	/**
	 * These four are mutable statics, not final, so any code can reassign them at runtime and
	 * every later reader sees the new value.
	 */
	public static String BACKENDLESS_APP_ID = "YOUR_BACKENDLESS_APP_ID";
	public static String BACKENDLESS_SECRET_KEY = "YOUR_BACKENDLESS_SECRET_KEY";
	public static String BACKENDLESS_VERSION = "v1";
	public static String PUSH_PROJECT_ID="YOUR_PUSH_PROJECT_ID";
	
	public static String CHANNEL_NEWS = "News";
	public static String PERSON_TYPE_CONTRIBUTOR = "CONTRIBUTOR";
	
	public static final String MED_PREGNANT_TYPE_GREEN = "GREEN";
	public static final String MED_PREGNANT_TYPE_ORANGE = "ORANGE";
	public static final String MED_PREGNANT_TYPE_RED = "RED";
	public static final String TEST_ACQ_JSON = "TEST_ACQ_JSON";
	public static final String TEST_ACT_JSON = "TEST_ACT_JSON";
	public static final String MEDS_PREGNANT_JSON = "MEDS_PREGNANT_JSON";
	
	
	/**
	 * Separators for lists held in a single string. When passed to String.split they are read as
	 * regular expressions, but these single characters carry no special meaning there, so they
	 * split literally.
	 */
	public static final String ARRAY_IDS_SEPARATOR = ",";
	public static final String ARRAY_ANSWERS_SEPARATOR = ",";
	public static final String ARRAY_ANSWERS_INTERNAL_SEPARATOR = ":";
	public static final String ARRAY_PROFESSIONS_SEPARATOR = ";";
	
	/**
	 * Answer codes are strings, not ints, so compare them with equals rather than ==.
	 */
	public static final String TEST_ANSWER_01 = "1";
	public static final String TEST_ANSWER_02 = "2";
	public static final String TEST_ANSWER_03 = "3";
	public static final String TEST_ANSWER_04 = "4";
	public static final String TEST_ANSWER_05 = "5";
	public static final String TEST_ANSWER_06 = "6";
	public static final String TEST_ANSWER_07 = "7";
	public static final String TEST_ANSWER_08 = "8";
	
	public static final String TEST_TYPE_ACT = "ACT";
	public static final String TEST_TYPE_ACQ ="ACQ";
	
	public static final String MEDS_DIARY_TYPE_NORMAL ="NORMAL";
	public static final String MEDS_DIARY_TYPE_EMERGENCY ="EMERGENCY";
	
	
	public static final String INTERNAL_ID_MED_DIARY_01 ="MED_DIARY_01";
	public static final String INTERNAL_ID_MED_DIARY_02 ="MED_DIARY_02";
	public static final String INTERNAL_ID_MED_DIARY_03 ="MED_DIARY_03";
	public static final String INTERNAL_ID_MED_DIARY_04 ="MED_DIARY_04";
	
	/**
	 * Returns true only when a constant named AUTOCERTIFICATION_NEEDED exists and its Boolean
	 * value is non-null and true; a missing constant or a null value both give false. The null
	 * check must come first because comparing a null Boolean with == true unboxes it and throws
	 * NullPointerException.
	 */
	public static boolean IS_AUTOCERTIFICATION_NEEDED() {
		
		MyConstants c = MyDataManager.getInstance().getConstants("AUTOCERTIFICATION_NEEDED");
		if(c!=null && c.getValueBoolean()!=null && c.getValueBoolean()==true)
			return true;
		else
			return false;
				
	}
	
	/**
	 * Keys under which MyUserData stores the current login in MySystem's preferences file;
	 * changing a value here leaves data already saved under the old key unreachable.
	 */
	public static final String USERDATA_USER_ID = "USERDATA_USER_ID";
	public static final String USERDATA_PWD = "USERDATA_PWD";
	public static final String USERDATA_OBJECT_ID = "USERDATA_OBJECT_ID";
	public static final String USERDATA_IS_DOCTOR = "isDoctor";
	public static final String USERDATA_DOCTOR_EMAIL = "USERDATA_DOCTOR_EMAIL";
	public static final String USERDATA_DOCTOR_AUTH_01 = "USERDATA_DOCTOR_AUTH_01";
	public static final String USERDATA_DOCTOR_AUTH_02 = "USERDATA_DOCTOR_AUTH_02";
	public static final String USERDATA_DOCTOR_AUTH_03 = "USERDATA_DOCTOR_AUTH_03";
	public static final String USERDATA_NAME = "USERDATA_NAME";
	public static final String USERDATA_SURNAME = "USERDATA_SURNAME";
	public static final String USERDATA_EMAIL = "USERDATA_EMAIL";
	public static final String USERDATA_EMERGENCY_MED = "USERDATA_EMERGENCY_MED";
	
	public static final String TEST_ACT_RESULT_01_TITLE = "TEST_ACT_RESULT_01_TITLE";
	public static final String TEST_ACT_RESULT_01_MESSAGE = "TEST_ACT_RESULT_01_MESSAGE";
	public static final String TEST_ACT_RESULT_02_TITLE = "TEST_ACT_RESULT_02_TITLE";
	public static final String TEST_ACT_RESULT_02_MESSAGE = "TEST_ACT_RESULT_02_MESSAGE";
	public static final String TEST_ACT_RESULT_03_TITLE = "TEST_ACT_RESULT_03_TITLE";
	public static final String TEST_ACT_RESULT_03_MESSAGE = "TEST_ACT_RESULT_03_MESSAGE";
	public static final String TEST_ACQ_RESULT_HAPPY_TITLE = "TEST_ACQ_RESULT_HAPPY_TITLE";
	public static final String TEST_ACQ_RESULT_HAPPY_MESSAGE = "TEST_ACQ_RESULT_HAPPY_MESSAGE";
	public static final String TEST_ACQ_RESULT_SAD_TITLE = "TEST_ACQ_RESULT_SAD_TITLE";
	public static final String TEST_ACQ_RESULT_SAD_MESSAGE = "TEST_ACQ_RESULT_SAD_MESSAGE";
	
}
