/*
 * Seeds the test server with patient and diary rows, logs in as the doctor, and checks which
 * patients and emergency uses are listed and in what order. patient and diaryRow build rows for
 * BK_USER_DETAILS and BK_MEDS_DIARY and hand them to storeRow along with an age in days.
 * loadedList waits for the loading dialog to close before reading a list, because the lists fill
 * only after their fetch completes. Tapping a patient leads to that patient's menu, where the
 * doctor's view of the screens is checked.
 */
package com.meldazo.asmagravidanza;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.activities.doctor.MyDoctorEmergencyMedActivity;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorLoginActivity;
import com.meldazo.asmagravidanza.activities.m_diary.MyMedsDiaryMainActivity;
import com.meldazo.asmagravidanza.activities.m_test_acq.MyTestAcqMainActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 15 and 16: the doctor's patients, and a patient's emergency uses. */
public class DoctorTest extends AppTest {

    /**
     * The doctor's login. Patient rows put it in DoctorEmail to link a patient to this doctor, and
     * the tests pair it with the password "medico".
     */
    private static final String DOCTOR = "medico@example.com";

    /**
     * DoctorAuth01 holds the patient's authorisation, with ENABLED or DISABLED in these tests.
     * Each patient row is stored with age 0.
     */
    private void patient(String userID, String name, String surname, String doctorEmail, String auth) {
        Map<String, Object> row = new HashMap<>();
        row.put("UserID", userID);
        row.put("Name", name);
        row.put("Surname", surname);
        row.put("DoctorEmail", doctorEmail);
        row.put("DoctorAuth01", auth);
        storeRow("BK_USER_DETAILS", row, 0);
    }

    /**
     * daysAgo sets how old the row is, which lets the tests check newest-first ordering.
     */
    private void diaryRow(String userID, String type, String name, String cause, int daysAgo) {
        Map<String, Object> row = new HashMap<>();
        row.put("UserID", userID);
        row.put("Type", type);
        row.put("Name", name);
        row.put("Description", cause);
        storeRow("BK_MEDS_DIARY", row, daysAgo);
    }

    private static String label(ListView list, int position) {
        // Builds the row at the given position afresh from the adapter, with no recycled view, and
        // reads its label text.
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.my_row_label)).getText().toString();
    }

    private static ListView loadedList(Activity screen) {
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        return screen.findViewById(R.id.my_list_table_container);
    }

    @Test
    public void doctorSeesTheAuthorisingPatientsBySurnameAndOpensOneReadOnly() throws Exception {
        patient("p1", "Lucia", "Verdi", DOCTOR, "ENABLED");
        patient("p2", "Carla", "Bruni", DOCTOR, "ENABLED");
        // Only p1 and p2 should appear: p3 has not authorised the doctor, and p4 names another
        // doctor.
        patient("p3", "Sara", "Neri", DOCTOR, "DISABLED");
        patient("p4", "Elena", "Amato", "altro@example.com", "ENABLED");
        storeTest("p1", "ACQ", "TEST_ACQ_1", "ACQ_Q01:2", 1);

        MyDoctorLoginActivity patients = next(login(DOCTOR, "medico"), MyDoctorLoginActivity.class);
        ListView list = loadedList(patients);
        assertEquals(2, list.getAdapter().getCount());
        // Rows are labelled surname then name and sorted by surname, so Bruni comes before Verdi.
        assertEquals("Bruni Carla", label(list, 0));
        assertEquals("Verdi Lucia", label(list, 1));

        // Position 1 is Verdi; her menu must then carry her name as the page title.
        list.getAdapter().getView(1, null, list).performClick();
        MyMainActivity menu = openMenu(patients);
        assertEquals("Verdi Lucia", ((TextView) menu.findViewById(R.id.page_title)).getText().toString());
        click(menu, R.id.main_button_acq);
        MyTestAcqMainActivity tests = next(menu, MyTestAcqMainActivity.class);
        assertEquals(1, ((ListView) tests.findViewById(R.id.my_list_table_container)).getAdapter().getCount());
        // The doctor sees the patient's single stored ACQ test, but the new-test container is
        // invisible, so no test can be started.
        assertEquals(View.INVISIBLE, tests.findViewById(R.id.my_test_acq_main_new_test_container).getVisibility());
    }

    @Test
    public void doctorSeesThePatientsEmergencyUsesNewestFirst() throws Exception {
        patient("p1", "Lucia", "Verdi", DOCTOR, "ENABLED");
        // Only p1's two EMERGENCY rows should be listed: the NORMAL row and p2's row are left out.
        // The 1-day-old row comes before the 5-day-old one.
        diaryRow("p1", "EMERGENCY", "Salbutamolo", "Sforzo fisico", 5);
        diaryRow("p1", "EMERGENCY", "Salbutamolo", "Fumo o inquinanti?", 1);
        diaryRow("p1", "NORMAL", "Budesonide", "", 2);
        diaryRow("p2", "EMERGENCY", "Altro", "Altro", 1);

        MyDoctorLoginActivity patients = next(login(DOCTOR, "medico"), MyDoctorLoginActivity.class);
        ListView list = loadedList(patients);
        // p1 is the only patient stored, so position 0 is her.
        list.getAdapter().getView(0, null, list).performClick();
        MyMainActivity menu = openMenu(patients);
        click(menu, R.id.main_button_diary);
        MyMedsDiaryMainActivity diary = next(menu, MyMedsDiaryMainActivity.class);
        // In the doctor's session this button leads to the list of emergency uses rather than the
        // patient's emergency form.
        click(diary, R.id.my_diary_emergency_button);
        ListView uses = loadedList(next(diary, MyDoctorEmergencyMedActivity.class));
        assertEquals(2, uses.getAdapter().getCount());
        assertEquals("Farmaco: Salbutamolo\nCausa: Fumo o inquinanti?", label(uses, 0));
        assertEquals("Farmaco: Salbutamolo\nCausa: Sforzo fisico", label(uses, 1));
    }
}
