/*
 * Tests the patient's settings form, reached from the menu's info button: edit fills name,
 * surname, doctor email and the authorisation switch without confirming, so each test decides when
 * to save and what the server does then.
 */
package com.meldazo.asmagravidanza;

import android.widget.Switch;

import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;

/** Job 6: the patient's settings. */
public class SettingsTest extends AppTest {

    private static MySettingActivity edit(MyMainActivity menu, String name, String surname, String doctorEmail, boolean auth) {
        click(menu, R.id.info_button);
        MySettingActivity settings = next(menu, MySettingActivity.class);
        type(settings, R.id.my_name_input, name);
        type(settings, R.id.my_surname_input, surname);
        type(settings, R.id.my_email_input, doctorEmail);
        ((Switch) settings.findViewById(R.id.isAuth)).setChecked(auth);
        return settings;
    }

    @Test
    public void saveStoresTheDetailsAndUploadsThem() throws Exception {
        // The email is typed with capitals; both the local value and the uploaded column are
        // expected in lower case.
        MySettingActivity settings = edit(patientInMenu(), "Maria", "Rossi", "Medico@Example.com", true);
        click(settings, R.id.my_button_confirm);
        waitUntil(() -> "Dati salvati correttamente".equals(toast()));
        assertEquals("medico@example.com", MyUserData.getDoctorEmail());
        Map<String, Object> details = server.tables.get("BK_USER_DETAILS").get(0);
        // A single details row means saving updated the row the start-up sync had already uploaded
        // rather than adding a second one.
        assertEquals(1, server.tables.get("BK_USER_DETAILS").size());
        assertEquals("Rossi", details.get("Surname"));
        assertEquals("medico@example.com", details.get("DoctorEmail"));
        assertEquals("ENABLED", details.get("DoctorAuth01"));
    }

    @Test
    public void aBlankNameIsRejectedAndAServerErrorRestoresTheOldValues() throws Exception {
        MyMainActivity menu = patientInMenu();
        MySettingActivity blank = edit(menu, " ", "Rossi", "", true);
        click(blank, R.id.my_button_confirm);
        // Read without waiting, so the refusal of a name made only of spaces is shown as soon as
        // the button is clicked.
        assertEquals("Nome non valido", toast());

        MySettingActivity failing = edit(menu, "Maria", "Rossi", "medico@example.com", true);
        server.stop();
        click(failing, R.id.my_button_confirm);
        waitUntil(() -> "Errore durante il salvataggio, si prega di riprovare.".equals(toast()));
        // Empty strings are what the patient had before this edit: the failed upload leaves none
        // of the typed values stored.
        assertEquals("", MyUserData.getName());
        assertEquals("", MyUserData.getDoctorEmail());
        assertEquals("", MyUserData.getDoctorAuth01());
    }
}
