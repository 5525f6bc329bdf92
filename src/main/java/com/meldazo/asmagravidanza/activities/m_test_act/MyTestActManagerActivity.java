/*
 * Runs a questionnaire screen that shows an ordered list of questions one at a time, then a scored
 * result page from which the user can mail the score to a doctor. onCreate picks the mode: with no
 * test id in the intent it starts a fresh run, and with an id it loads a stored test's answers for
 * browsing. Tapping an answer fills a single pending answer, and the confirm button moves it into
 * the answer list and advances. On the last question the whole list is sent over the network
 * before the result is shown. A null _currentQuestion is the shared signal for the result page,
 * and every state change ends in refreshAll, which redraws both the question/result area and the
 * bottom bar.
 */
package com.meldazo.asmagravidanza.activities.m_test_act;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.backendless.utils.StringUtils;
import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.dao.MyConstants;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.data.MyTestAnswer;
import com.meldazo.asmagravidanza.data.MyTestManager;
import com.meldazo.asmagravidanza.data.MyTestQuestion;
import com.meldazo.asmagravidanza.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for the test, reached with KEY_TEST optionally carrying the id of an already stored test.
 */
public class MyTestActManagerActivity extends MyBaseActivity {
	
	//STATIC
	public static final String KEY_TEST = "KEY_TEST";
	
	//VIEWS
	private LinearLayout containerQuestion;
	private LinearLayout containerResult;
	private LinearLayout containerNavigationBottom;
	
	//	NAV BOTTOM VIEWS
	private ImageView nav_PrevButton;
	private ImageView nav_NextButton;
	private FrameLayout nav_confirmButton;
	private TextView nav_infoLabel;
	private FrameLayout nav_sendResultDoctor;
	private TextView navbutton_save_label;

	//	RESULT VIEWS
	private ImageView results_iconResult;
	private TextView results_Points;
	private TextView results_DescTitle;
	private TextView results_DescDetails;
	
	//	QUESTION VIEWS
	private TextView question_LabelNumber;
	private TextView question_QuestionText;
	private LinearLayout question_Answer01_Container;
	private LinearLayout question_Answer02_Container;
	private LinearLayout question_Answer03_Container;
	private LinearLayout question_Answer04_Container;
	private LinearLayout question_Answer05_Container;
	private LinearLayout question_Answer06_Container;
	private LinearLayout question_Answer07_Container;
	private ImageView question_Answer01_Icon;
	private ImageView question_Answer02_Icon;
	private ImageView question_Answer03_Icon;
	private ImageView question_Answer04_Icon;
	private ImageView question_Answer05_Icon;
	private ImageView question_Answer06_Icon;
	private ImageView question_Answer07_Icon;
	private TextView question_Answer01_Text;
	private TextView question_Answer02_Text;
	private TextView question_Answer03_Text;
	private TextView question_Answer04_Text;
	private TextView question_Answer05_Text;
	private TextView question_Answer06_Text;
	private TextView question_Answer07_Text;
	
	//PROGRESS
	private ProgressDialog progressDialog;

	//VARIABLES
	private List<MyTestAnswer> _myTestAnswers;
	/**
	 * Question order comes from the shared test manager, and index 0 is where every run starts, so
	 * this list must not be empty. Together with the answer list above it, it is searched by
	 * questionID rather than by position.
	 */
	private List<MyTestQuestion> _myTestQuestions;
	/**
	 * Null means the user has moved past the last question, and refreshQuestion and
	 * refreshNavigationBar both read that as the result page.
	 */
	private MyTestQuestion _currentQuestion;
	/**
	 * Pending choice that is not yet in _myTestAnswers. It is replaced with a fresh instance after
	 * each confirm, so later taps never alter an answer already stored in the list.
	 */
	private MyTestAnswer _answerSelected;
	/**
	 * Null while the user is still filling in the test. It is set after a successful send, or at
	 * startup when a stored test id is given, and refreshNavigationBar uses it to choose between
	 * browse mode and fill-in mode.
	 */
	private MyTest _testCompleted;

	//////////////// SYSTEM ///////////////	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.my_activity_test_act_manager);
		
		// A missing or empty extra selects a new run; any other value is looked up as a stored
		// test.
		String testId = getIntent().getStringExtra(KEY_TEST);
		
