/*
 * Orders MyMedsDiary entries by their getCreated value, newest first unless the constructor is
 * given ORDER_TYPE_ASC.
 */
package com.meldazo.asmagravidanza.activities.doctor;

import com.meldazo.asmagravidanza.dao.MyMedsDiary;

import java.util.Comparator;

public class EmergencyMedSorter implements Comparator<MyMedsDiary> {

	public static final int ORDER_TYPE_ASC = 0;
	public static final int ORDER_TYPE_DESC = 1;	// default order type

	private int order = ORDER_TYPE_DESC;

	public EmergencyMedSorter()
	{
		
	}
	
	public EmergencyMedSorter(int inOrder)
	{
		order = inOrder;
	}
	
	@Override
	public int compare(MyMedsDiary t0, MyMedsDiary t1)
	{
		// Any order value other than ORDER_TYPE_ASC reverses the comparison, so an unknown value
		// behaves like descending.
		if (order == ORDER_TYPE_ASC)
			return t0.getCreated().compareTo(t1.getCreated());
		else
			return t1.getCreated().compareTo(t0.getCreated());
	}

}
