/*
 * Collects name, surname, email and password and rejects the form at the first blank field with
 * one shared error toast. It then sends the trimmed name, surname and email, plus the untrimmed
 * password, to MyNetworkDataManager.adapter.registerUser while a progress dialog is shown. On
 * success it finishes itself; the login link also just finishes. The progress dialog helpers match
 * those in MyLoginActivity.
 */
package com.meldazo.asmagravidanza.activities.login;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;

import org.apache.commons.lang3.StringUtils;

public class MyRegistrationActivity extends MyBaseActivity {

    private EditText nameInput;
    private EditText surnameInput;
    private EditText emailInput;
    private EditText pwdInput;
    private Button confirmButton;
	private TextView loginSwitchButton;
	
    private ProgressDialog progressDialog;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.my_activity_registration);
		setTitle(getString(R.string.strlocRegistrationRegisterTitle));
		
		// Unlike the login screen, views are wired only here and onResume adds nothing, so typed
		// values survive a pause.
		initViews();
	}

	@Override
	protected void onResume() {

		super.onResume();

	}
	
    private void initViews(){    	
    	
    	nameInput = (EditText)findViewById(R.id.my_registration_name_input); 	   	
    	surnameInput = (EditText)findViewById(R.id.my_registration_surname_input);    	   	
       	emailInput = (EditText)findViewById(R.id.my_registration_email_input);
    	pwdInput = (EditText)findViewById(R.id.my_registration_pwd_input);
	    confirmButton = (Button)findViewById(R.id.my_button_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnRegistrationButtonClicked();
			}
		});
        loginSwitchButton = (TextView)findViewById(R.id.my_registration_login);
        loginSwitchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Finishing returns to whatever activity started this one, which is the login
				// screen when opened from its registration link.
				MyRegistrationActivity.this.finish();
			}
		});           
    }
  
    /**
     * Fields are checked in the order name, surname, email, password. Each blank one shows the
     * same toast, so the user is not told which field failed.
     */
    private void OnRegistrationButtonClicked()
    {
    	String name = nameInput.getText().toString(); 
    	if (StringUtils.isBlank(name))
    	{
			String text = getString(R.string.strlocAutoCertificationAlertError);
			Toast t = Toast.makeText(this, text, Toast.LENGTH_LONG);
			t.show();
    	}
    	else
    	{    	
        	String surname = surnameInput.getText().toString(); 
	    	if (StringUtils.isBlank(surname))
	    	{
				String text = getString(R.string.strlocAutoCertificationAlertError);
				Toast t = Toast.makeText(this, text, Toast.LENGTH_LONG);
				t.show();
	    	}
	    	else
	    	{
		    	String _email = emailInput.getText().toString();
		    	if (StringUtils.isBlank(_email))
		    	{
					String text = getString(R.string.strlocAutoCertificationAlertError);
					Toast t = Toast.makeText(this, text, Toast.LENGTH_LONG);
					t.show();
		    	}
		    	else
		    	{
		    		String _pwd = pwdInput.getText().toString();
		    		if (StringUtils.isBlank(_pwd))
			    	{
						String text = getString(R.string.strlocAutoCertificationAlertError);
						Toast t = Toast.makeText(this, text, Toast.LENGTH_LONG);
						t.show();
			    	}
		    		else
		    		{
		    			String _finEmail = _email.trim();
		    			String _finName = name.trim();
		    			String _finSurname = surname.trim();
				    	showProgDialog(getString(R.string.strlocRegistrationRegistrationHud));
				    	MyNetworkDataManager.adapter.registerUser(_finEmail, _pwd, _finName, _finSurname, new CompletionListener() {
							
							@Override
							public void onDone() {
								dismissProgDialog();
								String text = getString(R.string.strlocAlertSuccessTitle);
								Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
								t.show();
								
								
								// Success closes the screen without logging in; the login form
								// then reloads MyUserData values in its onResume.
								MyRegistrationActivity.this.finish();
							}
							
							@Override
							public void onDoneWithError(String error) {
								dismissProgDialog();

								// The string "3033" gets the already-registered message and any
								// other error gets the generic one. A null error would throw.
								if (error.equals("3033"))
								{
									Toast t = Toast.makeText(mContext, "Email già registrate", Toast.LENGTH_LONG);
									t.show();
								}
								else
								{
									Toast t = Toast.makeText(mContext, "Errore durante la registrazione, si prega di riprovare.", Toast.LENGTH_LONG);
									t.show();
								}
							}
						});
		    		}
		    	}
	    	}
    	}
    }
    
    
    
    /**
     * A fresh dialog replaces the old one only when none is showing; a visible dialog keeps its
     * old message.
     */
    protected void showProgDialog(String message)
    {
        if (progressDialog==null) 
            progressDialog = new ProgressDialog(this);
        
        if (!progressDialog.isShowing()) 
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
    }
    
    /**
     * Updates the text of a visible dialog; otherwise shows a new one.
     */
    protected void showOrUpdateProgDialog(String message)
    {
        if (progressDialog==null) 
            progressDialog = new ProgressDialog(this);
        
        if (!progressDialog.isShowing()) 
        {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(message);
            progressDialog.show();
        }
        else
            progressDialog.setMessage(message);
    }

	protected void dismissProgDialog()
	{
        // Errors from dismiss are caught and ignored, so the registration callbacks always run to
        // the end.
        try
        {
            if (progressDialog != null && progressDialog.isShowing()) 
            {
                progressDialog.dismiss();
            }

        }
        catch (Exception e) {
        }
    }    
    
}
