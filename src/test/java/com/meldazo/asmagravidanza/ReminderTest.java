/*
 * Checks reminders against one prepared patient: patientWithHistory adds and logs in a user with
 * an ACQ test a day old and an ACT test forty days old, then names and times the first medication
 * slot. One test reads the reminders screen opened from the menu, one asks MyNotificationManager
 * for the next dose time directly, and one stops a menu, reads the alarms Robolectric recorded,
 * then broadcasts the medication alarm's intent and checks the notification it posts.
 */
package com.meldazo.asmagravidanza;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.meldazo.asmagravidanza.activities.m_notification.MyNotificationMainActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.mypush.MyNotificationManager;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 12 and 13: the reminders screen and the local reminders. */
public class ReminderTest extends AppTest {

    /** An ACQ test done a day ago (the next one 6 days less a moment away), an ACT test 40 days ago, the first slot named for a time. */
    private MyMainActivity patientWithHistory(String dayTime) throws Exception {
        String id = (String) addUser(PATIENT, PASSWORD, "Maria", "Rossi").get("objectId");
        // The last argument is how many days ago the test was done: one day back puts the next ACQ
        // just under six days off, which the screen shows as 5 whole days, and forty days back
        // leaves the ACT shown as due.
        storeTest(id, "ACQ", "TEST_ACQ_1", "ACQ_Q01:1", 1);
        storeTest(id, "ACT", "TEST_ACT_1", "ACT_Q01:1", 40);
        MyMainActivity menu = openMenu(login(PATIENT, PASSWORD));
        MyMedsDiary slot = MyDataManager.getInstance().allMedsDiary().get(0);
        slot.setName("Budesonide");
        slot.setDayTime(dayTime);
        DaoCore.updateEntity(slot);
        return menu;
    }

    /**
     * Gives the clock time some minutes from now as hour and minute, unpadded and without seconds:
     * +30 at 14:50:40 gives "15:20", 9:05 would give "9:5", and -30 at 00:10 gives "23:40". The
     * tolerances in the tests below come from these dropped seconds.
     */
    private static String inMinutes(int minutes) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MINUTE, minutes);
        return c.get(Calendar.HOUR_OF_DAY) + ":" + c.get(Calendar.MINUTE);
    }

    @Test
    public void reminderScreenShowsTheLastAndNextTestsAndTheNextMedication() throws Exception {
        MyMainActivity menu = patientWithHistory(inMinutes(30));
        click(menu, R.id.main_button_notification);
        MyNotificationMainActivity screen = next(menu, MyNotificationMainActivity.class);
        assertEquals("Tra 5 giorni", ((TextView) screen.findViewById(R.id.my_notification_acq_next_test_value)).getText().toString());
        assertEquals("Da fare!", ((TextView) screen.findViewById(R.id.my_notification_act_next_test_value)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.my_notification_act_last_test_value)).getText().toString().contains(" - "));
        assertEquals("Budesonide", ((TextView) screen.findViewById(R.id.my_notification_farmaco_01_name)).getText().toString());
        // The slot time has no seconds, so from 14:50:40 a 15:20 slot is 29 min 20 s away; either
        // 29 or 30 is accepted, whichever way the screen rounds.
        assertTrue(((TextView) screen.findViewById(R.id.my_notification_farmaco_01_value)).getText().toString().matches("Tra (29|30) minuti"));
        assertEquals("-", ((TextView) screen.findViewById(R.id.my_notification_farmaco_02_value)).getText().toString());
    }

    @Test
    public void nextMedicationTimeIsTodayUntilItPassesThenTomorrow() throws Exception {
        patientWithHistory(inMinutes(-30));
        Date next = MyNotificationManager.getInstance().getFarmaco01NextTiming();
        long ahead = next.getTime() - System.currentTimeMillis();
        // A time thirty minutes ago has passed, so the next dose is tomorrow: at 14:50:40 with a
        // 14:20 slot that is 23 h 29 min 20 s ahead, above 23 h and at most 23.5 h.
        assertTrue(ahead > 23 * 3600000L && ahead <= 23.5 * 3600000L);
        assertEquals(null, MyNotificationManager.getInstance().getFarmaco02NextTiming());
    }

    @Test
    public void leavingTheMenuSetsTheAlarmsWhoseBroadcastPostsTheNotification() throws Exception {
        patientWithHistory(inMinutes(30));
        // The alarms are read only after a menu has gone through pause and stop; this menu has its
        // own controller so those steps can be run directly.
        ActivityController<MyMainActivity> menu = ActivityController.of(new MyMainActivity()).setup();
        menu.pause().stop();

        Context context = RuntimeEnvironment.getApplication();
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        // the next ACQ test and the daily medication; the ACT test is past due
        assertEquals(2, alarms.size());
        Intent fired = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            if ("Ricordati di seguire la terapia".equals(intent.getStringExtra("KEY_TITLE"))) {
                fired = intent;
                // daily, on the wall clock the fire date is given in
                assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
                assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
            }
        }
        assertEquals("Prendi il farmaco Budesonide", fired.getStringExtra("KEY_MESSAGE"));

        // Delivers the alarm's saved intent as if it had gone off, so the notification is posted
        // without waiting for the alarm time.
        context.sendBroadcast(fired);
        waitUntil(() -> true);
        List<Notification> posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals("Prendi il farmaco Budesonide", posted.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(posted.get(0).contentIntent).getSavedIntent();
        assertEquals(MyMainActivity.class.getName(), opens.getComponent().getClassName());
    }
}
