/*
 * Builds medication diary entries for the current user: a lazily created single instance hands out
 * unsaved MyMedsDiary objects filled from the caller's values.
 */
package com.meldazo.asmagravidanza.data;

import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

public class MyMedsDiaryManager {

	private static MyMedsDiaryManager instance = null;

	private MyMedsDiaryManager() {		
	}
	
	public static MyMedsDiaryManager getInstance() {
		if (instance == null) {
			instance = new MyMedsDiaryManager();
			instance.initialize();
		}

		return instance;
	}

	public void initialize() {
	}
	
	public MyMedsDiary createMedsDiaryToSave(String name, String desc, String type, String dosage, String dayTime, String note) {
		MyMedsDiary d = new MyMedsDiary();
		d.setName(name);
		d.setDesc(desc);
		d.setType(type);
		d.setDosage(dosage);
		d.setDayTime(dayTime);
		d.setNote(note);
		// The owner comes from MyUserData at call time, not from a parameter, and the object is
		// returned without being stored.
		d.setUserID(MyUserData.getUserID());

		return d;
	}
	
}
