/*
 * Parses the ACT questionnaire definition stored under TEST_ACT_JSON into a list of questions and
 * a list of result entries. MyTestManager owns one instance and calls initialize once. It then
 * sums the answer values from these questions without dividing them, unlike ACQ. Both getters
 * return null until initialize has run.
 */
package com.meldazo.asmagravidanza.data;

import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyTestACTManager {

	private List<MyTestQuestion> questions;
	private List<MyTestResult> results;
	
	/**
	 * Fresh lists on every call mean a second call discards the earlier content and parses again.
	 */
	public void initialize() {
		questions = new ArrayList<MyTestQuestion>();
		results = new ArrayList<MyTestResult>();
		
		try {
    		MyDataManager dm = MyDataManager.getInstance();
    		MyConstants c = dm.getConstants("TEST_ACT_JSON");
    		// A null constant or a null value skips parsing and leaves two empty lists.
    		if (c != null) {
    			if (c.getValueString() != null) {

	    			String json = c.getValueString();
	    		    JSONObject jObj = new JSONObject(json);
		        	// The JSON root must be an object holding Results and Questions arrays; if
		        	// either is missing, it throws here, before any entry is read.
		        	JSONArray arrayResults = jObj.getJSONArray("Results");
		        	JSONArray arrayQuestions = jObj.getJSONArray("Questions");
		        	
		        	// Each Results entry needs ValueUpTo as an int, plus Description and ResultID
		        	// as strings.
		        	for(int i = 0; i < arrayResults.length(); ++i) {
		        		final JSONObject r = arrayResults.getJSONObject(i);
		        		
		        		int ValueUpTo = r.getInt("ValueUpTo");
		        		String Description = r.getString("Description");
		        		String ResultID = r.getString("ResultID");
		        		
		        		MyTestResult tr = new MyTestResult();
		        		tr.valueUpTo = ValueUpTo;
		        		tr.desc = Description;
		        		tr.resultID = ResultID;

		        		results.add(tr);
		        	}
		        	
		        	// Questions are read only after all results have succeeded, so a bad result
		        	// entry leaves the question list empty.
		        	for(int i = 0; i < arrayQuestions.length(); ++i) {
		        		final JSONObject r = arrayQuestions.getJSONObject(i);
		        		
		        		// All 22 keys are mandatory. One missing key stops the loop, so only the
		        		// questions before the faulty entry remain.
		        		int QuestionNumber = r.getInt("QuestionNumber");
		        		int Answer_01_Value = r.getInt("Answer_01_Value");
		        		int Answer_02_Value = r.getInt("Answer_02_Value");
		        		int Answer_03_Value = r.getInt("Answer_03_Value");
		        		int Answer_04_Value = r.getInt("Answer_04_Value");
		        		int Answer_05_Value = r.getInt("Answer_05_Value");
		        		int Answer_06_Value = r.getInt("Answer_06_Value");
		        		int Answer_07_Value = r.getInt("Answer_07_Value");
		        		int Answer_08_Value = r.getInt("Answer_08_Value");
		        		
		        		String Answer_01_Text = r.getString("Answer_01_Text");
		        		String Answer_02_Text = r.getString("Answer_02_Text");
		        		String Answer_03_Text = r.getString("Answer_03_Text");
		        		String Answer_04_Text = r.getString("Answer_04_Text");
		        		String Answer_05_Text = r.getString("Answer_05_Text");
		        		String Answer_06_Text = r.getString("Answer_06_Text");
		        		String Answer_07_Text = r.getString("Answer_07_Text");
		        		String Answer_08_Text = r.getString("Answer_08_Text");
		        		
		        		String QuestionID = r.getString("QuestionID");
		        		String QuestionText = r.getString("QuestionText");
		        		String QuestionTitle = r.getString("QuestionTitle");
		        		String TestType = r.getString("TestType");
		        		String Status = r.getString("Status");
		        		
		        		// MyTestManager matches questionID against each MyTestAnswer.questionID,
		        		// and when IDs repeat only the first listed question is used.
		        		MyTestQuestion tr = new MyTestQuestion();
		        		tr.questionNumber = QuestionNumber;
		        		tr.answer_01_Value = Answer_01_Value;
		        		tr.answer_02_Value = Answer_02_Value;
		        		tr.answer_03_Value = Answer_03_Value;
		        		tr.answer_04_Value = Answer_04_Value;
		        		tr.answer_05_Value = Answer_05_Value;
		        		tr.answer_06_Value = Answer_06_Value;
		        		tr.answer_07_Value = Answer_07_Value;
		        		tr.answer_08_Value = Answer_08_Value;
		        		tr.answer_01_Text = Answer_01_Text;
		        		tr.answer_02_Text = Answer_02_Text;
		        		tr.answer_03_Text = Answer_03_Text;
		        		tr.answer_04_Text = Answer_04_Text;
		        		tr.answer_05_Text = Answer_05_Text;
		        		tr.answer_06_Text = Answer_06_Text;
		        		tr.answer_07_Text = Answer_07_Text;
		        		tr.answer_08_Text = Answer_08_Text;
		        		tr.questionID = QuestionID;
		        		tr.questionText = QuestionText;
		        		tr.questionTitle = QuestionTitle;
		        		tr.testType = TestType;
		        		tr.status = Status;

		        		questions.add(tr);
		        	}
		        	
    			}
			}
        } catch (Exception e) {
        	// The exception is printed and swallowed, so initialize does not pass parse errors on
        	// to its caller.
        	e.printStackTrace();
        }
	}
	
	/**
	 * Hands out the internal list itself, so edits made by callers change later scores.
	 */
	public List<MyTestQuestion> getQuestions() {
		return questions;
	}
	
	public List<MyTestResult> getResults() {
		return results;
	}
	
}
