/*
 * Settings screen where a patient edits name, surname, doctor email and a doctor-authorisation
 * switch, loaded from and saved to MyUserData. On confirm the values are validated and stored
 * locally first, then uploaded with MyNetworkDataManager.adapter.sendUserDetails; if the upload
 * fails, the values read before saving are written back. The screen is opened through
 * openSettingsActivity, which does nothing for doctors, and it keeps its own progress dialog
 * instead of the base one.
 */
package com.meldazo.asmagravidanza.activities.system;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.Toast;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import org.apache.commons.lang3.StringUtils;

public class MySettingActivity extends MyBaseActivity {


    private EditText nameInput;
    private EditText surnameInput;
    private EditText emailInput;

    private Button confirmButton;

    private ProgressDialog progressDialog;

    /**
     * Tracks the switch; written to MyUserData only when confirm is pressed.
     */
    private boolean isAuth = false;

    /**
     * Static so other screens can call it without holding this class; it starts the screen from
     * MySystem.context.
     */
    public static void openSettingsActivity(){

        if(!MyUserData.IS_DOCTOR) {


            Intent intent = new Intent(MySystem.context, MySettingActivity.class);
            MySystem.context.startActivity(intent);
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_settings);

        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews(){


        //page back button
        ImageView backButton = (ImageView)findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        nameInput = (EditText)findViewById(R.id.my_name_input);
        nameInput.setText(MyUserData.getName());


        surnameInput = (EditText)findViewById(R.id.my_surname_input);
        surnameInput.setText(MyUserData.getSurname());

        emailInput = (EditText)findViewById(R.id.my_email_input);
        // This field holds the doctor's email, not the user's own.
        emailInput.setText(MyUserData.getDoctorEmail());



        confirmButton = (Button)findViewById(R.id.my_button_confirm);
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                OnSaveClicked();
            }
        });


        // The switch starts on only when the stored value is exactly ENABLED; any other stored
        // text shows it off.
        isAuth = MyUserData.getDoctorAuth01().equals("ENABLED");
        Switch toggle = (Switch)findViewById(R.id.isAuth);
        toggle.setChecked(isAuth);
        toggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAuth = isChecked;

            }
        });


    }


    private void OnSaveClicked(){

        // Snapshot used to restore the name if the surname is blank, and all four values if the
        // upload fails.
        String oldName = MyUserData.getName();
        String oldSurname = MyUserData.getSurname();
        String oldDoctor = MyUserData.getDoctorEmail();
        String oldAuth = MyUserData.getDoctorAuth01();

        //input check
        String _name = nameInput.getText().toString();
        // A blank name stops before anything is saved.
        if (StringUtils.isBlank( _name)){
            Toast t = Toast.makeText(this, "Nome non valido", Toast.LENGTH_LONG);
            t.show();
            return;
        }
        MyUserData.saveName(_name);


        String _surname = surnameInput.getText().toString();
        // By this point the new name is already saved, so returning here restores the old one.
        if (StringUtils.isBlank( _surname)){
            Toast t = Toast.makeText(this, "Cognome non valido", Toast.LENGTH_LONG);
            t.show();
            MyUserData.saveName(oldName);
            return;
        }
        MyUserData.saveSurname(_surname);

        String _email = emailInput.getText().toString();
        // A blank email leaves the stored one in place, so the email cannot be cleared from this
        // screen.
        if (!StringUtils.isBlank( _email)){
            MyUserData.saveDoctorEmail(_email);
        }

        // Stored as ENABLED or DISABLED text, the same form read back when the screen opens.
        if (isAuth){
            MyUserData.saveDoctorAuth01("ENABLED");
        }else{
            MyUserData.saveDoctorAuth01("DISABLED");
        }


        //upload data
        showProgDialog(getString(R.string.strlocSave));
        // Local values are already saved when the upload starts; only the error callback undoes
        // them.
        MyNetworkDataManager.adapter.sendUserDetails(new CompletionListener() {
            @Override
            public void onDone() {

                dismissProgDialog();

                Toast t = Toast.makeText(mContext, "Dati salvati correttamente", Toast.LENGTH_LONG);
                t.show();

            }

            @Override
            public void onDoneWithError(String error) {

                dismissProgDialog();

                Toast t = Toast.makeText(mContext, "Errore durante il salvataggio, si prega di riprovare.", Toast.LENGTH_LONG);
                t.show();

                // Restores all four values, including an email that was not changed because the
                // field was blank.
                MyUserData.saveName(oldName);
                MyUserData.saveSurname(oldSurname);
                MyUserData.saveDoctorEmail(oldDoctor);
                MyUserData.saveDoctorAuth01(oldAuth);
            }
        });
    }


    /**
     * Builds and shows a fresh dialog only when none is visible; a visible one keeps its message.
     */
    protected void showProgDialog(String message) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        if (!progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.show();
        }

    }

    /**
     * Replaces the text of a visible dialog rather than creating another.
     */
    protected void showOrUpdateProgDialog(String message) {

        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
        }

        if (!progressDialog.isShowing()) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.show();
        } else {
            progressDialog.setMessage(message);
        }

    }

    protected void dismissProgDialog() {

        // Any exception from dismissing is swallowed, and nothing happens when no dialog is
        // showing.
        try{
            if ((progressDialog != null) && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception ex){
        }


    }



}
