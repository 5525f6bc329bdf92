/*
 * One Results entry from a test JSON: ValueUpTo, description and ID.
 */
package com.meldazo.asmagravidanza.data;

public class MyTestResult {

	public int valueUpTo;
	public String desc;
	public String resultID;
	
	public MyTestResult(){		
	}
}
