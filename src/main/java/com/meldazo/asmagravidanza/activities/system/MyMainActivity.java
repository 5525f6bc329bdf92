/*
 * Menu screen: it titles the page with the selected patient's name when a doctor is using the app,
 * wires each menu icon to a feature screen, and on the first resume after creation synchronises
 * base data through MyNetworkDataManager.adapter. Once base data arrives, medications are
 * initialised; a doctor then goes straight to checkFinishDownload, while a patient first uploads
 * user details and reaches checkFinishDownload on either outcome. checkFinishDownload dismisses
 * the dialog, marks the download done and creates the test and medication managers. Static flags
 * shared across instances stop overlapping syncs, and this class keeps its own progress dialog,
 * overriding the base helpers.
 */
package com.meldazo.asmagravidanza.activities.system;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.backendless.Backendless;
import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorLoginActivity;
import com.meldazo.asmagravidanza.activities.m_diary.MyMedsDiaryMainActivity;
import com.meldazo.asmagravidanza.activities.m_meds.MyMedsMainActivity;
import com.meldazo.asmagravidanza.activities.m_notification.MyNotificationMainActivity;
import com.meldazo.asmagravidanza.activities.m_test_acq.MyTestAcqMainActivity;
import com.meldazo.asmagravidanza.activities.m_test_act.MyTestActMainActivity;
import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.data.MyMedsPregnantManager;
import com.meldazo.asmagravidanza.data.MyTestManager;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mycolor.utils.VolleyUtils;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;
import com.meldazo.asmagravidanza.mypush.MyNotificationManager;
import com.meldazo.asmagravidanza.mypush.MyPushManager;
import com.meldazo.asmagravidanza.mysystem.MyAppConstants;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.util.Calendar;
import java.util.Date;

public class MyMainActivity extends MyBaseActivity{

    /**
     * Request code matched in onRequestPermissionsResult to recognise the storage permission
     * answer.
     */
    private static final int REQUEST_WRITE_STORAGE = 112;
    private static final int MENU_NEWS_ID = 999;

    private LinearLayout tableView;

    private MenuItem menuNews;

    /**
     * Static, so these flags outlive a single instance; onCreate resets the first two.
     */
    private static boolean alreadyBlockedToDownload = false;
    /**
     * True while a sync started by onResume is in progress; while set, onResume does nothing at
     * all, including the permission check.
     */
    private static boolean updating = false;
    /**
     * Set at the end of onCreate and cleared when onResume starts a sync, so the sync and its
     * dialog happen once per creation rather than on every resume.
     */
    private static boolean justCreated = false;

