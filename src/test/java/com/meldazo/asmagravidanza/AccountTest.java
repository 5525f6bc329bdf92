/*
 * Drives the app's intro, registration, login and password-recovery screens under Robolectric,
 * using AppTest helpers to type, click and follow started activities. Each test starts with a new
 * test server, so results rest only on what the test adds there. The checks look at the toast text
 * the app shows, at the user details stored in MyUserData and at the user list the server keeps.
 * Calls that reach the server answer on other threads, so results from the server are polled with
 * waitUntil, while checks on blank fields can read the toast at once.
 */
package com.meldazo.asmagravidanza;


import com.meldazo.asmagravidanza.activities.doctor.MyDoctorLoginActivity;
import com.meldazo.asmagravidanza.activities.login.MyLoginActivity;
import com.meldazo.asmagravidanza.activities.login.MyRegistrationActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import org.junit.Test;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1 to 4: intro, registration, login, password recovery. */
public class AccountTest extends AppTest {

    /**
     * The app's toast for a blank required field; the login, registration and recovery screens all
     * use it.
     */
    private static final String FILL_ALL = "Compilare tutti i campi richiesti";

    @Test
    public void introEnterButtonOpensTheLogin() {
        assertTrue(openLogin().findViewById(R.id.my_login_email_input).isShown());
    }

    /**
     * Returns right after the confirm tap without waiting for the server; callers wait on their
     * own condition.
     */
    private MyRegistrationActivity registration(String name, String surname, String email, String password) {
        MyLoginActivity login = openLogin();
        click(login, R.id.my_login_registration);
        MyRegistrationActivity reg = next(login, MyRegistrationActivity.class);
        type(reg, R.id.my_registration_name_input, name);
        type(reg, R.id.my_registration_surname_input, surname);
        type(reg, R.id.my_registration_email_input, email);
        type(reg, R.id.my_registration_pwd_input, password);
        click(reg, R.id.my_button_confirm);
        return reg;
    }

    @Test
    public void registrationCreatesTheUserAndStoresItsDetails() {
        // The padded name shows that the app trims the input before storing it. The new user is at
        // index 1 because the server list already holds one user before any registration, as the
        // size check below shows.
        MyRegistrationActivity reg = registration(" Maria ", "Rossi", PATIENT, PASSWORD);
        waitUntil(reg::isFinishing);
        assertEquals("Maria", MyUserData.getName());
        assertEquals("Rossi", MyUserData.getSurname());
        assertEquals(PATIENT, MyUserData.getEmail());
        assertEquals(PASSWORD, MyUserData.getPwd());
        assertEquals("Maria", server.users.get(1).get("name"));
    }

    @Test
    public void registrationRejectsABlankFieldAndADuplicateEmail() throws Exception {
        // A surname made only of a space counts as blank, so nothing is sent.
        MyRegistrationActivity blank = registration("Maria", " ", PATIENT, PASSWORD);
        assertEquals(FILL_ALL, toast());
        assertFalse(blank.isFinishing());
        // Still only the user that was there before: the blank form reached no server.
        assertEquals(1, server.users.size());

        // Puts the address on the server directly, so the app's registration that follows hits a
        // duplicate; a size of 2 shows the rejected registration added nothing.
        addUser(PATIENT, "altra", "Maria", "Rossi");
        MyRegistrationActivity twice = registration("Maria", "Rossi", PATIENT, PASSWORD);
        waitUntil(() -> "Email già registrate".equals(toast()));
        assertFalse(twice.isFinishing());
        assertEquals(2, server.users.size());
    }

    @Test
    public void loginOpensTheMenuForAPatientAndThePatientListForADoctor() throws Exception {
        Map<String, Object> user = addUser(PATIENT, PASSWORD, "Maria", "Rossi");
        MyLoginActivity patient = login(PATIENT, PASSWORD);
        // The logged-in user ID is the objectId that the server gave on addUser.
        assertEquals(user.get("objectId"), MyUserData.getUserID());
        assertFalse(MyUserData.IS_DOCTOR);
        next(patient, MyMainActivity.class);

        // These doctor credentials were not added by this test, yet the login succeeds, so they
        // are among the users the server starts with.
        MyLoginActivity doctor = login("medico@example.com", "medico");
        assertTrue(MyUserData.IS_DOCTOR);
        next(doctor, MyDoctorLoginActivity.class);
    }

    @Test
    public void loginRejectsBlankFieldsAndAWrongPassword() throws Exception {
        // Blank email first, then blank password below; both give the same message.
        MyLoginActivity blank = login("", PASSWORD);
        assertEquals(FILL_ALL, toast());
        type(blank, R.id.my_login_email_input, PATIENT);
        type(blank, R.id.my_login_pwd_input, "");
        click(blank, R.id.my_button_confirm);
        assertEquals(FILL_ALL, toast());

        addUser(PATIENT, PASSWORD, "Maria", "Rossi");
        MyLoginActivity wrong = login(PATIENT, "sbagliata");
        assertEquals("Email o Password errate. Si prega di riprovare", toast());
        // A failed login starts no activity and leaves the stored user ID as an empty string.
        assertNull(shadowOf(wrong).getNextStartedActivity());
        assertEquals("", MyUserData.getUserID());
    }

    /**
     * Opens a fresh login, taps forgot-password and answers the dialog that appears with the given
     * address.
     */
    private void recover(String email) {
        MyLoginActivity login = openLogin();
        click(login, R.id.my_login_forgot_password);
        answerDialog(email);
    }

    @Test
    public void passwordRecoveryAsksTheServerForAFilledAddress() throws Exception {
        // A single space counts as blank.
        recover(" ");
        assertEquals(FILL_ALL, toast());

        addUser(PATIENT, PASSWORD, "Maria", "Rossi");
        recover(PATIENT);
        waitUntil(() -> "Email per il recupero della password inviata".equals(toast()));

        // An address the server does not know leads to the generic error toast.
        recover("nessuno@example.com");
        waitUntil(() -> "Errore, si prega di riprovare".equals(toast()));
    }
}
