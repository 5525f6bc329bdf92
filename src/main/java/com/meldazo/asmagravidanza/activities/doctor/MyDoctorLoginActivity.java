/*
 * Lists the patients available to the doctor. onCreate wires the list, back and settings buttons
 * first, then calls refresh. refresh empties the static allPatients list, shows a progress dialog,
 * and asks MyNetworkDataManager.adapter to fill it. On success the list is sorted with
 * PatientSorter in ascending order and bound to a MyDoctorPatientListAdapter, whose row taps set
 * patientSelected. On failure the dialog is closed and a toast is shown, and the list stays empty.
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
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The doctor's first screen: the patients who named this doctor and allowed access, sorted by
 * surname. A tapped patient opens the menu for that patient.
 */
public class MyDoctorLoginActivity extends MyBaseActivity {

    /**
     * Set by MyDoctorPatientListAdapter when a row is tapped; MyUserData.getUserID then answers
     * with this patient's id.
     */
    public static MyDoctorPatient patientSelected = null;
    /**
     * Filled by doctorGetPatients, which appends, so it is emptied before each load.
     */
    public static List<MyDoctorPatient> allPatients = new ArrayList<MyDoctorPatient>();

    private ListView listView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_activity_doctor_patients);
        // The order matters: refresh's callback sets the adapter on listView, which initViews
        // assigns.
        initViews();
        refresh();
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.my_list_table_container);
        listView.setDivider(null);
        // Removes the row separators, as on the emergency medication screen.
        listView.setDividerHeight(0);

        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Going back closes the patient list, but patientSelected keeps whatever value was
                // last set.
                MyDoctorLoginActivity.this.finish();
            }
        });

        ImageView settingButton = (ImageView) findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MySettingActivity.openSettingsActivity();
            }
        });
    }

    private void refresh() {
        // The list is cleared before the request, so a failed load leaves no patients on screen,
        // not a stale list.
        allPatients.clear();
        showProgDialog("Caricamento pazienti...");
        MyNetworkDataManager.adapter.doctorGetPatients(new CompletionListener() {
            @Override
            public void onDone() {
                dismissProgDialog();
                // ORDER_TYPE_ASC asks PatientSorter for ascending order, and the sort runs only
                // once the whole list has arrived.
                Collections.sort(allPatients, new PatientSorter(PatientSorter.ORDER_TYPE_ASC));
                listView.setAdapter(new MyDoctorPatientListAdapter(mContext, allPatients));
            }

            @Override
            public void onDoneWithError(String error) {
                dismissProgDialog();
                // The error argument is ignored; the toast asks the user to retry, and nothing
                // retries automatically.
                Toast.makeText(mContext, "Errore durante il caricamento dei pazienti, si prega di riprovare.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
