package com.meldazo.asmagravidanza.activities.doctor;

import java.util.Comparator;

public class PatientSorter implements Comparator<MyDoctorPatient> {

	public static final int ORDER_TYPE_ASC = 0;
	public static final int ORDER_TYPE_DESC = 1;	// default order type

	private int order = ORDER_TYPE_DESC;

	public PatientSorter()
	{
		
	}
	
	public PatientSorter(int inOrder)
	{
		order = inOrder;
	}
	
	@Override
	public int compare(MyDoctorPatient t0, MyDoctorPatient t1)
	{
		// Only ORDER_TYPE_ASC compares surnames as given (A to Z), and every other value reverses
		// the comparison. Surnames must be non-null.
		if (order == ORDER_TYPE_ASC)
			return t0.surname.compareTo(t1.surname);
		else
			return t1.surname.compareTo(t0.surname);
	}

}
