/*
 * Records that the user took the emergency medicine, asks which of five listed causes triggered
 * it, and then lets the user e-mail the event to the doctor. Tapping an answer row stores its
 * number in answerSelected, and refresh redraws the five bullet icons. Confirm builds a diary
 * entry through MyMedsDiaryManager with a fixed description for that answer and sends it through
 * MyNetworkDataManager. On success the saved flag freezes the answer, and the confirm button gives
 * way to the send-to-doctor button. That button uses the stored doctor address or first asks for
 * one, and sendEmail builds the message from the user data and the chosen row's text.
 */
package com.meldazo.asmagravidanza.activities.m_diary;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.backendless.utils.StringUtils;
import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.data.MyMedsDiaryManager;
import com.meldazo.asmagravidanza.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.asmagravidanza.mycolor.utils.MyUtils;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;
import com.meldazo.asmagravidanza.mysystem.MySystem;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

/**
 *	Activity Registrazione uso farmaco di emergenza
 */

public class MyMedsDiaryEmergencyActivity extends MyBaseActivity {


	/**
	 * Five parallel rows of container, icon and text views, where row n belongs to answer number
	 * n; refresh, the confirm handler and sendEmail each branch on the values 1 to 5 in the same
	 * order.
	 */
	private LinearLayout question_Answer01_Container;
	private LinearLayout question_Answer02_Container;
	private LinearLayout question_Answer03_Container;
	private LinearLayout	question_Answer04_Container;
	private LinearLayout	question_Answer05_Container;

	private ImageView question_Answer01_Icon;
	private ImageView question_Answer02_Icon;
	private ImageView question_Answer03_Icon;
	private ImageView question_Answer04_Icon;
	private ImageView question_Answer05_Icon;

	private TextView question_Answer01_Text;
	private TextView question_Answer02_Text;
	private TextView question_Answer03_Text;
	private TextView	question_Answer04_Text;
	private TextView	question_Answer05_Text;

	/**
	 * Only one of these two buttons is visible at a time: confirm until a save succeeds,
	 * send-to-doctor afterwards.
	 */
	private FrameLayout nav_confirmButton;
	private FrameLayout nav_sendResultDoctor;


