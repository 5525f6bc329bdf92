package com.meldazo.asmagravidanza.activities.doctor;

/**
 * A patient as the doctor sees it, built from the patient's BK_USER_DETAILS row.
 */
public class MyDoctorPatient {

	public String name;
	public String surname;
	public String userID;

	public MyDoctorPatient(String name, String surname, String userID) {
		this.name = name;
		this.surname = surname;
		this.userID = userID;
	}
}
