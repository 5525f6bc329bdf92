/*
 * Loads the selected patient's emergency medication entries into the shared static list, then
 * sorts them and shows them in the list view. onCreate wires the views before calling refresh,
 * because the load callback sets the adapter on listView. refresh empties the list and shows a
 * progress dialog before asking MyNetworkDataManager.adapter for the data. On success it sorts
 * with EmergencyMedSorter and binds a MyDoctorEmergencyMedListAdapter. On failure it only closes
 * the dialog and shows a toast, so the list stays empty.
 */
package com.meldazo.asmagravidanza.activities.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The selected patient's emergency medication uses, read from the server, newest first.
 */
public class MyDoctorEmergencyMedActivity extends MyBaseActivity {

    /**
     * Filled by doctorGetEmergencyMed, which appends, so it is emptied before each load.
     */
    public static List<MyMedsDiary> allEmergencyMed = new ArrayList<MyMedsDiary>();

    private ListView listView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_activity_doctor_emergency_med);
        // initViews has to run before refresh, because the onDone callback calls
        // listView.setAdapter and listView stays null until initViews assigns it.
        initViews();
        refresh();
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.my_list_table_container);
        // A null divider with zero height removes the separator lines between rows.
        listView.setDivider(null);
        listView.setDividerHeight(0);

        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyDoctorEmergencyMedActivity.this.finish();
            }
        });

        ImageView settingButton = (ImageView) findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The settings screen opens through a static helper, so no context is passed from
                // here.
                MySettingActivity.openSettingsActivity();
            }
        });
    }

    private void refresh() {
        // If the request then fails, nothing refills the list, and it stays empty.
        allEmergencyMed.clear();
        showProgDialog("Caricamento in corso...");
        MyNetworkDataManager.adapter.doctorGetEmergencyMed(new CompletionListener() {
            @Override
            public void onDone() {
                dismissProgDialog();
                // The sort runs only after the callback reports that loading is complete, so the
                // adapter receives the list already ordered.
                Collections.sort(allEmergencyMed, new EmergencyMedSorter());
                listView.setAdapter(new MyDoctorEmergencyMedListAdapter(mContext, allEmergencyMed));
            }

            @Override
            public void onDoneWithError(String error) {
                dismissProgDialog();
                // The error text from the callback is not shown; the user always gets this same
                // generic message.
                Toast.makeText(mContext, "Errore durante il caricamento, si prega di riprovare.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
