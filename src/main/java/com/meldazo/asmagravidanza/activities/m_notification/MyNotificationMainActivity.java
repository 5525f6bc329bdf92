/*
 * Shows a reminder screen with the date of the last ACQ and ACT tests, the time left until the
 * next of each, and the time left until the next dose of up to four medicines. initViews binds the
 * back and settings buttons and every text view, then calls refresh. refresh reads the dates from
 * the MyNotificationManager singleton and medicine names from the MyDataManager singleton. refresh
 * runs only from initViews and not from onResume, so the values shown are those computed when the
 * activity was created. Each of the four medicine slots is tied to a fixed diary ID, MED_DIARY_01
 * to MED_DIARY_04.
 */
package com.meldazo.asmagravidanza.activities.m_notification;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.backendless.utils.StringUtils;
import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.mypush.MyNotificationManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Keeps no data of its own beyond the text views; every displayed value is recomputed from the two
 * singletons in refresh.
 */
public class MyNotificationMainActivity extends MyBaseActivity {

    // Widgets
    private TextView acqLastTestValue;
    private TextView acqNextTestValue;

    private TextView actLastTestValue;
    private TextView actNextTestValue;

    /**
     * Each medicine slot has a name label and a countdown value; the label keeps its layout text
     * unless a diary entry with a non-empty name is found for that slot.
     */
    private TextView farmaco01Name;
    private TextView farmaco01Value;

    private TextView farmaco02Name;
    private TextView farmaco02Value;

    private TextView farmaco03Name;
    private TextView farmaco03Value;

