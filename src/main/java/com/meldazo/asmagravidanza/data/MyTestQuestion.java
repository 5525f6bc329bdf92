/*
 * One questionnaire item as parsed by the ACQ and ACT managers: eight option texts with their
 * score values, plus identifying and display fields.
 */
package com.meldazo.asmagravidanza.data;

public class MyTestQuestion {

	public Integer questionNumber;
	/**
	 * These are boxed Integers, filled from getInt and unboxed when MyTestManager adds them to the
	 * score.
	 */
	public Integer answer_01_Value;
	public Integer answer_02_Value;
	public Integer answer_03_Value;
	public Integer answer_04_Value;
	public Integer answer_05_Value;
	public Integer answer_06_Value;
	public Integer answer_07_Value;
	public Integer answer_08_Value;
	
	public String answer_01_Text;
	public String answer_02_Text;
	public String answer_03_Text;
	public String answer_04_Text;
	public String answer_05_Text;
	public String answer_06_Text;
	public String answer_07_Text;
	public String answer_08_Text;
	
	public String questionID;
	public String questionText;
	public String questionTitle;
	public String testType;
	public String status;
	
	public MyTestQuestion(){		
	}
}
