/*
 * One answered question: its ID and the chosen option as text.
 */
package com.meldazo.asmagravidanza.data;

public class MyTestAnswer {

	public String questionID;
	public String answerValue;
	
	public MyTestAnswer(){		
	}
}