    /**
     * Separate from the base class's private dialog; every dialog helper in this class uses only
     * this field.
     */
    private ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_main);

        // Reset on each creation so a value left over from an earlier instance does not block the
        // sync below.
        alreadyBlockedToDownload = false;
        updating = false;

        initViews();

        //set page title
        TextView pageTitle = (TextView)findViewById(R.id.page_title);
        // Doctors see the surname and name of the patient picked on the doctor login screen;
        // otherwise, or when no patient is selected, a fixed label is shown.
        if (MyUserData.IS_DOCTOR && MyDoctorLoginActivity.patientSelected != null) {
            pageTitle.setText(MyDoctorLoginActivity.patientSelected.surname + " " + MyDoctorLoginActivity.patientSelected.name);
        } else {
            pageTitle.setText("MENU");
        }

        //mark first resume after creation
        justCreated = true;
    }

    /**
     * Runs every time the screen leaves the foreground, including when a menu icon opens another
     * screen over it.
     */
    @Override
    public void onStop() {
        super.onStop();

        //save all notifications
        MyNotificationManager.getInstance().createAllInternalNotifications();
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // A resume during a running sync starts nothing; a later resume with no sync running skips
        // the sync because justCreated is false, but still checks the permission.
        if (!updating) {
            updating = true;

            // Doctors get a patient-loading message, patients the localised updating string.
            if (justCreated) {
                if (MyUserData.IS_DOCTOR) {
                    showProgDialog("Caricamento paziente...");
                } else {
                    showProgDialog(getString(R.string.strlocUpdating));
                }
            }


            if (justCreated) {

                // Cleared before the asynchronous call, so later resumes skip the sync even while
                // it is still running.
                justCreated = false;

                //synch base data
                MyNetworkDataManager.adapter.synchBaseDataWithCompletion(new CompletionListener() {
                    @Override
                    public void onDone() {

                        //medications
                        MyDataManager.getInstance().initializeMed();


                        if (MyUserData.IS_DOCTOR) {

                            // Doctors skip the user-details upload; checkFinishDownload dismisses
                            // the dialog itself.
                            checkFinishDownload();

                        } else {


                            // Both outcomes of the upload end the same way, so an upload error
                            // still lets the download be marked finished.
                            MyNetworkDataManager.adapter.sendUserDetails(new CompletionListener() {
                                @Override
                                public void onDone() {
                                    checkFinishDownload();
                                    // checkFinishDownload has already dismissed the dialog;
                                    // dismissProgDialog checks isShowing, so this call finds
                                    // nothing to dismiss.
                                    dismissProgDialog();
                                }

                                @Override
                                public void onDoneWithError(String error) {

                                    checkFinishDownload();

                                    dismissProgDialog();
                                }
                            });



                        }

                        //on finish
                        alreadyBlockedToDownload = true;
                        // These lines run right after the upload is started, not when it
                        // completes, so updating is cleared while a patient upload may still be in
                        // flight.
                        updating = false;

                        MySystem.setDownloadEverythingOnce(true);

                    }

                    @Override
                    public void onDoneWithError(String error) {

                        // After a base-data failure justCreated stays false, so later resumes do
                        // not retry the sync; only a new onCreate does.
                        updating = false;

                        dismissProgDialog();
                    }
                });


            }


            //init permission to write on storage
            boolean hasPermission = (ContextCompat.checkSelfPermission(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
            // Checked on each resume that found no sync running, including the one that starts the
            // sync, so the request repeats until granted.
            if (!hasPermission){

                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_WRITE_STORAGE);

            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case REQUEST_WRITE_STORAGE: {

                boolean hasPermission = false;
                // An empty result array, as Android returns for an interrupted request, counts as
                // a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    hasPermission = true;
                }

                if (!hasPermission){
                    // permission denied, warn the user

                    Toast.makeText(MySystem.context, "Se non viene concesso di scrivere su SD l'applicazione non funzionerà correttamente", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }

    }



    /**
     * Shared end point of both sync branches; any exception from dismissing or from creating the
     * managers is printed and swallowed so the callback chain continues.
     */
    protected void checkFinishDownload(){

        try{

            dismissProgDialog();

            // For a patient the flag was already set in onDone before the upload finished; setting
            // it here again leaves it true on every branch.
            MySystem.setDownloadEverythingOnce(true);

            //init local managers
            MyTestManager.getInstance();
            MyMedsPregnantManager.getInstance();

        }catch (Exception e){
            e.printStackTrace();
        }


    }

    /**
     * Sets up local storage and Volley, then the Backendless backend, push channels, device
     * registration and the network data manager; the three remote steps each sit in their own try,
     * so one failing does not skip the rest.
     */
    private void initialize(){

        //init package manager
        DaoCore.init(this);

        //init volley
        VolleyUtils.init(this);

        //initialize BACKENDLESS
        try {
            Backendless.initApp( this,
                    MyAppConstants.BACKENDLESS_APP_ID,
                    MyAppConstants.BACKENDLESS_SECRET_KEY);
        }catch (Exception e){
            e.printStackTrace();
        }

        //init push manager
        try {
            MyPushManager.initialize();
            MyPushManager.adapter.saveChannels();
        }catch (Exception e){
            e.printStackTrace();
        }

        try{

            //register device
            Date expDate = MyUtils.getDate(2050, Calendar.FEBRUARY, 3);
            // Registers this device for push messages on the configured project with the expiry
            // date built just above.
            Backendless.Messaging.registerDevice(MyAppConstants.PUSH_PROJECT_ID, null, expDate);
        }catch (Exception e){
            e.printStackTrace();
        }


        //init manager
        MyNetworkDataManager.initialize();
    }

    /**
     * Each icon opens one screen; most build the intent from MySystem.context but start it from
     * this activity.
     */
    public void initViews(){


        //main action bar elements
        //add back button listener
        ImageView backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        //add info button listener
        ImageView infoButton = (ImageView)findViewById(R.id.info_button);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens settings only for patients; for doctors the static helper does nothing.
                MySettingActivity.openSettingsActivity();
            }
        });



        ImageView acqButton = (ImageView)findViewById(R.id.main_button_acq);
        acqButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MySystem.context, MyTestAcqMainActivity.class);
                startActivity(intent);

            }
        });

        ImageView actButton = (ImageView)findViewById(R.id.main_button_act);
        actButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(MySystem.context, MyTestActMainActivity.class);
                startActivity(intent);
            }
        });

        ImageView medsButton = (ImageView)findViewById(R.id.main_button_meds);
        medsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {



                Intent intent = new Intent(MySystem.context, MyMedsMainActivity.class);
                startActivity(intent);
            }
        });

        ImageView diaryButton = (ImageView)findViewById(R.id.main_button_diary);
        diaryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                Intent intent = new Intent(MySystem.context, MyMedsDiaryMainActivity.class);
                startActivity(intent);
            }
        });


        ImageView calendarButton = (ImageView)findViewById(R.id.main_button_calendar);
        calendarButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Passes a title and an address under the keys MyInternalWebView defines, and
                // starts it through the stored context.
                Intent intent = new Intent(mContext, MyInternalWebView.class);
                intent.putExtra(MyInternalWebView.KEY_TITLE, "Calendario Pollinico");
                intent.putExtra(MyInternalWebView.KEY_URL, "http://www.ilpolline.it");
                mContext.startActivity(intent);
            }
        });


        ImageView notificationButton = (ImageView)findViewById(R.id.main_button_notification);
        notificationButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MySystem.context, MyNotificationMainActivity.class);
                startActivity(intent);
            }
        });


    }


    /**
     * Posts to the main looper so code on another thread can change the dialog text, since Android
     * views may only be touched on the UI thread.
     */
    private void updateProgressDialogOnUIThread(final String message) {

        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                showOrUpdateProgDialog(message);

            }
        });
    }

    /**
     * When no dialog is visible a fresh one is built and shown; a visible dialog keeps its current
     * message.
     */
    protected void showProgDialog(String message) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        }

    }

    /**
     * Like showProgDialog, except that a visible dialog has its text swapped in place, so
     * successive step messages reuse one dialog.
     */
    protected void showOrUpdateProgDialog(String message) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
        }

        if (!progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog.setMessage(message);
        }

    }

    /**
     * Does nothing when no dialog exists or none is showing, and swallows any exception from
     * dismiss.
     */
    protected void dismissProgDialog() {
        try{
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex){
        }


    }
}
