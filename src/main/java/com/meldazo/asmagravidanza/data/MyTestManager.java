/*
 * Creates completed test records for ACQ and ACT questionnaires. A lazily created single instance
 * builds both question managers once. Then createTestCompletedToSave assigns a fresh test ID based
 * on the stored tests, serializes the answers through MyTest and stores a score computed from the
 * loaded question values.
 */
package com.meldazo.asmagravidanza.data;

import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;

import java.util.Date;
import java.util.List;

public class MyTestManager {

	public MyTestACQManager acqManager;
	public MyTestACTManager actManager;
	
	private static MyTestManager instance = null;

	private MyTestManager() {		
	}
	
	public static MyTestManager getInstance() {
		if (instance == null) {
			instance = new MyTestManager();
			instance.initialize();
		}

		return instance;
	}
	
	private void initialize() {
		acqManager = new MyTestACQManager();
		acqManager.initialize();
		actManager = new MyTestACTManager();
		actManager.initialize();
	}
	
	/**
	 * Counts the stored tests of this type, then tries the suffixes count+1 through count+99 until
	 * no stored test of any type has that ID. For example, stored TEST_ACT_1 and TEST_ACT_3 give a
	 * count of 2; TEST_ACT_3 is taken, so TEST_ACT_4 is returned.
	 */
	private String getTestId(String testType) {
		
		List<MyTest> allTests = MyDataManager.getInstance().allTest();
		
		int totaltest = 0;
		for (int i = 0; i < allTests.size(); ++i){
			MyTest t = allTests.get(i);
			if (t.getTestType().equals(testType))
				totaltest++;
		}
		
		String newID = "";
		
		boolean isOk = false;
		for(int k = 1; k < 100; ++k) {
			newID = "TEST_" + testType + "_" + (totaltest + k);

			boolean idAlreadyExists = false;

			for (int i = 0; i < allTests.size(); ++i){
				MyTest t = allTests.get(i);
				if (t.getTestID().equals(newID)){
					idAlreadyExists = true;
					break;
				}
			}
			
			if (!idAlreadyExists) {
				isOk = true;
				break;
			}
		}

		// If all 99 candidates are taken, the current time in milliseconds is appended to the
		// count+1 form.
		if (!isOk)
			newID = "TEST_" + testType + "_" + (totaltest + 1) + "_" + System.currentTimeMillis();
				
		return newID;
	}
	
	public MyTest createTestCompletedToSave(String testType, List<MyTestAnswer> answers) {
		MyTest newTest = new MyTest();
		
		String testId = getTestId(testType);
		newTest.setTestID(testId);
		newTest.setTestType(testType);
		newTest.setCreationDate(new Date());
		
		String answerToSave = newTest.getAllAnswersToSave(answers);
		newTest.setAnswers(answerToSave);

		double totalResult = getTestTotalResult(testType, answers);
		newTest.setResult(totalResult);

		return newTest;
	}
	
	/**
	 * Each answer adds the value of the option its string names, taken from the first question
	 * with the same ID. Unknown IDs, and strings outside "1" to "8", add nothing.
	 */
	public double getTestTotalResult(String testType, List<MyTestAnswer> answers) {
		
		List<MyTestQuestion> allQuestions = null;
		if (testType.equals("ACQ"))
			allQuestions = acqManager.getQuestions(); 
		else if (testType.equals("ACT"))
			allQuestions = actManager.getQuestions();

		double totalResult = 0;
		for (int i = 0; i < answers.size(); ++i) {
			MyTestAnswer a = answers.get(i);

			for (int j = 0; j < allQuestions.size(); ++j) {
				MyTestQuestion tq = allQuestions.get(j);
				if (tq.questionID.equals(a.questionID)) {

					if (a.answerValue.equals("1"))
						totalResult += tq.answer_01_Value;
					else if (a.answerValue.equals("2"))
						totalResult += tq.answer_02_Value;
					else if (a.answerValue.equals("3"))
						totalResult += tq.answer_03_Value;
					else if (a.answerValue.equals("4"))
						totalResult += tq.answer_04_Value;
					else if (a.answerValue.equals("5"))
						totalResult += tq.answer_05_Value;
					else if (a.answerValue.equals("6"))
						totalResult += tq.answer_06_Value;
					else if (a.answerValue.equals("7"))
						totalResult += tq.answer_07_Value;
					else if (a.answerValue.equals("8"))
						totalResult += tq.answer_08_Value;

					break;
				}
			}
		}
		
		// ACQ divides by the number of loaded questions, not by the number of answers. For
		// example, answers worth 2, 3 and 1 against seven loaded questions give 6/7. ACT keeps the
		// plain sum.
		if (testType.equals("ACQ"))
			totalResult /= allQuestions.size(); 
		else if (testType.equals("ACT")) {
			
		}
		
		return totalResult;
	}
	
}
