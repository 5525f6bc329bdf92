/*
 * Runs the login screen. On creation it sets up the local DAO, Volley, the Backendless client,
 * push channels, device registration and the network data manager, then wires the form. Login
 * requires a non-blank email and password, shows a progress dialog and calls
 * MyNetworkDataManager.adapter.loginUser. On success, users flagged in MyUserData.IS_DOCTOR go to
 * MyDoctorLoginActivity and everyone else to MyMainActivity. A forgot-password dialog sends the
 * typed email to recoverPassword.
 */
package com.meldazo.asmagravidanza.activities.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.backendless.Backendless;
import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.doctor.MyDoctorLoginActivity;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.interfaces.CompletionListener;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mycolor.utils.VolleyUtils;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;
import com.meldazo.asmagravidanza.mypush.MyPushManager;
import com.meldazo.asmagravidanza.mysystem.MyAppConstants;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;

public class MyLoginActivity extends MyBaseActivity {

	private EditText emailInput;
	private EditText pwdInput;
	private Button confirmButton;
	private TextView registrationSwitchButton;
	private TextView forgotPwdButton;

    private ProgressDialog progressDialog;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The registration link later builds its Intent from MySystem.context, which points at
		// this activity until something else reassigns it.
		MySystem.context = this;
		
		setContentView(R.layout.my_activity_login);
		setTitle("Login");
		
		initialize();
		initViews();

	}

	@Override
	protected void onResume() {

		super.onResume();

		// onResume also runs right after onCreate, so views are wired twice on first show. Each
		// run replaces the listeners and reloads the saved email and password, overwriting
		// anything typed before a pause.
		initViews();

	}
	
    private void initViews(){    	
    	
       	emailInput = (EditText)findViewById(R.id.my_login_email_input);
    	pwdInput = (EditText)findViewById(R.id.my_login_pwd_input);
	    confirmButton = (Button)findViewById(R.id.my_button_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OnLoginButtonClicked();
			}
		});
		
        registrationSwitchButton = (TextView)findViewById(R.id.my_login_registration);
		registrationSwitchButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MySystem.context, MyRegistrationActivity.class);
				MyLoginActivity.this.startActivity(intent);
			}
		});

       	emailInput.setText(MyUserData.getEmail());
       	pwdInput.setText(MyUserData.getPwd());
		
		forgotPwdButton = (TextView)findViewById(R.id.my_login_forgot_password);
		forgotPwdButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
				                   
				alert.setTitle(getString(R.string.strlocLoginForgotPasswordAlertTitle));
				alert.setMessage(getString(R.string.strlocLoginForgotPasswordAlertMessage));
				
				// Set an EditText view to get user input 
				final EditText _input = new EditText(mContext);
				alert.setView(_input);
				
				alert.setPositiveButton(getString(R.string.strlocLoginForgotPasswordAlertButtonRecover), new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						String _email = _input.getText().toString();
						// Input that is null, empty or only whitespace shows an error toast and
						// sends no request. Unlike registration, the email is not trimmed.
						if (StringUtils.isBlank(_email))
						{
							String text = getString(R.string.strlocAutoCertificationAlertError);
							Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
							t.show();
						}
						else
						{
							// The dialog closes on the button press, so the result is reported
							// only by toast. The error callback shows a generic title and drops
							// the error text.
							MyNetworkDataManager.adapter.recoverPassword(_email, new CompletionListener() 
							{
								@Override
								public void onDone() 
								{
									String text = getString(R.string.strlocLoginForgotPasswordAlertSuccessMessage);
									Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
									t.show();
								}
								
								@Override
								public void onDoneWithError(String error) 
								{
									String text = getString(R.string.strlocAlertErrorTitle);
									Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
									t.show();
								}
							});
						}
					}
				});
				alert.setNegativeButton("Cancella", new DialogInterface.OnClickListener() 
				{
					@Override
					public void onClick(DialogInterface dialog, int whichButton) 
					{
						// Canceled.
					}
				});
				alert.show();
			}
		});
        
        
    }
  
    /**
     * Checks email, then password, and stops at the first blank one with the same error toast. The
     * request is sent only when both are present, and neither value is trimmed.
     */
    private void OnLoginButtonClicked()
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
		    	// The dialog is shown before the request and dismissed first in both callbacks, so
		    	// it closes whichever reply arrives.
		    	showProgDialog(getString(R.string.strlocLoggingIn));
		    	MyNetworkDataManager.adapter.loginUser(_email, _pwd, new CompletionListener() {
					
					@Override
					public void onDone() 
					{
						dismissProgDialog();
						String text = getString(R.string.strlocAlertSuccessTitle);
						Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
						t.show();
						
						// IS_DOCTOR is read only after loginUser reports success. This activity is
						// not finished, so it stays in the back stack behind the next screen.
						if (MyUserData.IS_DOCTOR)
						{
							Intent mainIntent = new Intent(mContext, MyDoctorLoginActivity.class);
							MyLoginActivity.this.startActivity(mainIntent);
						}
						else
						{
							Intent mainIntent = new Intent(mContext, MyMainActivity.class);
							MyLoginActivity.this.startActivity(mainIntent);
						}						
					}
					
					@Override
					public void onDoneWithError(String error) 
					{
						dismissProgDialog();

						// The string "3003" gets a wrong email or password message, and any other
						// value gets a generic login error. A null error would throw here.
						if (error.equals("3003"))
						{
							Toast t = Toast.makeText(mContext, "Email o Password errate. Si prega di riprovare", Toast.LENGTH_LONG);
							t.show();
						}
						else
						{
							Toast t = Toast.makeText(mContext, "Errore durante la login, si prega di riprovare.", Toast.LENGTH_LONG);
							t.show();
						}
					}
				});
			}
    	}    	   	
    }
    
    protected void showProgDialog(String message)
    {
        // When no dialog is showing, a fresh ProgressDialog replaces the current one before its
        // message is set. A dialog that is already visible is left with its old message.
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
     * Same as showProgDialog, except that a dialog already showing gets the new message.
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
        // Any exception from dismiss is caught and ignored, so it never propagates into the
        // network callbacks.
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
    
    @Override
    public void onBackPressed() {
    	// disabled
    }

    private void initialize()
    {
		// DAO
		DaoCore.init(this);
	
		// Volley
		VolleyUtils.init(this);
		
		
		// BACKENDLESS
		try {
			// Backendless, push and device registration each have their own try, so a failure in
			// one is only printed and the later steps still run.
			Backendless.initApp( this, MyAppConstants.BACKENDLESS_APP_ID, MyAppConstants.BACKENDLESS_SECRET_KEY );
		} catch (Exception e) {
			e.printStackTrace();
		}

		// PUSH
		try {
			MyPushManager.initialize();
			MyPushManager.adapter.saveChannels();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// registerDevice
		try {
			// Registration uses a fixed expiration date from MyUtils.getDate and passes null as
			// the second argument.
			Date date = MyUtils.getDate(2050, Calendar.FEBRUARY, 3);
			Backendless.Messaging.registerDevice( MyAppConstants.PUSH_PROJECT_ID, null, date);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Data manager
		MyNetworkDataManager.initialize();    	
    }
}
