/*
 * Runs the ACQ and ACT questionnaires end to end: it answers every question, checks the score,
 * band text and icon colour, checks the row sent to BK_TEST, and mails the result to the doctor.
 * answerAll clicks one answer and confirms it for each question, then waits for the results panel,
 * because the last confirm sends the test. The list tests seed tests directly with storeTest, then
 * read every row through listRows to check the score and colour of each. The ACQ score is the mean
 * of each answer option minus one, while the ACT score is the plain sum of the options.
 */
package com.meldazo.asmagravidanza;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.activities.m_test_acq.MyTestAcqMainActivity;
import com.meldazo.asmagravidanza.activities.m_test_acq.MyTestAcqManagerActivity;
import com.meldazo.asmagravidanza.activities.m_test_act.MyTestActMainActivity;
import com.meldazo.asmagravidanza.activities.m_test_act.MyTestActManagerActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.data.MyTestAnswer;
import com.meldazo.asmagravidanza.data.MyTestManager;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 10 and 11: the ACQ and ACT questionnaires, their scores and their lists. */
public class QuestionnaireTest extends AppTest {

    /**
     * GREEN, AMBER and RED are the band colours that result icons and list icons are compared
     * against.
     */
    private static final int GREEN = 0xFF2E7D32, AMBER = 0xFFF9A825, RED = 0xFFC62828;

    private static int colour(ImageView view) {
        Bitmap b = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // The centre pixel stands for the colour of the whole icon.
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** Answers every question with the same option, confirming each; the last one sends. */
    private static void answerAll(android.app.Activity manager, int questions, int answerContainer, int save, int results) {
        // Clicking the same answer container on every question keeps the expected score easy to
        // compute.
        for (int i = 0; i < questions; i++) {
            click(manager, answerContainer);
            click(manager, save);
        }
        // The results container becomes visible only once the final confirm has sent the test.
        waitUntil(() -> manager.findViewById(results).isShown());
    }

    private static void sendToDoctor(android.app.Activity manager, int button) {
        // No doctor's address is stored yet, so clicking the button asks for one in a dialog
        // first.
        click(manager, button);
        answerDialog("medico@example.com");
    }

    @Test
    public void acqTestIsAnsweredSentScoredAndListed() throws Exception {
        MyMainActivity menu = patientInMenu();
        click(menu, R.id.main_button_acq);
        MyTestAcqMainActivity list = next(menu, MyTestAcqMainActivity.class);
        click(list, R.id.my_test_acq_main_new_test);
        MyTestAcqManagerActivity manager = next(list, MyTestAcqManagerActivity.class);
        // A new test starts on question 1.
        assertEquals("1", text(manager.getWindow().getDecorView(), R.id.test_acq_questions_number));
        answerAll(manager, 3, R.id.test_acq_questions_answer_container_03, R.id.test_acq_navigation_button_save, R.id.test_acq_results_containter);

        View screen = manager.getWindow().getDecorView();
        // Option 03 scores 3 − 1 = 2 on each of the three questions, so the mean is 2.0, which
        // falls in the uncontrolled band with the red icon.
        assertEquals("2.0", text(screen, R.id.test_acq_results_points));
        assertEquals("Asma non controllata", text(screen, R.id.test_acq_results_title));
        assertEquals(RED, colour(manager.findViewById(R.id.test_acq_results_icon)));
        Map<String, Object> sent = server.tables.get("BK_TEST").get(0);
        assertEquals("ACQ", sent.get("TestType"));
        assertEquals("TEST_ACQ_1", sent.get("TestID"));
        // Answers are stored as question ID and option pairs joined by commas, in question order.
        assertEquals("ACQ_Q01:3,ACQ_Q02:3,ACQ_Q03:3", sent.get("Answers"));

        sendToDoctor(manager, R.id.test_acq_navigation_button_send_to_doctor);
        Intent mail = shadowOf(manager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("RISULTATI TEST ACQ - "));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Risultato:2.0"));

        // the list shows it, and opens it for review with its answer marked
        click(menu, R.id.main_button_acq);
        MyTestAcqMainActivity again = next(menu, MyTestAcqMainActivity.class);
        ListView rows = again.findViewById(R.id.my_list_table_container);
        assertEquals(1, rows.getAdapter().getCount());
        rows.getAdapter().getView(0, null, rows).performClick();
        MyTestAcqManagerActivity review = next(again, MyTestAcqManagerActivity.class);
        // In review mode the chosen answer's icon is marked, saving is hidden, and the next button
        // is used to move through the questions.
        assertEquals(0xFF1A6FA3, colour(review.findViewById(R.id.test_acq_questions_answer_icon_03)));
        assertEquals(View.GONE, review.findViewById(R.id.test_acq_navigation_button_save).getVisibility());
        assertTrue(review.findViewById(R.id.test_acq_navigation_button_next).isShown());
    }

    @Test
    public void actTestIsAnsweredSentAndScoredBySum() throws Exception {
        MyMainActivity menu = patientInMenu();
        click(menu, R.id.main_button_act);
        MyTestActMainActivity list = next(menu, MyTestActMainActivity.class);
        click(list, R.id.my_test_act_main_new_test);
        MyTestActManagerActivity manager = next(list, MyTestActManagerActivity.class);
        // Five questions at option 05 each give a sum of 5 × 5 = 25.
        answerAll(manager, 5, R.id.test_act_questions_answer_container_05, R.id.test_act_navigation_button_save, R.id.test_act_results_containter);

        View screen = manager.getWindow().getDecorView();
        // 25 falls in the controlled band, with the green icon and its advice text.
        assertEquals("25", text(screen, R.id.test_act_results_points));
        assertEquals("Asma controllata", text(screen, R.id.test_act_results_title));
        assertEquals("Continua così.", text(screen, R.id.test_act_results_details));
        assertEquals(GREEN, colour(manager.findViewById(R.id.test_act_results_icon)));
        assertEquals("ACT", server.tables.get("BK_TEST").get(0).get("TestType"));
        sendToDoctor(manager, R.id.test_act_navigation_button_send_to_doctor);
        Intent mail = shadowOf(manager).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("RISULTATI TEST ACT"));
    }

