/*
 * Runs a multiple-choice questionnaire that is saved as type "ACQ", in one of two modes chosen by
 * the KEY_TEST extra. With no id, the user answers the questions in order and confirms each one;
 * the last confirmation sends the whole set to the server. With an id, a stored test is loaded and
 * its answers are shown read-only, with previous/next navigation. A null _currentQuestion means
 * the result view, which shows the average answer value, a happy or sad icon chosen at the 1.5
 * threshold, and texts looked up by key. Every click handler changes state and then calls
 * refreshAll, which repaints the question area and the bottom bar from that shared state.
 */
package com.meldazo.asmagravidanza.activities.m_test_acq;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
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

public class MyTestAcqManagerActivity extends MyBaseActivity {
    /**
     * Intent extra holding the id of a stored test. When it is empty or absent, the activity
     * starts a new test instead of showing a stored one.
     */
    public static final String KEY_TEST = "KEY_TEST";

    private LinearLayout containerQuestion;
    private LinearLayout containerResult;
    private LinearLayout containerNavigationBottom;

    private ImageView nav_PrevButton;
    private ImageView nav_NextButton;
    private FrameLayout nav_confirmButton;
    private FrameLayout nav_sendResultDoctor;
    private TextView nav_infoLabel;
    private TextView navbutton_save_label;

    private ImageView results_iconResult;
    private TextView results_Points;
    private TextView results_DescTitle;
    private TextView results_DescDetails;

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


    private ProgressDialog progressDialog;

    /**
     * Confirmed answers, matched to questions by questionID. It starts empty for a new test, is
     * filled from the stored test in review mode, and grows by one entry on each Confirm.
     */
    private List<MyTestAnswer> _myTestAnswers;
    private List<MyTestQuestion> _myTestQuestions;
    /**
     * Non-null in review mode and after a new test has been sent successfully. Most branches of
     * refreshNavigationBar are chosen by this field.
     */
    private MyTest _testCompleted;
    /**
     * Draft answer for the current question that is not yet in _myTestAnswers. onCreate and each
     * Confirm replace it with a new empty instance, so it is not null after onCreate.
     */
    private MyTestAnswer _answerSelected;
    /**
     * Question being displayed, or null when the result view is shown instead.
     */
    private MyTestQuestion _currentQuestion;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        setContentView(R.layout.my_activity_test_acq_manager);

        // Both branches load the same question list and start at its first entry, so a
        // questionnaire with no questions would fail at get(0). Only the source of the answers and
        // _testCompleted differ.
        String testId = getIntent().getStringExtra(KEY_TEST);
        if (StringUtils.isEmpty(testId)) {
            _testCompleted = null;
            _myTestAnswers = new ArrayList<>();
            _myTestQuestions = MyTestManager.getInstance().acqManager.getQuestions();
            _answerSelected = new MyTestAnswer();
            _currentQuestion = _myTestQuestions.get(0);
        } else {
            // Review mode: the stored test supplies the answers. Because alreadyAnsweredToQuestion
            // finds these answers, answer clicks on their questions have no effect.
            _testCompleted = MyDataManager.getInstance().getTest(testId);
            _myTestAnswers = _testCompleted.getAllAnswers();
            _myTestQuestions = MyTestManager.getInstance().acqManager.getQuestions();
            _answerSelected = new MyTestAnswer();
            _currentQuestion = _myTestQuestions.get(0);
        }