	/**
	 * Number of the chosen answer, from 1 to 5; 0 means nothing is chosen yet, which
	 * onClick_Nav_Confirm rejects with a toast.
	 */
	private int answerSelected = 0;
	private ProgressDialog progressDialog;
	/**
	 * Becomes true only after the server accepts the entry; from then on the answer handlers
	 * ignore taps, so the cause in the e-mail matches the saved one.
	 */
	private boolean saved = false;

	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.my_activity_diary_emergency);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}


	//Connetto gli elementi nel XML con le variabili Java
	public void initViews(){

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


		nav_confirmButton = (FrameLayout) findViewById(R.id.my_diary_emergency_button_save);
		nav_confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Nav_Confirm();
			}
		});

		nav_sendResultDoctor = (FrameLayout) findViewById(R.id.my_diary_emergency_button_send_to_doctor);
		nav_sendResultDoctor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Nav_SendToDoctor();
			}
		});

		// Starting state: nothing is saved yet, so only the confirm button is shown.
		nav_confirmButton.setVisibility(View.VISIBLE);
		nav_sendResultDoctor.setVisibility(View.GONE);



		question_Answer01_Container =  (LinearLayout) findViewById(R.id.my_diary_answer_container_01);
		question_Answer02_Container =  (LinearLayout) findViewById(R.id.my_diary_answer_container_02);
		question_Answer03_Container =  (LinearLayout) findViewById(R.id.my_diary_answer_container_03);
		question_Answer04_Container =  (LinearLayout) findViewById(R.id.my_diary_answer_container_04);
		question_Answer05_Container =  (LinearLayout) findViewById(R.id.my_diary_answer_container_05);

		question_Answer01_Icon =  (ImageView) findViewById(R.id.my_diary_answer_icon_01);
		question_Answer02_Icon =  (ImageView) findViewById(R.id.my_diary_answer_icon_02);
		question_Answer03_Icon =  (ImageView) findViewById(R.id.my_diary_answer_icon_03);
		question_Answer04_Icon =  (ImageView) findViewById(R.id.my_diary_answer_icon_04);
		question_Answer05_Icon =  (ImageView) findViewById(R.id.my_diary_answer_icon_05);

		question_Answer01_Text = (TextView) findViewById(R.id.my_diary_answer_text_01);
		question_Answer02_Text = (TextView) findViewById(R.id.my_diary_answer_text_02);
		question_Answer03_Text = (TextView) findViewById(R.id.my_diary_answer_text_03);
		question_Answer04_Text = (TextView) findViewById(R.id.my_diary_answer_text_04);
		question_Answer05_Text = (TextView) findViewById(R.id.my_diary_answer_text_05);

		question_Answer01_Container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Answer01();
			}
		});

		question_Answer02_Container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Answer02();
			}
		});

		question_Answer03_Container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Answer03();
			}
		});

		question_Answer04_Container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Answer04();
			}
		});

		question_Answer05_Container.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onClick_Answer05();
			}
		});


	}

	/**
	 * Both bitmaps are decoded from resources on every call. All five icons are reset to the
	 * unselected bullet, and then the one matching answerSelected is marked; with 0, every icon
	 * stays unselected.
	 */
	private void refresh(){
		Bitmap notSelectedIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bullet_test_answer_not_selected);
		Bitmap selectedIcon = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.bullet_test_answer_selected);

		question_Answer01_Icon.setImageBitmap(notSelectedIcon);
		question_Answer02_Icon.setImageBitmap(notSelectedIcon);
		question_Answer03_Icon.setImageBitmap(notSelectedIcon);
		question_Answer04_Icon.setImageBitmap(notSelectedIcon);
		question_Answer05_Icon.setImageBitmap(notSelectedIcon);
		if(answerSelected == 1)question_Answer01_Icon.setImageBitmap(selectedIcon);
		else if(answerSelected == 2)question_Answer02_Icon.setImageBitmap(selectedIcon);
		else if(answerSelected == 3)question_Answer03_Icon.setImageBitmap(selectedIcon);
		else if(answerSelected == 4)question_Answer04_Icon.setImageBitmap(selectedIcon);
		else if(answerSelected == 5)question_Answer05_Icon.setImageBitmap(selectedIcon);


	}

	/**
	 * Before a successful save, tapping another row replaces the choice; after it, taps change
	 * nothing.
	 */
	private void onClick_Answer01(){
		if (!saved){
			answerSelected = 1;
			refresh();
		}
	}

	private void onClick_Answer02(){
		if (!saved){
			answerSelected = 2;
			refresh();
		}
	}

	private void onClick_Answer03(){
		if (!saved){
			answerSelected = 3;
			refresh();
		}
	}

	private void onClick_Answer04(){
		if (!saved){
			answerSelected = 4;
			refresh();
		}
	}

	private void onClick_Answer05(){
		if (!saved){
			answerSelected = 5;
			refresh();
		}
	}


	/**
	 * A new entry is built on every confirm, so after a failed send another press builds and sends
	 * a fresh entry.
	 */
	private void onClick_Nav_Confirm(){
		if (answerSelected<=0){
			String msgChooseAnswer = "Selezionare una risposta per proseguire";
			Toast.makeText(MySystem.context, msgChooseAnswer, Toast.LENGTH_LONG).show();
		}
		else{
			// salva il dato nel MED DIARY della mamma
			MyMedsDiary med = MyMedsDiaryManager.getInstance()
					.createMedsDiaryToSave(MyUserData.getEmergencyMed(), "", "EMERGENCY", "", "", "");

			// The diary entry stores these fixed descriptions, while sendEmail uses the text shown
			// in the rows instead.
			if (answerSelected==1)med.setDesc("Allergeni: animali, piante, polvere?");
			else if (answerSelected==2) med.setDesc("Fumo o inquinanti?");
			else if (answerSelected==3) med.setDesc("Infezione (influenza, raffreddore etc)");
			else if (answerSelected==4) med.setDesc("Sforzo fisico");
			else if (answerSelected==5) med.setDesc("Altro (es aria umida,risate, etc)");

			showProgDialog("Salvataggio in corso...");

			MyNetworkDataManager.adapter.sendMedsDiaryChange(med, new CompletionListenerWithDataAndError<MyMedsDiary, String>() {
				@Override
				public void onDone(MyMedsDiary myMedsDiary) {
					dismissProgDialog();

					nav_confirmButton.setVisibility(View.GONE);
					nav_sendResultDoctor.setVisibility(View.VISIBLE);
					saved = true;

					String msg = "Salvato con successo";
					Toast.makeText(MySystem.context, msg, Toast.LENGTH_LONG).show();
				}

				@Override
				public void onDoneWithError(MyMedsDiary myMedsDiary, String s) {
					// On failure the confirm button stays visible and saved stays false, so the
					// user can change the answer and try again.
					dismissProgDialog();

					String msg = "Errore nel salvataggio, si prega di controllare la connessione internet e riprovare.";
					Toast.makeText(MySystem.context, msg, Toast.LENGTH_LONG).show();
				}
			});

		}

	}


	/**
	 * With no stored doctor address, the user is asked for one first; otherwise the mail composer
	 * opens directly.
	 */
	private void onClick_Nav_SendToDoctor(){
		String emailDoctor = MyUserData.getDoctorEmail();

		if (StringUtils.isEmpty(emailDoctor))
			createInsertDoctorEmailAlert();
		else sendEmail(emailDoctor);
	}


	/**
	 * The positive button saves the typed address, sends the user details to the server and calls
	 * onClick_Nav_SendToDoctor again, which now finds the address and goes on to sendEmail.
	 */
	private void createInsertDoctorEmailAlert(){

		AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
		alert.setTitle("Email Dottore");
		alert.setMessage("Inserire l'email del vostro medico curante");

		// Set an EditText view to get user input
		final EditText _input = new EditText(mContext);
		alert.setView(_input);

		alert.setPositiveButton("Invia Email", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {

				String _email = _input.getText().toString();
				// Blank or whitespace-only input only shows a toast, and nothing is saved or sent.
				if (org.apache.commons.lang3.StringUtils.isBlank(_email)){
					String text = "Inserire una email valida per proseguire";
					Toast t = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
					t.show();
				}
				else {
					MyUserData.saveDoctorEmail(_email);
					// Called with null and not awaited, so the e-mail step starts right away
					// whatever the upload's outcome.
					MyNetworkDataManager.adapter.sendUserDetails(null);
					onClick_Nav_SendToDoctor();
				}
			}
		});

		alert.setNegativeButton("Cancella", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				// Canceled.
			}
		});

		alert.show();

	}

	private void sendEmail(String email){
		String subject = "UTILIZZO FARMACO DI EMERGENZA - "+MyUserData.getName()+" "+MyUserData.getSurname();

		String answer = "";
		// The cause is read from the visible text of the chosen row; if answerSelected is 0, it
		// stays empty.
		if (answerSelected == 1)answer = question_Answer01_Text.getText().toString();
		else if (answerSelected == 2)answer = question_Answer02_Text.getText().toString();
		else if (answerSelected == 3)answer = question_Answer03_Text.getText().toString();
		else if (answerSelected == 4)answer = question_Answer04_Text.getText().toString();
		else if (answerSelected == 5)answer = question_Answer05_Text.getText().toString();

		// The body joins, in order, the fixed opening, the stored emergency medicine name, the
		// cause and the user's name, with blank lines between them.
		String msg = "Buongiorno, volevo comunicarLe in data odierna ho utilizzato il farmaco di emergenza\n\n";
		msg += MyUserData.getEmergencyMed()+"\n\n";
		msg += "a causa di\n\n";
		msg += answer+"\n\n";
		msg += "Grazie\n\n ";
		msg += MyUserData.getName()+" "+MyUserData.getSurname();

		MyUtils.openMailComposer(mContext, email, subject, msg);
	}



	/**
	 * Opens a new dialog, which ignores touches outside it, only when none is showing; a dialog
	 * already visible keeps its old message.
	 */
	protected void showProgDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(MyMedsDiaryEmergencyActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
		}

		if (!progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(MyMedsDiaryEmergencyActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	/**
	 * Works like showProgDialog, but also replaces the message of a dialog already on screen.
	 */
	protected void showOrUpdateProgDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(MyMedsDiaryEmergencyActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
		}
		if (!progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(MyMedsDiaryEmergencyActivity.this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setMessage(message);
			progressDialog.show();
		} else {
			progressDialog.setMessage(message);
		}
	}

	/**
	 * A null or hidden dialog is skipped, and any exception from dismiss is ignored.
	 */
	protected void dismissProgDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		catch (Exception e){}
	}


}
