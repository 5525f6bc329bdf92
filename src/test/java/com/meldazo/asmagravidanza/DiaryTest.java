/*
 * Drives the medication diary through its screens under Robolectric and checks two copies of each
 * save: the row the test server holds in BK_MEDS_DIARY and the local entry that MyDataManager
 * lists, found by internal ID with slot. Each test opens the diary from the patient's menu, then
 * either edits the first slot or goes through the emergency flow. Saving completes asynchronously,
 * so every server check waits for the success toast first. Later checks depend on that order:
 * sync, reopen and the local lookups all expect the save to have landed.
 */
package com.meldazo.asmagravidanza;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meldazo.asmagravidanza.activities.m_diary.MyMedsDiaryEditorActivity;
import com.meldazo.asmagravidanza.activities.m_diary.MyMedsDiaryEmergencyActivity;
import com.meldazo.asmagravidanza.activities.m_diary.MyMedsDiaryMainActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 8 and 9: the medication diary and the emergency medication use. */
public class DiaryTest extends AppTest {

    /**
     * Opens a new diary screen each time it is called, so calling it again after a save shows the
     * data stored since.
     */
    private MyMedsDiaryMainActivity diary(MyMainActivity menu) {
        click(menu, R.id.main_button_diary);
        return next(menu, MyMedsDiaryMainActivity.class);
    }

    /** The diary's first slot in the editor. */
    private static MyMedsDiaryEditorActivity firstSlot(MyMedsDiaryMainActivity diary) {
        LinearLayout table = diary.findViewById(R.id.my_table_container);
        // Child 1 of the table container is taken as the first section, not child 0. Clicking the
        // first row of that section's inner table opens the editor on the slot with internal ID
        // MED_DIARY_01, as the checks below expect.
        LinearLayout section = (LinearLayout) table.getChildAt(1);
        ((LinearLayout) section.findViewById(R.id.my_table_section_table)).getChildAt(0).performClick();
        return next(diary, MyMedsDiaryEditorActivity.class);
    }

    /**
     * Searches every stored diary entry linearly by internal ID. If no entry matches, it fails the
     * test with the ID as the message instead of returning null, so getter calls on the result
     * never meet a null.
     */
    private static MyMedsDiary slot(String internalID) {
        for (MyMedsDiary m : MyDataManager.getInstance().allMedsDiary()) {
            if (m.getInternalID().equals(internalID)) return m;
        }
        throw new AssertionError(internalID);
    }

    @Test
    public void editingASlotSendsTheChangeAndStoresIt() throws Exception {
        MyMainActivity menu = patientInMenu();
        MyMedsDiaryEditorActivity editor = firstSlot(diary(menu));
        type(editor, R.id.my_diary_editor_name_input, "Budesonide");
        type(editor, R.id.my_diary_editor_dosage_input, "2 spruzzi");
        TimePicker picker = editor.findViewById(R.id.time_picker);
        picker.setHour(8);
        picker.setMinute(30);
        // Setting hour and minute on the picker must fill the timing field as hour:minutes with no
        // leading zero on the hour. The same text later comes back as DayTime in the server row.
        assertEquals("8:30", ((EditText) editor.findViewById(R.id.my_diary_editor_timing_input)).getText().toString());
        click(editor, R.id.my_button_confirm);
        // Saving is asynchronous, so the server table is read only after the success toast
        // appears.
        waitUntil(() -> "Salvato con successo".equals(toast()));

        Map<String, Object> row = server.tables.get("BK_MEDS_DIARY").get(0);
        assertEquals("Budesonide", row.get("Name"));
        assertEquals("8:30", row.get("DayTime"));
        assertEquals("MED_DIARY_01", row.get("InternalID"));
        assertEquals("Budesonide", slot("MED_DIARY_01").getName());
        // The local slot carries the objectId the server assigned as its entity ID, which links
        // the local copy to the stored row.
        assertEquals(row.get("objectId"), slot("MED_DIARY_01").getEntityID());

        // the diary shows it, and the next sync keeps the one row
        assertEquals("Budesonide", ((TextView) diary(menu).findViewById(R.id.my_row_diary_name_value)).getText().toString());
        // Logging in again resyncs the diary from the server. The closing of the loading dialog
        // marks the end of that sync.
        next(login(PATIENT, PASSWORD), MyMainActivity.class);
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After the sync the store still holds four entries, and the typed dosage survives the
        // round trip through the server.
        assertEquals(4, MyDataManager.getInstance().allMedsDiary().size());
        assertEquals("2 spruzzi", slot("MED_DIARY_01").getDosage());
    }

    @Test
    public void aBlankNameIsRejectedAndAServerErrorRestoresTheOldValues() throws Exception {
        MyMedsDiaryEditorActivity editor = firstSlot(diary(patientInMenu()));
        // A single space counts as a blank name, and the editor refuses it with a toast before
        // anything is sent.
        type(editor, R.id.my_diary_editor_name_input, " ");
        click(editor, R.id.my_button_confirm);
        assertEquals("Nome non valido", toast());

        type(editor, R.id.my_diary_editor_name_input, "Budesonide");
        // With the test server stopped the save fails, and the local slot must keep its earlier
        // null name rather than the name just typed.
        server.stop();
        click(editor, R.id.my_button_confirm);
        waitUntil(() -> "Errore durante il salvataggio, si prega di riprovare.".equals(toast()));
        assertEquals(null, slot("MED_DIARY_01").getName());
    }

    @Test
    public void anEmergencyUseIsSavedWithItsReasonAndMailedToTheDoctor() throws Exception {
        MyMedsDiaryMainActivity diary = diary(patientInMenu());
        click(diary, R.id.my_diary_emergency_button);
        // The emergency button first asks for the medicine in a dialog; that answer becomes the
        // Name of the saved row.
        answerDialog("Salbutamolo");
        MyMedsDiaryEmergencyActivity emergency = next(diary, MyMedsDiaryEmergencyActivity.class);

        // Saving before any cause is selected is refused with a toast.
        click(emergency, R.id.my_diary_emergency_button_save);
        assertEquals("Selezionare una risposta per proseguire", toast());

        // Answer container 02 corresponds to the cause text that ends up in the row's Description.
        click(emergency, R.id.my_diary_answer_container_02);
        click(emergency, R.id.my_diary_emergency_button_save);
        waitUntil(() -> "Salvato con successo".equals(toast()));
        Map<String, Object> row = server.tables.get("BK_MEDS_DIARY").get(0);
        assertEquals("EMERGENCY", row.get("Type"));
        assertEquals("Salbutamolo", row.get("Name"));
        assertEquals("Fumo o inquinanti?", row.get("Description"));
        // The send-to-doctor button is checked as shown only after the save has succeeded.
        assertTrue(emergency.findViewById(R.id.my_diary_emergency_button_send_to_doctor).isShown());

        // no doctor's address yet: it is asked for, stored, and the mail composer opens
        click(emergency, R.id.my_diary_emergency_button_send_to_doctor);
        // The address typed into this dialog is stored in MyUserData and is also used as the mail
        // recipient.
        answerDialog("medico@example.com");
        assertEquals("medico@example.com", MyUserData.getDoctorEmail());
        // The started activity wraps the mail intent in EXTRA_INTENT, so the ACTION_SEND intent is
        // unwrapped from there.
        Intent mail = shadowOf(emergency).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertEquals("medico@example.com", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("UTILIZZO FARMACO DI EMERGENZA"));
        // The body puts the medicine and the cause on separate paragraphs, joined by "a causa di"
        // with a blank line on each side.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Salbutamolo\n\na causa di\n\nFumo o inquinanti?"));
    }
}
