package com.meldazo.asmagravidanza;

import com.meldazo.asmagravidanza.activities.login.MyLoginActivity;
import com.meldazo.asmagravidanza.activities.login.MyRegistrationActivity;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AccountTest extends AppTest {

    @Test
    public void registerCreatesTheUserAndStoresItsDetails() {
        MyLoginActivity login = openLogin();
        click(login, R.id.my_login_registration);
        MyRegistrationActivity reg = next(login, MyRegistrationActivity.class);
        type(reg, R.id.my_registration_name_input, "Maria");
        type(reg, R.id.my_registration_surname_input, "Rossi");
        type(reg, R.id.my_registration_email_input, "maria@example.com");
        type(reg, R.id.my_registration_pwd_input, "segreta");
        click(reg, R.id.my_button_confirm);
        waitUntil(reg::isFinishing);
        assertEquals("maria@example.com", MyUserData.getEmail());
        assertEquals(2, server.users.size());
    }
}
