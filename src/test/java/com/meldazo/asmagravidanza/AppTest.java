package com.meldazo.asmagravidanza;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PermissionInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.backendless.Backendless;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorLoginActivity;
import com.meldazo.asmagravidanza.activities.login.MyLoginActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainInitActivity;
import com.meldazo.asmagravidanza.data.MyMedsPregnantManager;
import com.meldazo.asmagravidanza.data.MyTestManager;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import stubs.BackendlessStandIn;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the Backendless stand-in, started fresh for every test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected BackendlessStandIn server;

    @Before
    public void startServer() throws Exception {
        server = new BackendlessStandIn();
        Backendless.setUrl(server.url());
        // a new process: the app's singletons and static state start empty
        for (Class<?> c : new Class<?>[]{MyTestManager.class, MyMedsPregnantManager.class}) {
            java.lang.reflect.Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        MyUserData.IS_DOCTOR = false;
        MyDoctorLoginActivity.patientSelected = null;
        // the device has Google's services, which the SDK's push registration checks for
        PackageInfo gsf = new PackageInfo();
        gsf.packageName = "com.google.android.gsf";
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.installPackage(gsf);
        for (String name : new String[]{"com.google.android.c2dm.permission.RECEIVE", "android.permission.INTERNET"}) {
            PermissionInfo permission = new PermissionInfo();
            permission.name = name;
            pm.addPermissionInfo(permission);
        }
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The SDK answers on its own threads and posts to the main looper: run it until done. */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Makes a call that answers through a CompletionListener and waits for it; an error fails. */
    protected static void waitForCompletion(Consumer<CompletionListener> call) {
        boolean[] done = {false};
        call.accept(new CompletionListener() {
            public void onDone() {
                done[0] = true;
            }

            public void onDoneWithError(String error) {
                throw new AssertionError(error);
            }
        });
        waitUntil(() -> done[0]);
    }

    /** Opens the activity that the given one started last, as Android would. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertTrue("started " + intent, intent != null && intent.getComponent().getClassName().equals(expected.getName()));
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    protected static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    protected static void click(Activity a, int id) {
        View v = a.findViewById(id);
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types into the text field of the dialog on screen and taps its positive button. */
    protected static void answerDialog(String text) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The login screen's confirm with these credentials; returns once the server answered. */
    protected static MyLoginActivity login(String email, String password) {
        MyLoginActivity login = openLogin();
        type(login, R.id.my_login_email_input, email);
        type(login, R.id.my_login_pwd_input, password);
        click(login, R.id.my_button_confirm);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> progress == null || !progress.isShowing());
        return login;
    }

    /** The menu the login opened, once its start-up sync is over. */
    protected static MyMainActivity openMenu(Activity from) {
        MyMainActivity menu = next(from, MyMainActivity.class);
        Dialog progress = ShadowDialog.getLatestDialog();
        waitUntil(() -> !progress.isShowing());
        return menu;
    }

    protected Map<String, Object> addUser(String email, String password, String name, String surname) throws Exception {
        Map<String, Object> user = new HashMap<>();
        user.put("email", email);
        user.put("password", password);
        user.put("name", name);
        user.put("surname", surname);
        return server.register(user);
    }

    /** A patient who registered, logged in and went through the start-up sync. */
    protected MyMainActivity patientInMenu() throws Exception {
        addUser(PATIENT, PASSWORD, "Maria", "Rossi");
        return openMenu(login(PATIENT, PASSWORD));
    }

    /** A row on the server made some days ago. */
    protected void storeRow(String table, Map<String, Object> row, int daysAgo) {
        row.put("Status", "ENABLED");
        String objectId = (String) server.save(table, row).get("objectId");
        for (Map<String, Object> stored : server.tables.get(table)) {
            if (stored.get("objectId").equals(objectId)) {
                stored.put("created", new java.util.Date(System.currentTimeMillis() - daysAgo * 86400000L));
            }
        }
    }

    /** A completed test on the server, as the app sends it. */
    protected void storeTest(String userID, String type, String testID, String answers, int daysAgo) {
        Map<String, Object> row = new HashMap<>();
        row.put("TestType", type);
        row.put("TestID", testID);
        row.put("Answers", answers);
        row.put("UserID", userID);
        storeRow("BK_TEST", row, daysAgo);
    }

    protected static final String PATIENT = "maria@example.com";
    protected static final String PASSWORD = "segreta";

    /** The app's start: the intro screen, then its enter button. */
    protected static MyLoginActivity openLogin() {
        MyMainInitActivity intro = Robolectric.buildActivity(MyMainInitActivity.class).setup().get();
        click(intro, R.id.my_button_enter);
        return next(intro, MyLoginActivity.class);
    }
}