        // initViews only looks up views and attaches listeners. The first paint happens in
        // onResume, once the state above has been set.
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repaints everything on each resume from the current state, because the fields and not
        // the views hold the truth.
        refreshNavigationBar();
        refreshQuestion();
    }

    /**
     * Binds every view field and routes each click to one onClick_ method. The seven answer rows
     * are fixed, so a question can show at most seven choices.
     */
    public void initViews() {
        ImageView backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ImageView settingButton = (ImageView)findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingActivity.openSettingsActivity();
            }
        });

        containerQuestion = (LinearLayout)findViewById(R.id.test_acq_questions_containter);
        containerResult = (LinearLayout)findViewById(R.id.test_acq_results_containter);
        containerNavigationBottom = (LinearLayout)findViewById(R.id.test_acq_navigation_containter);

        nav_PrevButton = (ImageView)findViewById(R.id.test_acq_navigation_button_prev);
        nav_PrevButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Nav_Prev();
            }
        });

        nav_NextButton = (ImageView)findViewById(R.id.test_acq_navigation_button_next);
        nav_NextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Nav_Next();
            }
        });

        nav_confirmButton = (FrameLayout)findViewById(R.id.test_acq_navigation_button_save);
        nav_confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Nav_Confirm();
            }
        });

        nav_sendResultDoctor = (FrameLayout)findViewById(R.id.test_acq_navigation_button_send_to_doctor);
        nav_sendResultDoctor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Doctor accounts ignore this button, so only patients reach the email flow.
                if (MyUserData.IS_DOCTOR) return;
                onClick_Nav_SendToDoctor();
            }
        });

        nav_infoLabel = (TextView)findViewById(R.id.test_acq_navigation_nav_info_label);
        navbutton_save_label = (TextView)findViewById(R.id.test_acq_navigation_button_save_label);

        results_iconResult = (ImageView)findViewById(R.id.test_acq_results_icon);
        results_Points = (TextView)findViewById(R.id.test_acq_results_points);
        results_DescTitle = (TextView)findViewById(R.id.test_acq_results_title);
        results_DescDetails = (TextView)findViewById(R.id.test_acq_results_details);

        question_LabelNumber = (TextView)findViewById(R.id.test_acq_questions_number);
        question_QuestionText = (TextView)findViewById(R.id.test_acq_questions_text);

        question_Answer01_Container = (LinearLayout)findViewById(R.id.test_acq_questions_answer_container_01);
        question_Answer02_Container = (LinearLayout)findViewById(R.id.test_acq_questions_answer_container_02);
        question_Answer03_Container = (LinearLayout)findViewById(R.id.test_acq_questions_answer_container_03);
        question_Answer04_Container = (LinearLayout)findViewById(R.id.test_acq_questions_answer_container_04);
        question_Answer05_Container = (LinearLayout)findViewById(R.id.test_acq_questions_answer_container_05);
        question_Answer06_Container = (LinearLayout)findViewById(R.id.test_acq_questions_answer_container_06);
        question_Answer07_Container = (LinearLayout)findViewById(R.id.test_acq_questions_answer_container_07);

        question_Answer01_Icon = (ImageView)findViewById(R.id.test_acq_questions_answer_icon_01);
        question_Answer02_Icon = (ImageView)findViewById(R.id.test_acq_questions_answer_icon_02);
        question_Answer03_Icon = (ImageView)findViewById(R.id.test_acq_questions_answer_icon_03);
        question_Answer04_Icon = (ImageView)findViewById(R.id.test_acq_questions_answer_icon_04);
        question_Answer05_Icon = (ImageView)findViewById(R.id.test_acq_questions_answer_icon_05);
        question_Answer06_Icon = (ImageView)findViewById(R.id.test_acq_questions_answer_icon_06);
        question_Answer07_Icon = (ImageView)findViewById(R.id.test_acq_questions_answer_icon_07);

        question_Answer01_Text = (TextView)findViewById(R.id.test_acq_questions_answer_text_01);
        question_Answer02_Text = (TextView)findViewById(R.id.test_acq_questions_answer_text_02);
        question_Answer03_Text = (TextView)findViewById(R.id.test_acq_questions_answer_text_03);
        question_Answer04_Text = (TextView)findViewById(R.id.test_acq_questions_answer_text_04);
        question_Answer05_Text = (TextView)findViewById(R.id.test_acq_questions_answer_text_05);
        question_Answer06_Text = (TextView)findViewById(R.id.test_acq_questions_answer_text_06);
        question_Answer07_Text = (TextView)findViewById(R.id.test_acq_questions_answer_text_07);


        question_Answer01_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Answer01();
            }
        });

        question_Answer02_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Answer02();
            }
        });

        question_Answer03_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Answer03();
            }
        });

        question_Answer04_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Answer04();
            }
        });

        question_Answer05_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Answer05();
            }
        });

        question_Answer06_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Answer06();
            }
        });

        question_Answer07_Container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick_Answer07();
            }
        });
    }


    /**
     * Averages the value of the chosen answer over all questions. A question with no answer, or
     * with an unmatched answerValue, adds 0 but still counts in the divisor. Example: values 1, 2,
     * 1, 2, 3 over five questions give 9 / 5 = 1.8.
     */
    private double getTestResult() {
        double total = 0;

        for (int i = 0; i < _myTestQuestions.size(); i++) {
            MyTestQuestion tq = _myTestQuestions.get(i);
            // Takes confirmed answers first and falls back to the draft, so a result shown
            // mid-test would include the current selection.
            MyTestAnswer answer = getCurrentAnswerForQuestion(tq);
            if (answer != null) {
                // answerValue holds the 1-based choice number as a string and selects the matching
                // per-question value. "8" can only come from stored answers, because the screen
                // offers seven choices.
                if (answer.answerValue.equals("1")) {
                    total += tq.answer_01_Value;
                } else if (answer.answerValue.equals("2")) {
                    total += tq.answer_02_Value;
                } else if (answer.answerValue.equals("3")) {
                    total += tq.answer_03_Value;
                } else if (answer.answerValue.equals("4")) {
                    total += tq.answer_04_Value;
                } else if (answer.answerValue.equals("5")) {
                    total += tq.answer_05_Value;
                } else if (answer.answerValue.equals("6")) {
                    total += tq.answer_06_Value;
                } else if (answer.answerValue.equals("7")) {
                    total += tq.answer_07_Value;
                } else if (answer.answerValue.equals("8")) {
                    total += tq.answer_08_Value;
                }
            }
        }

        // Integer total over list size in double arithmetic. An empty list would give NaN rather
        // than throw.
        double result = total / _myTestQuestions.size();
        return result;
    }
    /**
     * Paints the question area first, then the bar. Every state change goes through here.
     */
    private void refreshAll() {
        refreshQuestion();
        refreshNavigationBar();
    }

    /**
     * Picks the bar layout from two flags: review mode or new test (_testCompleted), and question
     * or result view (_currentQuestion).
     */
    private void refreshNavigationBar() {
        // Review mode: free navigation, and no Confirm button.
        if (_testCompleted != null) {
            if (_currentQuestion != null) {
                int currentIndex = getCurrentQuestionIndex();
                // getCurrentQuestionIndex returns values from 0 to size-1, so on the last question
                // Next stays visible and leads to the result view.
                if (currentIndex == 0) {
                    nav_PrevButton.setVisibility(View.INVISIBLE);
                    nav_NextButton.setVisibility(View.VISIBLE);
                } else if (currentIndex >= _myTestQuestions.size()) {
                    nav_PrevButton.setVisibility(View.VISIBLE);
                    nav_NextButton.setVisibility(View.INVISIBLE);
                } else {
                    nav_PrevButton.setVisibility(View.VISIBLE);
                    nav_NextButton.setVisibility(View.VISIBLE);
                }

                // Confirm and send stay hidden while browsing the questions of a stored test.
                nav_infoLabel.setText("");
                nav_confirmButton.setVisibility(View.GONE);
                nav_sendResultDoctor.setVisibility(View.GONE);

            } else {
                // Result view of a stored or just-sent test. Prev goes back to the last question,
                // and only here can the result be emailed to the doctor.
                nav_PrevButton.setVisibility(View.VISIBLE);
                nav_NextButton.setVisibility(View.INVISIBLE);

                nav_infoLabel.setText("");
                nav_confirmButton.setVisibility(View.GONE);
                nav_sendResultDoctor.setVisibility(View.VISIBLE);
            }
        } else {
            // A new test moves forward only through Confirm, so both arrows are hidden.
            nav_PrevButton.setVisibility(View.INVISIBLE);
            nav_NextButton.setVisibility(View.INVISIBLE);

            if (_currentQuestion != null) {
                nav_confirmButton.setVisibility(View.VISIBLE);
                nav_sendResultDoctor.setVisibility(View.GONE);

                // Confirm appears only after a choice has been made for this question. The draft
                // is reset after each Confirm, so every question needs a new choice.
                if (StringUtils.isEmpty(_answerSelected.answerValue)) {
                    nav_infoLabel.setText("Selezionare una risposta");
                    nav_confirmButton.setVisibility(View.GONE);
                } else {
                    nav_infoLabel.setText("");
                    nav_confirmButton.setVisibility(View.VISIBLE);
                }

                int currentIndex = getCurrentQuestionIndex();
                // On the last index Confirm finishes and sends the test. Example: with 10
                // questions, index 9 shows COMPLETA and indices 0 to 8 show CONTINUA.
                if (currentIndex >= _myTestQuestions.size() - 1) {
                    navbutton_save_label.setText("COMPLETA");
                } else {
                    navbutton_save_label.setText("CONTINUA");
                }
            } else {
                nav_infoLabel.setText("");
                nav_confirmButton.setVisibility(View.GONE);
                nav_sendResultDoctor.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Shows either the result panel (when _currentQuestion is null) or the current question with
     * its answer rows, and hides the other one.
     */
    private void refreshQuestion() {
        if (_currentQuestion == null) {
            containerResult.setVisibility(View.VISIBLE);
            containerQuestion.setVisibility(View.GONE);
            // The score is computed again on every refresh and is not stored.
            double result = getTestResult();

            // Both bitmaps are decoded on every refresh, even though only one is used.
            Bitmap iconHappy = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_acq_happy);
            Bitmap iconSad = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.icon_acq_sad);

            // A score of 1.5 or more gives the sad icon and texts, and a lower score gives the
            // happy ones. Example: 1.8 is sad and 1.4 is happy.
            if (result >= 1.5) {//SAD
                results_iconResult.setImageBitmap(iconSad);
            } else {//HAPPY
                results_iconResult.setImageBitmap(iconHappy);
            }

            // One decimal place in the default locale, so 1.8 may appear as "1,8".
            results_Points.setText(String.format("%.1f", result));

            String titleResult = "";
            String messageResult = "";
            // Title and message come from server-side constants by key. A missing constant or an
            // empty value leaves an empty string.
            if (result >= 1.5) {//SAD
                MyConstants cTitle = MyDataManager.getInstance().getConstants("TEST_ACQ_RESULT_SAD_TITLE");
                MyConstants cMessage = MyDataManager.getInstance().getConstants("TEST_ACQ_RESULT_SAD_MESSAGE");
                if (cTitle != null && !StringUtils.isEmpty(cTitle.getValueString())) {
                    titleResult = cTitle.getValueString();
                }

                if (cMessage != null && !StringUtils.isEmpty(cMessage.getValueString())) {
                    messageResult = cMessage.getValueString();
                }
            } else {//HAPPY
                MyConstants cTitle = MyDataManager.getInstance().getConstants("TEST_ACQ_RESULT_HAPPY_TITLE");
                MyConstants cMessage = MyDataManager.getInstance().getConstants("TEST_ACQ_RESULT_HAPPY_MESSAGE");
                if (cTitle != null && !StringUtils.isEmpty(cTitle.getValueString())) {
                    titleResult = cTitle.getValueString();
                }

                if (cMessage != null && !StringUtils.isEmpty(cMessage.getValueString())) {
                    messageResult = cMessage.getValueString();
                }
            }

            results_DescTitle.setText(titleResult);
            results_DescDetails.setText(messageResult);
        } else {
            containerResult.setVisibility(View.GONE);
            containerQuestion.setVisibility(View.VISIBLE);
            // 1-based number shown to the user, e.g. "3" for index 2.
            question_LabelNumber.setText("" + getCurrentQuestionNumber());
            question_QuestionText.setText(_currentQuestion.questionText);

            Bitmap notSelected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bullet_test_answer_not_selected);
            Bitmap selected = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bullet_test_answer_selected);
            // All seven bullets are reset first, so a mark left over from the previous question
            // never stays.
            question_Answer01_Icon.setImageBitmap(notSelected);
            question_Answer02_Icon.setImageBitmap(notSelected);
            question_Answer03_Icon.setImageBitmap(notSelected);
            question_Answer04_Icon.setImageBitmap(notSelected);
            question_Answer05_Icon.setImageBitmap(notSelected);
            question_Answer06_Icon.setImageBitmap(notSelected);
            question_Answer07_Icon.setImageBitmap(notSelected);

            // Marks the confirmed answer if there is one, otherwise the draft for this question.
            // Nothing is marked when neither exists.
            MyTestAnswer answer = getCurrentAnswerForQuestion(_currentQuestion);
            if (answer != null) {
                if (answer.answerValue.equals("1")) {
                    question_Answer01_Icon.setImageBitmap(selected);
                } else if (answer.answerValue.equals("2")) {
                    question_Answer02_Icon.setImageBitmap(selected);
                } else if (answer.answerValue.equals("3")) {
                    question_Answer03_Icon.setImageBitmap(selected);
                } else if (answer.answerValue.equals("4")) {
                    question_Answer04_Icon.setImageBitmap(selected);
                } else if (answer.answerValue.equals("5")) {
                    question_Answer05_Icon.setImageBitmap(selected);
                } else if (answer.answerValue.equals("6")) {
                    question_Answer06_Icon.setImageBitmap(selected);
                } else if (answer.answerValue.equals("7")) {
                    question_Answer07_Icon.setImageBitmap(selected);
                }
            }

            // A row whose text is empty becomes INVISIBLE, not GONE, so it keeps its space and the
            // layout does not shift between questions.
            if (StringUtils.isEmpty(_currentQuestion.answer_01_Text)) {
                question_Answer01_Container.setVisibility(View.INVISIBLE);
            } else {
                question_Answer01_Container.setVisibility(View.VISIBLE);
                question_Answer01_Text.setText(_currentQuestion.answer_01_Text);
            }

            if (StringUtils.isEmpty(_currentQuestion.answer_02_Text)) {
                question_Answer02_Container.setVisibility(View.INVISIBLE);
            } else {
                question_Answer02_Container.setVisibility(View.VISIBLE);
                question_Answer02_Text.setText(_currentQuestion.answer_02_Text);
            }

            if (StringUtils.isEmpty(_currentQuestion.answer_03_Text)) {
                question_Answer03_Container.setVisibility(View.INVISIBLE);
            } else {
                question_Answer03_Container.setVisibility(View.VISIBLE);
                question_Answer03_Text.setText(_currentQuestion.answer_03_Text);
            }

            if (StringUtils.isEmpty(_currentQuestion.answer_04_Text)) {
                question_Answer04_Container.setVisibility(View.INVISIBLE);
            } else {
                question_Answer04_Container.setVisibility(View.VISIBLE);
                question_Answer04_Text.setText(_currentQuestion.answer_04_Text);
            }

            if (StringUtils.isEmpty(_currentQuestion.answer_05_Text)) {
                question_Answer05_Container.setVisibility(View.INVISIBLE);
            } else {
                question_Answer05_Container.setVisibility(View.VISIBLE);
                question_Answer05_Text.setText(_currentQuestion.answer_05_Text);
            }

            if (StringUtils.isEmpty(_currentQuestion.answer_06_Text)) {
                question_Answer06_Container.setVisibility(View.INVISIBLE);
            } else {
                question_Answer06_Container.setVisibility(View.VISIBLE);
                question_Answer06_Text.setText(_currentQuestion.answer_06_Text);
            }

            if (StringUtils.isEmpty(_currentQuestion.answer_07_Text)) {
                question_Answer07_Container.setVisibility(View.INVISIBLE);
            } else {
                question_Answer07_Container.setVisibility(View.VISIBLE);
                question_Answer07_Text.setText(_currentQuestion.answer_07_Text);
            }
        }

    }


    /**
     * Finds the position by comparing questionID, not by object identity. Returns 0 both for the
     * first question and when nothing matches, so callers cannot tell those cases apart.
     */
    private int getCurrentQuestionIndex() {
        if (_currentQuestion != null) {
            for (int i = 0; i < _myTestQuestions.size(); i++) {
                MyTestQuestion q = _myTestQuestions.get(i);

                if (q.questionID.equals(_currentQuestion.questionID)) {
                    return i;
                }
            }
        }

        return 0;
    }

    /**
     * Same search as getCurrentQuestionIndex, but 1-based. It returns 0 only when there is no
     * current question or no match.
     */
    private int getCurrentQuestionNumber() {
        if (_currentQuestion != null) {
            for (int i = 0; i < _myTestQuestions.size(); i++) {
                MyTestQuestion q = _myTestQuestions.get(i);

                if (q.questionID.equals(_currentQuestion.questionID)) {
                    return i + 1;
                }
            }
        }

        return 0;
    }

    /**
     * From the last question it moves to null, which means the result view. When already on the
     * result view it does nothing and does not repaint.
     */
    private void goToNextQuestion() {
        if (_currentQuestion != null) {
            int index = getCurrentQuestionIndex();

            MyTestQuestion nextQuestion;
            // Example: with 10 questions, index 8 moves to index 9, and index 9 moves to the
            // result view.
            if (index < _myTestQuestions.size() - 1) {
                nextQuestion = _myTestQuestions.get(index + 1);
            } else {
                nextQuestion = null;
            }

            _currentQuestion = nextQuestion;
            refreshAll();
        }
    }

    /**
     * From the result view it returns to the last question. On the first question it returns
     * without repainting.
     */
    private void goToPrevQuestion() {
        MyTestQuestion nextQuestion;
        if (_currentQuestion == null) {
            nextQuestion = _myTestQuestions.get(_myTestQuestions.size() - 1);
        } else {
            int index = getCurrentQuestionIndex();
            if (index <= 0) return;

            nextQuestion = _myTestQuestions.get(index - 1);
        }

        _currentQuestion = nextQuestion;
        refreshAll();
    }

    /**
     * True once the question has a confirmed answer in _myTestAnswers. The draft is not checked
     * here, so the choice can still be changed before Confirm.
     */
    private boolean alreadyAnsweredToQuestion(MyTestQuestion question) {
        for (int i = 0; i < _myTestAnswers.size(); i++) {
            MyTestAnswer answer = _myTestAnswers.get(i);
            if (answer.questionID.equals(question.questionID)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Confirmed answers take precedence over the draft. The draft counts only while its questionID
     * matches the question passed in.
     */
    private MyTestAnswer getCurrentAnswerForQuestion(MyTestQuestion question) {
        for (int i = 0; i < _myTestAnswers.size(); i++) {
            MyTestAnswer answer = _myTestAnswers.get(i);
            if (answer.questionID.equals(question.questionID)) {
                return answer;
            }
        }

        // A new draft has a null questionID until the first click, so this check returns null for
        // it.
        if (_answerSelected != null && _answerSelected.questionID != null && _answerSelected.questionID.equals(question.questionID)) {
            return _answerSelected;
        }
        return null;
    }

    /**
     * Each answer handler differs only in the value it writes ("1" to "7"). A second click on
     * another row overwrites the draft.
     */
    private void onClick_Answer01() {
        if (_currentQuestion == null) return;
        // Confirmed answers, including every loaded answer in review mode, cannot be changed.
        if (alreadyAnsweredToQuestion(_currentQuestion)) return;

        // The draft remembers which question it belongs to, so getCurrentAnswerForQuestion ignores
        // it on other questions.
        _answerSelected.questionID = _currentQuestion.questionID;
        _answerSelected.answerValue = "1";
        refreshAll();
    }

    private void onClick_Answer02() {
        if (_currentQuestion == null) return;
        if (alreadyAnsweredToQuestion(_currentQuestion)) return;

        _answerSelected.questionID = _currentQuestion.questionID;
        _answerSelected.answerValue = "2";
        refreshAll();
    }

    private void onClick_Answer03() {
        if (_currentQuestion == null) return;
        if (alreadyAnsweredToQuestion(_currentQuestion)) return;

        _answerSelected.questionID = _currentQuestion.questionID;
        _answerSelected.answerValue = "3";
        refreshAll();
    }

    private void onClick_Answer04() {
        if (_currentQuestion == null) return;
        if (alreadyAnsweredToQuestion(_currentQuestion)) return;

        _answerSelected.questionID = _currentQuestion.questionID;
        _answerSelected.answerValue = "4";
        refreshAll();
    }

    private void onClick_Answer05() {
        if (_currentQuestion == null) return;
        if (alreadyAnsweredToQuestion(_currentQuestion)) return;

        _answerSelected.questionID = _currentQuestion.questionID;
        _answerSelected.answerValue = "5";
        refreshAll();
    }

    private void onClick_Answer06() {
        if (_currentQuestion == null) return;
        if (alreadyAnsweredToQuestion(_currentQuestion)) return;

        _answerSelected.questionID = _currentQuestion.questionID;
        _answerSelected.answerValue = "6";
        refreshAll();
    }

    private void onClick_Answer07() {
        if (_currentQuestion == null) return;
        if (alreadyAnsweredToQuestion(_currentQuestion)) return;

        _answerSelected.questionID = _currentQuestion.questionID;
        _answerSelected.answerValue = "7";
        refreshAll();
    }

    private void onClick_Nav_Next() {
        goToNextQuestion();
    }

    private void onClick_Nav_Prev() {
        goToPrevQuestion();
    }

    /**
     * Commits the draft. On the last question it also saves the whole test to the server before
     * showing the result view.
     */
    private void onClick_Nav_Confirm() {
        if (_answerSelected == null) return;
        // This guard matches the bar, which hides Confirm until a choice exists.
        if (StringUtils.isEmpty(_answerSelected.answerValue)) return;

        //Save Completed Test in case last Question
        int currentIndex = getCurrentQuestionIndex();
        // Last question: the answer is appended before the send, so the test sent to the server
        // contains all answers.
        if (currentIndex >= _myTestQuestions.size() - 1) {
            _myTestAnswers.add(_answerSelected);
            // The draft is replaced right away, so it is not reused on later steps or after a
            // failed send.
            _answerSelected = new MyTestAnswer();

            //save to server
            final MyTest tt = MyTestManager.getInstance().createTestCompletedToSave("ACQ", _myTestAnswers);
            // The dialog stays up until one of the two callbacks dismisses it.
            showOrUpdateProgDialog("Invio i risultati");
            MyNetworkDataManager.adapter.sendTestCompleted(tt, new CompletionListenerWithDataAndError<MyTest, String>() {
                @Override
                public void onDone(MyTest myTest) {
                    dismissProgDialog();
                    // The local tt becomes the completed test, not the object returned by the
                    // callback. This switches the bar to review-mode layout before
                    // goToNextQuestion opens the result view.
                    _testCompleted = tt;
                    goToNextQuestion();
                }

                @Override
                public void onDoneWithError(MyTest myTest, String err) {
                    dismissProgDialog();
                    // Removes the answer appended before the send, so a retry does not add it
                    // twice. The draft is already empty, so the user must select an answer again
                    // before Confirm reappears.
                    _myTestAnswers.remove(_myTestAnswers.size() - 1);

                    Toast.makeText(MySystem.context, "Errore nell'invio dei risultati, si prega di controllare la connessione internet e riprovare.", Toast.LENGTH_LONG).show();
                    refreshAll();
                }
            });

        } else {
            // Intermediate question: the answer is only kept in memory until the last Confirm
            // sends everything.
            _myTestAnswers.add(_answerSelected);
            _answerSelected = new MyTestAnswer();
            goToNextQuestion();
        }
    }

    /**
     * If no doctor email is stored, it asks for one first. Otherwise it opens the mail composer
     * straight away.
     */
    private void onClick_Nav_SendToDoctor() {
        String emailDoctor = MyUserData.getDoctorEmail();

        if (StringUtils.isEmpty(emailDoctor)) {
            createInsertDoctorEmailAlert();
        } else {
            sendEmail(emailDoctor);
        }
    }


    /**
     * Prompts for the doctor's address. A non-blank entry is saved, the user details are pushed to
     * the server, and the send is retried.
     */
    private void createInsertDoctorEmailAlert() {
        AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
        alert.setTitle("Email Dottore");
        alert.setMessage("Inserire l'email del vostro medico curante");

        // Set an EditText view to get user input
        final EditText _input = new EditText(mContext);
        alert.setView(_input);
        alert.setPositiveButton("Invia Email", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                String _email = _input.getText().toString();

                // isBlank also rejects input made only of spaces. No other format check is made.
                if (org.apache.commons.lang3.StringUtils.isBlank(_email)) {
                    String text = "Inserire una email valida per proseguire";
                    Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
                    t.show();
                } else {
                    MyUserData.saveDoctorEmail(_email);
                    MyNetworkDataManager.adapter.sendUserDetails(null);

                    // Re-enters the dispatcher. This relies on getDoctorEmail returning the
                    // address just saved, so that the call goes to sendEmail and does not open the
                    // dialog again.
                    onClick_Nav_SendToDoctor();
                }
            }
        });

        // Cancel only closes the dialog. Nothing is saved and no email is sent.
        alert.setNegativeButton("Cancella", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {

            }
        });

        alert.show();
    }

    /**
     * Builds the subject and body from the user's name, the test's creation date and the score
     * recomputed from the current answers. It then hands them to the mail composer.
     */
    private void sendEmail(String email) {
        String subject = "RISULTATI TEST ACQ - " + MyUserData.getName() + " " + MyUserData.getSurname();

        Date date = null;
        if (_testCompleted != null) {
            date = _testCompleted.getCreationDate();
        }
        // The pattern uses the default locale, so the full month name follows the device language.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy - HH:mm");
        String creationDateStr = dateFormatter.format(date);

        // Same average and rounding as on the result screen, so the email and the screen agree.
        String result = String.format("%.1f", getTestResult());

        String msg = "Buongiorno, volevo comunicarLe i risultati del mio ultimo test ACQ, nel caso sia necessario non esiti a contattarmi.";
        msg += "\n\nRisultato:" + result + "";
        msg += "\nData di compilazione: " + creationDateStr + " ";
        msg += "\n\nLa ringrazio.";
        msg += "\n\n " + MyUserData.getName() + " " + MyUserData.getSurname();

        MyUtils.openMailComposer(mContext, email, subject, msg);
    }

    /**
     * A dialog that exists but is no longer showing is replaced with a new one before it is shown.
     * If one is already showing, the new message is ignored.
     */
    protected void showProgDialog(String message) {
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
     * Same as showProgDialog, except that a dialog already showing only has its message updated,
     * so there is never more than one at a time.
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
        } else {
            progressDialog.setMessage(message);
        }
    }

    /**
     * Safe to call when no dialog exists. Any exception thrown while dismissing is caught and
     * ignored, so a late callback cannot crash the activity.
     */
    protected void dismissProgDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

}