    private List<View> listRows(MyMainActivity menu, int button, Class<? extends android.app.Activity> screen) {
        click(menu, button);
        ListView rows = next(menu, screen).findViewById(R.id.my_list_table_container);
        List<View> result = new ArrayList<>();
        // Builds every row view afresh from the adapter, including any rows that are not on
        // screen.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) result.add(rows.getAdapter().getView(i, null, rows));
        return result;
    }

    @Test
    public void acqMeanAndActSumFallInTheirBandsNewestFirst() throws Exception {
        // The objectId of the new user row is the user ID that storeTest links each test to.
        String id = (String) addUser(PATIENT, PASSWORD, "Maria", "Rossi").get("objectId");
        // The last argument is the test's age in days, so the list order puts TEST_ACQ_3 first and
        // TEST_ACQ_1 last.
        storeTest(id, "ACQ", "TEST_ACQ_1", "ACQ_Q01:2,ACQ_Q02:2,ACQ_Q03:3", 3); // (1+1+2)/3
        storeTest(id, "ACQ", "TEST_ACQ_2", "ACQ_Q01:2,ACQ_Q02:3,ACQ_Q03:3", 2); // (1+2+2)/3
        // Only Q01 is answered, scoring 3 − 1 = 2, but the divisor stays 3, so the score is 2/3,
        // shown as 0.7.
        storeTest(id, "ACQ", "TEST_ACQ_3", "ACQ_Q01:3", 1); // unanswered questions count: 2/3
        storeTest(id, "ACT", "TEST_ACT_1", "ACT_Q01:5,ACT_Q02:5,ACT_Q03:5,ACT_Q04:5,ACT_Q05:4", 4);
        storeTest(id, "ACT", "TEST_ACT_3", "ACT_Q01:4,ACT_Q02:4,ACT_Q03:4,ACT_Q04:4,ACT_Q05:4", 3);
        storeTest(id, "ACT", "TEST_ACT_4", "ACT_Q01:4,ACT_Q02:4,ACT_Q03:4,ACT_Q04:4,ACT_Q05:3", 2);
        storeTest(id, "ACT", "TEST_ACT_5", "ACT_Q01:5,ACT_Q02:5,ACT_Q03:5,ACT_Q04:5,ACT_Q05:5", 1);
        MyMainActivity menu = openMenu(login(PATIENT, PASSWORD));

        List<View> acq = listRows(menu, R.id.main_button_acq, MyTestAcqMainActivity.class);
        // Newest first, shown with one decimal: 2/3 = 0.7, then 5/3 = 1.7, then 4/3 = 1.3. Since
        // 1.3 is green and 1.7 is red, the band boundary lies between them.
        String[] acqScores = {"0.7", "1.7", "1.3"};
        int[] acqIcons = {GREEN, RED, GREEN};
        for (int i = 0; i < 3; i++) {
            assertEquals(acqScores[i], text(acq.get(i), R.id.my_row_label));
            assertEquals(acqIcons[i], colour(acq.get(i).findViewById(R.id.my_row_icon)));
        }
        List<View> act = listRows(menu, R.id.main_button_act, MyTestActMainActivity.class);
        // Newest first: TEST_ACT_5 sums to 25, TEST_ACT_4 to 4×4 + 3 = 19, TEST_ACT_3 to 20, and
        // TEST_ACT_1 to 4×5 + 4 = 24. So 25 is green, 19 is red, and 20 and 24 are amber.
        String[] actScores = {"25", "19", "20", "24"};
        int[] actIcons = {GREEN, RED, AMBER, AMBER};
        for (int i = 0; i < 4; i++) {
            assertEquals(actScores[i], text(act.get(i), R.id.my_row_label));
            assertEquals(actIcons[i], colour(act.get(i).findViewById(R.id.my_row_icon)));
        }

        // a new test takes the first free number after the count of its type
        List<MyTestAnswer> none = new ArrayList<>();
        // Four ACT tests are stored, but the count-based number TEST_ACT_5 is already used, so the
        // next free number is 6. Three ACQ tests give TEST_ACQ_4, which is free.
        assertEquals("TEST_ACT_6", MyTestManager.getInstance().createTestCompletedToSave("ACT", none).getTestID());
        assertEquals("TEST_ACQ_4", MyTestManager.getInstance().createTestCompletedToSave("ACQ", none).getTestID());
    }
}