    private TextView farmaco04Name;
    private TextView farmaco04Value;



    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, since every findViewById there looks up views
        // in it.
        setContentView(R.layout.my_activity_notification_main);

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Must run after setContentView; it caches the text views in the fields that refresh writes
     * to, which is why refresh is called only at its end.
     */
    private void initViews(){

        // shared part views
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView settingButton = (ImageView) findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingActivity.openSettingsActivity();
            }
        });

        // notification views
        acqLastTestValue = (TextView) findViewById(R.id.my_notification_acq_last_test_value);
        acqNextTestValue = (TextView) findViewById(R.id.my_notification_acq_next_test_value);
        actLastTestValue = (TextView) findViewById(R.id.my_notification_act_last_test_value);
        actNextTestValue = (TextView) findViewById(R.id.my_notification_act_next_test_value);

        farmaco01Name = (TextView) findViewById(R.id.my_notification_farmaco_01_name);
        farmaco01Value = (TextView) findViewById(R.id.my_notification_farmaco_01_value);
        farmaco02Name = (TextView) findViewById(R.id.my_notification_farmaco_02_name);
        farmaco02Value = (TextView) findViewById(R.id.my_notification_farmaco_02_value);
        farmaco03Name = (TextView) findViewById(R.id.my_notification_farmaco_03_name);
        farmaco03Value = (TextView) findViewById(R.id.my_notification_farmaco_03_value);
        farmaco04Name = (TextView) findViewById(R.id.my_notification_farmaco_04_name);
        farmaco04Value = (TextView) findViewById(R.id.my_notification_farmaco_04_value);

        // Called only once the fields are bound; calling it earlier would dereference null fields.
        refresh();
    }

    /**
     * Fills the ACQ, ACT and medicine rows in that order. Every countdown is measured against the
     * single now taken at the start, so all rows share one reference time.
     */
    private void refresh(){

        Date now = new Date();
        // Formats as two-digit day, full month name, four-digit year, then 24-hour time; month
        // names follow the device's default locale because no Locale is passed.
        SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy - HH:mm");


        // 01 - last test ACQ value
        Date testAcq_LastTestValue_Date = MyNotificationManager.getInstance().getLastTestAcqDone();
        // A null date shows "Da fare!" instead of a formatted date.
        if(testAcq_LastTestValue_Date != null) acqLastTestValue.setText(dateFormatter.format(testAcq_LastTestValue_Date));
        else  acqLastTestValue.setText("Da fare!");


        // 02 - next test ACQ value
        Date testAcq_NextTestValue_Date = MyNotificationManager.getInstance().getNextTestAcqToDo();
        // Three cases: a null date shows "-", a date at or before now shows "Da fare!", and a
        // future date shows a countdown.
        if(testAcq_NextTestValue_Date != null){

            // calcolo quanto tempo manca
            long different = testAcq_NextTestValue_Date.getTime() - now.getTime();

            if(different <= 0){

                // test in ritardo mostro "da fare"
                acqNextTestValue.setText("Da fare!");

            }
            else {

                // calcolo giorni e ore mancanti
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                // Both counts are truncating divisions of the same remaining milliseconds, not a
                // days-plus-hours split.
                long elapsedDays = different / daysInMilli;
                long elapsedHours = different / hoursInMilli;

                // Days are shown only from two whole days upward: 36 hours left gives elapsedDays
                // 1, so the text is "Tra 36 ore", while 50 hours gives "Tra 2 giorni".
                if(elapsedDays > 1) acqNextTestValue.setText("Tra " + elapsedDays + " giorni");
                else acqNextTestValue.setText("Tra " + elapsedHours + " ore");
            }
        }
        else {
            acqNextTestValue.setText("-");
        }


        // 03 - last test ACT value
        Date testAct_LastTestValue_Date = MyNotificationManager.getInstance().getLastTestActDone();
        if(testAct_LastTestValue_Date != null) actLastTestValue.setText(dateFormatter.format(testAct_LastTestValue_Date));
        else  actLastTestValue.setText("Da fare!");


        // 04 - next test ACT value
        Date testAct_NextTestValue_Date = MyNotificationManager.getInstance().getNextTestActToDo();
        // Same three-way rule as the ACQ next test: null, at or before now, or future.
        if(testAct_NextTestValue_Date != null){

            // calcolo quanto tempo manca
            long different = testAct_NextTestValue_Date.getTime() - now.getTime();

            if(different <= 0){

                actNextTestValue.setText("Da fare!");

            }
            else {

                // calcolo giorni e ore mancanti
                long secondsInMilli = 1000;
                long minutesInMilli = secondsInMilli * 60;
                long hoursInMilli = minutesInMilli * 60;
                long daysInMilli = hoursInMilli * 24;

                long elapsedDays = different / daysInMilli;
                long elapsedHours = different / hoursInMilli;

                if(elapsedDays > 1) actNextTestValue.setText("Tra " + elapsedDays + " giorni");
                else actNextTestValue.setText("Tra " + elapsedHours + " ore");
            }
        }
        else {
            actNextTestValue.setText("-");
        }


        // 05 - farmaco 01
        Date dateFarmaco01 = MyNotificationManager.getInstance().getFarmaco01NextTiming();

        // 06 - farmaco 02
        Date dateFarmaco02 = MyNotificationManager.getInstance().getFarmaco02NextTiming();

        // 07 - farmaco 03
        Date dateFarmaco03 = MyNotificationManager.getInstance().getFarmaco03NextTiming();

        // 08 - farmaco 04
        Date dateFarmaco04 = MyNotificationManager.getInstance().getFarmaco04NextTiming();

        // set on GUI
        if(dateFarmaco01 != null){

            // get farmaco name
            String medName = getMedNameWithId("MED_DIARY_01");
            // Only a non-empty name replaces the label; when no diary entry has ID MED_DIARY_01
            // the lookup returns null and the current label text stays.
            if(StringUtils.isEmpty(medName) == false) farmaco01Name.setText(medName);

            // calcolo quanto tempo manca
            long different = dateFarmaco01.getTime() - now.getTime();

            // calcolo i minuti mancanti
            long secondsInMilli = 1000;
            // Medicine countdowns use hours and minutes, where the test countdowns use days and
            // hours.
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;

            // Truncating division: 90 minutes left gives elapsedHours 1 and elapsedMinutes 90.
            long elapsedHours = different / hoursInMilli;
            long elapsedMinutes = different / minutesInMilli;

            // Hours are shown only from two whole hours upward, so 90 minutes left reads "Tra 90
            // minuti" and 150 minutes reads "Tra 2 ore".
            if(elapsedHours > 1) farmaco01Value.setText("Tra " + elapsedHours + " ore");
            else farmaco01Value.setText("Tra " + elapsedMinutes + " minuti");

        }
        else {
            // With no next timing the label is set to the generic slot text and the value to "-".
            farmaco01Name.setText("Farmaco 1:");
            farmaco01Value.setText("-");
        }

        // set on GUI
        if(dateFarmaco02 != null){

            // get farmaco name
            String medName = getMedNameWithId("MED_DIARY_02");
            // Slots 2 to 4 repeat slot 1, each with its own diary ID and generic label.
            if(StringUtils.isEmpty(medName) == false) farmaco02Name.setText(medName);

            // calcolo quanto tempo manca
            long different = dateFarmaco02.getTime() - now.getTime();

            // calcolo i minuti mancanti
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;

            long elapsedHours = different / hoursInMilli;
            long elapsedMinutes = different / minutesInMilli;

            if(elapsedHours > 1) farmaco02Value.setText("Tra " + elapsedHours + " ore");
            else farmaco02Value.setText("Tra " + elapsedMinutes + " minuti");

        }
        else {
            farmaco02Name.setText("Farmaco 2:");
            farmaco02Value.setText("-");
        }

        // set on GUI
        if(dateFarmaco03 != null){

            // get farmaco name
            String medName = getMedNameWithId("MED_DIARY_03");
            if(StringUtils.isEmpty(medName) == false) farmaco03Name.setText(medName);

            // calcolo quanto tempo manca
            long different = dateFarmaco03.getTime() - now.getTime();

            // calcolo i minuti mancanti
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;

            long elapsedHours = different / hoursInMilli;
            long elapsedMinutes = different / minutesInMilli;

            if(elapsedHours > 1) farmaco03Value.setText("Tra " + elapsedHours + " ore");
            else farmaco03Value.setText("Tra " + elapsedMinutes + " minuti");

        }
        else {
            farmaco03Name.setText("Farmaco 3:");
            farmaco03Value.setText("-");
        }

        // set on GUI
        if(dateFarmaco04 != null){

            // get farmaco name
            String medName = getMedNameWithId("MED_DIARY_04");
            if(StringUtils.isEmpty(medName) == false) farmaco04Name.setText(medName);

            // calcolo quanto tempo manca
            long different = dateFarmaco04.getTime() - now.getTime();

            // calcolo i minuti mancanti
            long secondsInMilli = 1000;
            long minutesInMilli = secondsInMilli * 60;
            long hoursInMilli = minutesInMilli * 60;

            long elapsedHours = different / hoursInMilli;
            long elapsedMinutes = different / minutesInMilli;

            if(elapsedHours > 1) farmaco04Value.setText("Tra " + elapsedHours + " ore");
            else farmaco04Value.setText("Tra " + elapsedMinutes + " minuti");

        }
        else {
            farmaco04Name.setText("Farmaco 4:");
            farmaco04Value.setText("-");
        }

    }

    /**
     * Runs a linear search over every diary entry from MyDataManager. Returns the name of the
     * first entry whose internal ID equals the argument, or null when none matches or the list is
     * empty.
     */
    private String getMedNameWithId(String internalID){

        String result = null;

        List<MyMedsDiary> allMeds = MyDataManager.getInstance().allMedsDiary();
        for(int i =0;i<allMeds.size();i++){
            MyMedsDiary m = allMeds.get(i);
            // Uses String.equals, so the ID match is exact and case-sensitive.
            if(m.getInternalID().equals(internalID)) {
                result = m.getName();
                break;
            }
        }

        return result;
    }


}