		if (StringUtils.isEmpty(testId)){
			_testCompleted = null;
			_myTestAnswers = new ArrayList<MyTestAnswer>();
			// get(0) below throws if the manager returns no questions.
			_myTestQuestions = MyTestManager.getInstance().actManager.getQuestions();
			_answerSelected = new MyTestAnswer();
			_currentQuestion = _myTestQuestions.get(0);
		}
		else{
			// Answers come from the stored test, so alreadyAnsweredToQuestion is true for those
			// questions and answer taps on them do nothing.
			_testCompleted = MyDataManager.getInstance().getTest(testId);
			_myTestAnswers = _testCompleted.getAllAnswers();
			_myTestQuestions = MyTestManager.getInstance().actManager.getQuestions();
			_answerSelected = new MyTestAnswer();
			_currentQuestion = _myTestQuestions.get(0);
		}
		
		// Views are bound here, so that onResume, which runs after onCreate, can draw into them.
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();

		// Both refreshes read the state chosen in onCreate or left by the last navigation, so
		// returning to the screen redraws it unchanged.
		refreshNavigationBar();
		refreshQuestion();
	}


	
	///////////// INITS /////////////
	public void initViews(){
        // button Back
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // button Setting
        ImageView settingButton = (ImageView) findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MySettingActivity.openSettingsActivity();
            }
        });


		containerQuestion  = (LinearLayout) findViewById(R.id.test_act_questions_containter);
		containerResult    = (LinearLayout) findViewById(R.id.test_act_results_containter);
		containerNavigationBottom = (LinearLayout) findViewById(R.id.test_act_navigation_containter);
		
		nav_PrevButton = (ImageView) findViewById(R.id.test_act_navigation_button_prev);
		nav_PrevButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Nav_Prev();
			}
		});
		nav_NextButton = (ImageView) findViewById(R.id.test_act_navigation_button_next);
		nav_NextButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Nav_Next();
			}
		});
		nav_confirmButton = (FrameLayout) findViewById(R.id.test_act_navigation_button_save);
		nav_confirmButton.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Nav_Confirm();
			}
		});
		nav_sendResultDoctor = (FrameLayout) findViewById(R.id.test_act_navigation_button_send_to_doctor);
		nav_sendResultDoctor.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
                // Doctor accounts get no reaction from this button.
                if (!MyUserData.IS_DOCTOR)
				    onClick_Nav_SendToDoctor();
			}
		});
		nav_infoLabel = (TextView) findViewById(R.id.test_act_navigation_nav_info_label);
		navbutton_save_label = (TextView) findViewById(R.id.test_act_navigation_button_save_label);
		
		
		
		results_iconResult = (ImageView) findViewById(R.id.test_act_results_icon);
		results_Points = (TextView) findViewById(R.id.test_act_results_points);
		results_DescTitle = (TextView) findViewById(R.id.test_act_results_title);
		results_DescDetails = (TextView) findViewById(R.id.test_act_results_details);

		question_LabelNumber = (TextView) findViewById(R.id.test_act_questions_number);
		question_QuestionText = (TextView) findViewById(R.id.test_act_questions_text);
		question_Answer01_Container = (LinearLayout) findViewById(R.id.test_act_questions_answer_container_01);
		question_Answer02_Container = (LinearLayout) findViewById(R.id.test_act_questions_answer_container_02);
		question_Answer03_Container = (LinearLayout) findViewById(R.id.test_act_questions_answer_container_03);
		question_Answer04_Container = (LinearLayout) findViewById(R.id.test_act_questions_answer_container_04);
		question_Answer05_Container = (LinearLayout) findViewById(R.id.test_act_questions_answer_container_05);
		question_Answer06_Container = (LinearLayout) findViewById(R.id.test_act_questions_answer_container_06);
		question_Answer07_Container = (LinearLayout) findViewById(R.id.test_act_questions_answer_container_07);
		question_Answer01_Icon = (ImageView) findViewById(R.id.test_act_questions_answer_icon_01);
		question_Answer02_Icon = (ImageView) findViewById(R.id.test_act_questions_answer_icon_02);
		question_Answer03_Icon = (ImageView) findViewById(R.id.test_act_questions_answer_icon_03);
		question_Answer04_Icon = (ImageView) findViewById(R.id.test_act_questions_answer_icon_04);
		question_Answer05_Icon = (ImageView) findViewById(R.id.test_act_questions_answer_icon_05);
		question_Answer06_Icon = (ImageView) findViewById(R.id.test_act_questions_answer_icon_06);
		question_Answer07_Icon = (ImageView) findViewById(R.id.test_act_questions_answer_icon_07);
		question_Answer01_Text = (TextView) findViewById(R.id.test_act_questions_answer_text_01);
		question_Answer02_Text = (TextView) findViewById(R.id.test_act_questions_answer_text_02);
		question_Answer03_Text = (TextView) findViewById(R.id.test_act_questions_answer_text_03);
		question_Answer04_Text = (TextView) findViewById(R.id.test_act_questions_answer_text_04);
		question_Answer05_Text = (TextView) findViewById(R.id.test_act_questions_answer_text_05);
		question_Answer06_Text = (TextView) findViewById(R.id.test_act_questions_answer_text_06);
		question_Answer07_Text = (TextView) findViewById(R.id.test_act_questions_answer_text_07);
		
		question_Answer01_Container.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Answer01();
			}
		});
		question_Answer02_Container.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Answer02();
			}
		});
		question_Answer03_Container.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Answer03();
			}
		});
		question_Answer04_Container.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Answer04();
			}
		});
		question_Answer05_Container.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Answer05();
			}
		});
		question_Answer06_Container.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Answer06();
			}
		});
		question_Answer07_Container.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				onClick_Answer07();
			}
		});
	}

	
	
	///////////// PRIVATE METHODS ////////////		
	private double getTestResult(){
		// Sums the score over every question. Each answer's string "1" to "8" picks that
		// question's matching numbered value, and unanswered questions add nothing. Example: three
		// questions answered "2", "5" and "1" with matching values 3, 4 and 5 give 12. The pending
		// answer also counts, because getCurrentAnswerForQuestion falls back to it.
		double _value=0;
		for (int i = 0; i < _myTestQuestions.size();i++){
			MyTestQuestion tq = _myTestQuestions.get(i);
			MyTestAnswer answer = getCurrentAnswerForQuestion(tq);
			if (answer != null){
				if (answer.answerValue.equals("1")) _value += tq.answer_01_Value;
				else if (answer.answerValue.equals("2")) _value += tq.answer_02_Value;
				else if (answer.answerValue.equals("3")) _value += tq.answer_03_Value;
				else if (answer.answerValue.equals("4")) _value += tq.answer_04_Value;
				else if (answer.answerValue.equals("5")) _value += tq.answer_05_Value;
				else if (answer.answerValue.equals("6")) _value += tq.answer_06_Value;
				else if (answer.answerValue.equals("7")) _value += tq.answer_07_Value;
				else if (answer.answerValue.equals("8")) _value += tq.answer_08_Value;	
			}
		}
		return _value;
	}

	/**
	 * Single redraw entry point used after every tap and navigation step.
	 */
	private void refreshAll(){
		refreshQuestion();
		refreshNavigationBar();
	}
	
	private void refreshNavigationBar(){
		// Browse mode, used for a stored test or after a successful send: prev and next move
		// freely, and confirm stays hidden.
		if (_testCompleted != null){
			if (_currentQuestion != null){
				int currentIndex = getCurrentQuestionIndex();
				// At the first question there is nothing earlier to go to, so prev is hidden.
				if (currentIndex == 0){
					nav_PrevButton.setVisibility(View.INVISIBLE);
					nav_NextButton.setVisibility(View.VISIBLE);
				}
				else if (currentIndex >= _myTestQuestions.size()){
					nav_PrevButton.setVisibility(View.VISIBLE);
					nav_NextButton.setVisibility(View.INVISIBLE);
				}
				else{
					nav_PrevButton.setVisibility(View.VISIBLE);
					nav_NextButton.setVisibility(View.VISIBLE);
				}
				
				nav_infoLabel.setText("");
				nav_confirmButton.setVisibility(View.GONE);
				nav_sendResultDoctor.setVisibility(View.GONE);
			}
			else{
				// Result page in browse mode: prev leads back to the last question, and the
				// send-to-doctor button appears.
				nav_PrevButton.setVisibility(View.VISIBLE);
				nav_NextButton.setVisibility(View.INVISIBLE);
				nav_infoLabel.setText("");
				nav_confirmButton.setVisibility(View.GONE);
				nav_sendResultDoctor.setVisibility(View.VISIBLE);
			}	
		}
		else{
			// Fill-in mode has no free navigation; the user can only move forward through confirm.
			nav_PrevButton.setVisibility(View.INVISIBLE);
			nav_NextButton.setVisibility(View.INVISIBLE);
			if (_currentQuestion != null){
				nav_confirmButton.setVisibility(View.VISIBLE);
				nav_sendResultDoctor.setVisibility(View.GONE);

				// Confirm stays hidden and a prompt is shown until the pending answer has a value,
				// which only an answer tap sets.
				if (StringUtils.isEmpty(_answerSelected.answerValue)){
					nav_infoLabel.setText("Selezionare una risposta");
					nav_confirmButton.setVisibility(View.GONE);
				}
				else{
					nav_infoLabel.setText("");
					nav_confirmButton.setVisibility(View.VISIBLE);
				}
				
				// The last question gets the completion label because confirming there triggers
				// the send. Example: with 5 questions, index 4 satisfies 4 >= 4, so it shows
				// COMPLETA.
				int currentIndex = getCurrentQuestionIndex();
				if (currentIndex >= _myTestQuestions.size()-1)
					navbutton_save_label.setText("COMPLETA");
				else
					navbutton_save_label.setText("CONTINUA");
			}
			else{
				// Result page after a send in fill-in mode; only send-to-doctor is offered.
				nav_infoLabel.setText("");
				nav_confirmButton.setVisibility(View.GONE);
				nav_sendResultDoctor.setVisibility(View.VISIBLE);
			}	
		}
	}
	
	private void refreshQuestion(){
		// Result page: the score decides one of three tiers, which choose both the icon and the
		// title/message constants.
		if (_currentQuestion == null){
			containerResult.setVisibility(View.VISIBLE);
			containerQuestion.setVisibility(View.GONE);
			
			double result = getTestResult();
			
			Bitmap iconResult01 = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_act_result_01);
			Bitmap iconResult02 = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_act_result_02);
			Bitmap iconResult03 = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_act_result_03);
			
			
			// Tiers: a score of 25 or more uses the first tier, 20 to just under 25 the second,
			// and anything lower the third. Example: a score of 22 selects the second icon and the
			// second set of constants.
			if (result >= 25)
				results_iconResult.setImageBitmap(iconResult01);
			else if (result >= 20)
				results_iconResult.setImageBitmap(iconResult02);
			else 
				results_iconResult.setImageBitmap(iconResult03);
			
			// The score is truncated for display, so 22.7 is shown as 22.
			results_Points.setText(""+(int)result);
			
			//	set title and message details
			String titleResult = "";
			// Title and message stay empty when the constant is missing or has an empty value.
			String messageResult = "";
			if (result >= 25){
				MyConstants cTitle = MyDataManager.getInstance().getConstants("TEST_ACT_RESULT_01_TITLE");
				MyConstants cMessage = MyDataManager.getInstance().getConstants("TEST_ACT_RESULT_01_MESSAGE");
				if (cTitle != null && !StringUtils.isEmpty(cTitle.getValueString()))
					titleResult = cTitle.getValueString();
				if (cMessage != null && !StringUtils.isEmpty(cMessage.getValueString()))
					messageResult = cMessage.getValueString();
			}
			else if (result >= 20){
				MyConstants cTitle = MyDataManager.getInstance().getConstants("TEST_ACT_RESULT_02_TITLE");
				MyConstants cMessage = MyDataManager.getInstance().getConstants("TEST_ACT_RESULT_02_MESSAGE");
				if (cTitle != null && !StringUtils.isEmpty(cTitle.getValueString()))
					titleResult = cTitle.getValueString();
				if (cMessage != null && !StringUtils.isEmpty(cMessage.getValueString()))
					messageResult = cMessage.getValueString();
			}
			else {
				MyConstants cTitle = MyDataManager.getInstance().getConstants("TEST_ACT_RESULT_03_TITLE");
				MyConstants cMessage = MyDataManager.getInstance().getConstants("TEST_ACT_RESULT_03_MESSAGE");
				if (cTitle != null && !StringUtils.isEmpty(cTitle.getValueString()))
					titleResult = cTitle.getValueString();
				if (cMessage != null && !StringUtils.isEmpty(cMessage.getValueString()))
					messageResult = cMessage.getValueString();
			}
			results_DescTitle.setText(titleResult);
			results_DescDetails.setText(messageResult);
			
			
		}
		else{
			containerResult.setVisibility(View.GONE);
			containerQuestion.setVisibility(View.VISIBLE);
			
			// Shown number is 1-based, from getCurrentQuestionNumber.
			question_LabelNumber.setText(""+getCurrentQuestionNumber());
			question_QuestionText.setText(_currentQuestion.questionText);
			
			Bitmap notSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bullet_test_answer_not_selected);
			Bitmap selected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bullet_test_answer_selected);
			
			// Every bullet is first reset to unselected so that a mark from the previously shown
			// question does not carry over; then at most one is set below.
			question_Answer01_Icon.setImageBitmap(notSelected);
			question_Answer02_Icon.setImageBitmap(notSelected);
			question_Answer03_Icon.setImageBitmap(notSelected);
			question_Answer04_Icon.setImageBitmap(notSelected);
			question_Answer05_Icon.setImageBitmap(notSelected);
			question_Answer06_Icon.setImageBitmap(notSelected);
			question_Answer07_Icon.setImageBitmap(notSelected);
			
			//	CHECK ANSWER DONE
			MyTestAnswer answer = getCurrentAnswerForQuestion(_currentQuestion);
			// The answer is either a confirmed one from the list or the pending choice for this
			// question. A value of "8" marks no bullet, because only seven slots exist.
			if (answer != null){
				if (answer.answerValue.equals("1"))
					question_Answer01_Icon.setImageBitmap(selected);
				else if (answer.answerValue.equals("2"))
					question_Answer02_Icon.setImageBitmap(selected);
				else if (answer.answerValue.equals("3"))
					question_Answer03_Icon.setImageBitmap(selected);
				else if (answer.answerValue.equals("4"))
					question_Answer04_Icon.setImageBitmap(selected);
				else if (answer.answerValue.equals("5"))
					question_Answer05_Icon.setImageBitmap(selected);
				else if (answer.answerValue.equals("6"))
					question_Answer06_Icon.setImageBitmap(selected);
				else if (answer.answerValue.equals("7"))
					question_Answer07_Icon.setImageBitmap(selected);
			}
			
			
			//	TEXT ANSWER
			if (StringUtils.isEmpty(_currentQuestion.answer_01_Text))
				question_Answer01_Container.setVisibility(View.INVISIBLE);
			else{
				// An empty answer text hides its slot with INVISIBLE, so the slot keeps its space
				// in the layout and the remaining slots do not shift.
				question_Answer01_Container.setVisibility(View.VISIBLE);
				question_Answer01_Text.setText(_currentQuestion.answer_01_Text);
			}
			if (StringUtils.isEmpty(_currentQuestion.answer_02_Text))
				question_Answer02_Container.setVisibility(View.INVISIBLE);
			else{
				question_Answer02_Container.setVisibility(View.VISIBLE);
				question_Answer02_Text.setText(_currentQuestion.answer_02_Text);
			}
			if (StringUtils.isEmpty(_currentQuestion.answer_03_Text))
				question_Answer03_Container.setVisibility(View.INVISIBLE);
			else{
				question_Answer03_Container.setVisibility(View.VISIBLE);
				question_Answer03_Text.setText(_currentQuestion.answer_03_Text);
			}
			if (StringUtils.isEmpty(_currentQuestion.answer_04_Text))
				question_Answer04_Container.setVisibility(View.INVISIBLE);
			else{
				question_Answer04_Container.setVisibility(View.VISIBLE);
				question_Answer04_Text.setText(_currentQuestion.answer_04_Text);
			}
			if (StringUtils.isEmpty(_currentQuestion.answer_05_Text))
				question_Answer05_Container.setVisibility(View.INVISIBLE);
			else{
				question_Answer05_Container.setVisibility(View.VISIBLE);
				question_Answer05_Text.setText(_currentQuestion.answer_05_Text);
			}
			if (StringUtils.isEmpty(_currentQuestion.answer_06_Text))
				question_Answer06_Container.setVisibility(View.INVISIBLE);
			else{
				question_Answer06_Container.setVisibility(View.VISIBLE);
				question_Answer06_Text.setText(_currentQuestion.answer_06_Text);
			}
			if (StringUtils.isEmpty(_currentQuestion.answer_07_Text))
				question_Answer07_Container.setVisibility(View.INVISIBLE);
			else{
				question_Answer07_Container.setVisibility(View.VISIBLE);
				question_Answer07_Text.setText(_currentQuestion.answer_07_Text);
			}
		}
	}
	
	//	SOME GETTERS
	private int getCurrentQuestionIndex(){
		// Position is found by matching questionID. When the question is null or not found, the
		// result is 0, so the result page reads as index 0 here.
		if (_currentQuestion != null){
			for(int i = 0; i < _myTestQuestions.size();i++){
				MyTestQuestion q = _myTestQuestions.get(i);
				if (q.questionID.equals(_currentQuestion.questionID)){
					return i;
				}
			}
			return 0;
		}
		return 0;
	}
	/**
	 * Same search as getCurrentQuestionIndex, but 1-based; 0 means no current question or no
	 * match.
	 */
	private int getCurrentQuestionNumber(){
		if (_currentQuestion != null){
			for(int i = 0; i < _myTestQuestions.size();i++){
				MyTestQuestion q = _myTestQuestions.get(i);
				if (q.questionID.equals(_currentQuestion.questionID)){
					return i+1;
				}
			}
			return 0;
		}
		return 0;
	}
	
	//	NAVIGATION
	private void goToNextQuestion(){
		// Past the last question, _currentQuestion becomes null, which switches the screen to the
		// result page. On the result page this does nothing.
		if (_currentQuestion != null){
			int index = getCurrentQuestionIndex();
			MyTestQuestion nextQuestion;
			if (index < _myTestQuestions.size()-1){
				nextQuestion = _myTestQuestions.get(index+1);	
			}
			else{
				nextQuestion = null;
			}
			_currentQuestion = nextQuestion;
			refreshAll();
		}
	}

	private void goToPrevQuestion(){
		MyTestQuestion nextQuestion;
		// From the result page, going back lands on the last question.
		if (_currentQuestion == null){
			nextQuestion = _myTestQuestions.get(_myTestQuestions.size()-1);
		}
		else{
			int index = getCurrentQuestionIndex();
			// At the first question the call returns without redrawing.
			if (index > 0)
				nextQuestion = _myTestQuestions.get(index-1);
			else
				return;
		}
		_currentQuestion = nextQuestion;
		refreshAll();	
	}

	//	OTHERS
	private boolean alreadyAnsweredToQuestion(MyTestQuestion question){
		// Only confirmed answers count here. The pending choice does not, so the user can change
		// it freely before confirming.
		for (int i =0; i < _myTestAnswers.size();i++){
			MyTestAnswer answer = _myTestAnswers.get(i);
			if (answer.questionID.equals(question.questionID))
				return true;
		}
		return false;
	}
	/**
	 * Confirmed answers take priority. The pending choice is returned only when its questionID
	 * matches, which keeps a tap on one question from showing on another.
	 */
	private MyTestAnswer getCurrentAnswerForQuestion(MyTestQuestion question){
		for(int i = 0; i < _myTestAnswers.size();i++){
			MyTestAnswer answer = _myTestAnswers.get(i);
			if (answer.questionID.equals(question.questionID))
				return answer;
		}
		if (_answerSelected != null && _answerSelected.questionID != null && _answerSelected.questionID.equals(question.questionID))
			return _answerSelected;
		return null;
	}
	
	
	// CLICK
	private void onClick_Answer01() {
		// Taps on an already confirmed question are ignored, while a pending choice can be
		// overwritten. The same pattern repeats for each of the seven slots with its own value
		// string.
		if (_currentQuestion != null && !alreadyAnsweredToQuestion(_currentQuestion)){
			_answerSelected.questionID = _currentQuestion.questionID;
			_answerSelected.answerValue = "1";
			refreshAll();
		}
	}
	/**
	 * Same as slot 1, storing "2".
	 */
	private void onClick_Answer02() {
		if (_currentQuestion != null && !alreadyAnsweredToQuestion(_currentQuestion)){
			_answerSelected.questionID = _currentQuestion.questionID;
			_answerSelected.answerValue = "2";
			refreshAll();
		}
	}
	/**
	 * Same as slot 1, storing "3".
	 */
	private void onClick_Answer03() {
		if (_currentQuestion != null && !alreadyAnsweredToQuestion(_currentQuestion)){
			_answerSelected.questionID = _currentQuestion.questionID;
			_answerSelected.answerValue = "3";
			refreshAll();
		}
	}
	/**
	 * Same as slot 1, storing "4".
	 */
	private void onClick_Answer04() {
		if (_currentQuestion != null && !alreadyAnsweredToQuestion(_currentQuestion)){
			_answerSelected.questionID = _currentQuestion.questionID;
			_answerSelected.answerValue = "4";
			refreshAll();
		}
	}
	/**
	 * Same as slot 1, storing "5".
	 */
	private void onClick_Answer05() {
		if (_currentQuestion != null && !alreadyAnsweredToQuestion(_currentQuestion)){
			_answerSelected.questionID = _currentQuestion.questionID;
			_answerSelected.answerValue = "5";
			refreshAll();
		}
	}
	/**
	 * Same as slot 1, storing "6".
	 */
	private void onClick_Answer06() {
		if (_currentQuestion != null && !alreadyAnsweredToQuestion(_currentQuestion)){
			_answerSelected.questionID = _currentQuestion.questionID;
			_answerSelected.answerValue = "6";
			refreshAll();
		}
	}
	/**
	 * Same as slot 1, storing "7".
	 */
	private void onClick_Answer07() {
		if (_currentQuestion != null && !alreadyAnsweredToQuestion(_currentQuestion)){
			_answerSelected.questionID = _currentQuestion.questionID;
			_answerSelected.answerValue = "7";
			refreshAll();
		}
	}
	
	/**
	 * Free navigation is used only in browse mode, where refreshNavigationBar shows these buttons.
	 */
	private void onClick_Nav_Next(){
		goToNextQuestion();
	}
	private void onClick_Nav_Prev(){
		goToPrevQuestion();
	}
	
	/**
	 * Confirm needs a pending choice with a value; otherwise nothing happens.
	 */
	private void onClick_Nav_Confirm(){
		if (_answerSelected == null)
			return;
		if (StringUtils.isEmpty(_answerSelected.answerValue))
			return;
		
		int currentIndex = getCurrentQuestionIndex();
		// On the last question the answer is added first, so that the saved test contains all
		// answers. The test is then built with the "ACT" type and sent while a progress dialog
		// blocks the screen.
		if (currentIndex >= _myTestQuestions.size()-1){
			_myTestAnswers.add(_answerSelected);
			_answerSelected = new MyTestAnswer();
			final MyTest tt = MyTestManager.getInstance().createTestCompletedToSave("ACT",_myTestAnswers);
			showOrUpdateProgDialog("Invio i risultati");
			MyNetworkDataManager.adapter.sendTestCompleted(tt, new CompletionListenerWithDataAndError<MyTest, String>(){
				@Override
				public void onDone(MyTest myTest) {
					dismissProgDialog();
					// The locally built test is kept, not the one passed back. Advancing from the
					// last question sets _currentQuestion to null and shows the result page in
					// browse mode.
					_testCompleted = tt;
					goToNextQuestion();	
				}
				@Override
				public void onDoneWithError(MyTest myTest, String s) {
					dismissProgDialog();
					// The answer added just before the send is removed, so the last question can
					// be confirmed again. The pending choice was already reset, so the user has to
					// tap an answer again.
					_myTestAnswers.remove(_myTestAnswers.size()-1);
					Toast.makeText(MySystem.context, "Errore nell'invio dei risultati, si prega di controllare la connessione internet e riprovare.", Toast.LENGTH_LONG).show();	
					refreshAll();
				}
			});
		}
		else{
			// Middle question: the answer is stored and the screen advances with no network call.
			_myTestAnswers.add(_answerSelected);
			_answerSelected = new MyTestAnswer();
			goToNextQuestion();
		}
	}
	
	/**
	 * If no doctor address is known, the user is asked for one first; otherwise the mail composer
	 * opens directly.
	 */
	private void onClick_Nav_SendToDoctor(){
		String emailDoctor = MyUserData.getDoctorEmail();
		if (StringUtils.isEmpty(emailDoctor)){
			createInsertDoctorEmailAlert();
		}
		else{
			sendEmail(emailDoctor);
		}
	}
	
	/**
	 * Dialog asking for the doctor's address. Cancelling does nothing, so the user stays on the
	 * result page.
	 */
	private void createInsertDoctorEmailAlert(){
		// Set an EditText view to get user input 
		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("Email Dottore");
		alert.setMessage("Inserire l'email del vostro medico curante");
		final EditText _input = new EditText(mContext);
		alert.setView(_input);
		alert.setPositiveButton("Invia Email", new DialogInterface.OnClickListener() {  
			public void onClick(DialogInterface dialog, int whichButton) {
				String _email = _input.getText().toString();
				// Uses the commons-lang3 isBlank check, so an address made only of spaces is
				// rejected with a toast and the dialog closes.
				if (org.apache.commons.lang3.StringUtils.isBlank(_email)){
					String text = "Inserire una email valida per proseguire";
					Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
					t.show();
				}
				else{
					// Saves the address, pushes the user details, then runs the send path again,
					// which reads the address back through MyUserData.
					MyUserData.saveDoctorEmail(_email);	
					MyNetworkDataManager.adapter.sendUserDetails(null);
					onClick_Nav_SendToDoctor();
				}
			  }
			});

		alert.setNegativeButton("Cancella", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
			  }
			});

		alert.show();
	}
	
	private void sendEmail(String email){
		
		// Subject and body carry the user's name and surname from MyUserData.
		String subject = "RISULTATI TEST ACT - "+MyUserData.getName()+" "+MyUserData.getSurname();
		
		// The date comes from the completed test, which is set once the test was sent or loaded.
		Date date = null;
		if (_testCompleted != null){
			date = _testCompleted.getCreationDate();
		}
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy - HH:mm");
		String creationDateStr = dateFormatter.format(date);
		
		// The score is formatted to one decimal, so 22 becomes 22.0, in the default locale's
		// format.
		String result = String.format("%.1f",getTestResult());
		
		String msg = "Buongiorno, volevo comunicarLe i risultati del mio ultimo test ACT, nel caso sia necessario non esiti a contattarmi.\n\n" +
				"Risultato:"+result+"\n"+
				"Data di compilazione: " +creationDateStr+" \n\n" +
				"La ringrazio.\n\n "+MyUserData.getName()+" "+MyUserData.getSurname();
		
		// Hands recipient, subject and body to the shared mail composer helper.
		MyUtils.openMailComposer(mContext, email,subject, msg);
	}
	
	
	
	// PROGRESSDIALOGS
			protected void showProgDialog(String message) {
				// A new dialog is created whenever none is showing, so each call shows a fresh
				// dialog with the given message; a call while one is showing changes nothing.
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				if (!progressDialog.isShowing()) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setMessage(message);
					progressDialog.show();
				}
			}
			/**
			 * Same as showProgDialog, except that a call while a dialog is showing replaces its
			 * message.
			 */
			protected void showOrUpdateProgDialog(String message) {
				if (progressDialog == null) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
				}
				if (!progressDialog.isShowing()) {
					progressDialog = new ProgressDialog(this);
					progressDialog.setCanceledOnTouchOutside(false);
					progressDialog.setMessage(message);
					progressDialog.show();
				}
				else {
					// Set new message
					progressDialog.setMessage(message);
				}
			}

			/**
			 * Dismisses the dialog if it is showing; any exception from dismiss is swallowed, so
			 * the callbacks that call this continue either way.
			 */
			protected void dismissProgDialog() {
				try {
					if (progressDialog != null) {
						if (progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
					}
				} catch (Exception errorProgressDialog) {
					// Do nothing
				}
			}
	
}
