/*
 * Plain holder for one pregnancy medication entry parsed from JSON.
 */
package com.meldazo.asmagravidanza.data;

public class MyMedsPregnant {

	public String name;
	public String desc;
	public String medType;
	public String status;
	
	public MyMedsPregnant(){		
	}
}
