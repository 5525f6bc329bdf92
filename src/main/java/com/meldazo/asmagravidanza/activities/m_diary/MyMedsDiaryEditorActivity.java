/*
 * Lets the user edit an existing non-emergency medicine diary entry, found by the internal ID
 * passed in the launching intent. onCreate looks the entry up in MyDataManager's list, and
 * initViews fills the name, dosage and time fields from it while keeping the time text and the
 * TimePicker in step. On confirm, OnSaveClicked writes the edited values into that same entry
 * object and sends it through MyNetworkDataManager. The callback then either stores the entry with
 * DaoCore or restores the previous values and stores those. The progress dialog helpers cover the
 * network wait.
 */
package com.meldazo.asmagravidanza.activities.m_diary;

import android.app.ProgressDialog;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.dao.DaoCore;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.interfaces.CompletionListenerWithDataAndError;
import com.meldazo.asmagravidanza.mynetwork.MyNetworkDataManager;
import com.meldazo.asmagravidanza.mysystem.MySystem;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 *	Activity Diario medicine NON emergenza
 */

public class MyMedsDiaryEditorActivity extends MyBaseActivity {

	/**
	 * Intent extra key carrying the internal ID of the entry to edit; it must match an ID in
	 * MyDataManager's medicine list.
	 */
	public final static String KEY_INTERNAL_ID = "KEY_INTERNAL_ID";

	private Button confirmButton;
	private EditText nameInput;
	private EditText dosageInput;
	private EditText timingInput;
	private TimePicker timePicker;

	/**
	 * The entry being edited is the object taken from the manager's list, so the setters in
	 * OnSaveClicked change that shared instance directly.
	 */
	private MyMedsDiary med;
	private ProgressDialog progressDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_activity_diary_editor);

		// med is read without a null check in initViews, so the extra must name an existing entry;
		// if IDs repeat, the first match in list order wins.
		String internalID = getIntent().getStringExtra(KEY_INTERNAL_ID);
		List<MyMedsDiary> allMeds = MyDataManager.getInstance().allMedsDiary();

		// cerca la medicina con internal id
		for (int i=0; i<allMeds.size();i++){
			MyMedsDiary m = allMeds.get(i);
			if (m.getInternalID().equals(internalID)){
				med = m;
				break;
			}
		}

		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initViews(){

		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		nameInput = (EditText) findViewById(R.id.my_diary_editor_name_input);
		nameInput.setText(med.getName());

		dosageInput = (EditText) findViewById(R.id.my_diary_editor_dosage_input);
		dosageInput.setText(med.getDosage());
		
		timingInput = (EditText) findViewById(R.id.my_diary_editor_timing_input);
		timingInput.setText(med.getDayTime());
		timePicker = (TimePicker) findViewById(R.id.time_picker);
		timePicker.setIs24HourView(true);

		// se non è null il valore compila il timepicker
		if (!StringUtils.isBlank(med.getDayTime())){
			String[] timeAndDay = med.getDayTime().split(":");

			try {
				int h = new Integer(timeAndDay[0]).intValue();
				int m = new Integer(timeAndDay[1]).intValue();

				// setHour and setMinute exist only from API 23; older devices use setCurrentHour
				// and setCurrentMinute instead.
				if(Build.VERSION.SDK_INT >= 23 ){
					timePicker.setHour(h);
					timePicker.setMinute(m);
				}
				else{
					timePicker.setCurrentHour(h);
					timePicker.setCurrentMinute(m);
				}
			} catch (Exception e){

			}
		}



		confirmButton = (Button) findViewById(R.id.my_button_confirm);
		confirmButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OnSaveClicked();
			}
		});


		// This listener is registered after the picker is pre-filled, so loading the stored time
		// does not rewrite the text field. Minutes are not zero-padded: 9:05 is written as "9:5",
		// which the parse above reads back as 9 and 5.
		timePicker.setOnTimeChangedListener(new TimePicker.OnTimeChangedListener() {
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
				timingInput.setText(hourOfDay+":"+minute);
			}
		});
	}

	/**
	 * Only the name is validated; dosage and time are saved exactly as typed, even when empty.
	 */
	private void OnSaveClicked(){

		// salva i vecchi dati per un eventuale rollback
		final String oldName = med.getName();
		final String oldDosage = med.getDosage();
		final String oldTiming = med.getDayTime();

		// nuovo nome inserito
		String newName = nameInput.getText().toString();

		if (StringUtils.isBlank(newName)){
			// avvisa l'utente e non salvare
			Toast t = Toast.makeText(MyMedsDiaryEditorActivity.this, "Nome non valido", Toast.LENGTH_LONG);
			t.show();
		}
		else {
			// The entry is changed before the network call, so the old values captured above are
			// the only way back if the call fails.
			med.setName(nameInput.getText().toString());
			med.setDosage(dosageInput.getText().toString());
			med.setDayTime(timingInput.getText().toString());

			showProgDialog(getString(R.string.strlocSave));

			// tentativo di salvataggio su rete
			MyNetworkDataManager.adapter
					.sendMedsDiaryChange(med,
							new CompletionListenerWithDataAndError<MyMedsDiary, String>() {

								@Override
								public void onDone(MyMedsDiary myMedsDiary) {
									// The local database is updated only after the server accepts
									// the change.
									dismissProgDialog();
									// Operazione completata con successo
									Toast.makeText(MySystem.context, "Salvato con successo", Toast.LENGTH_LONG).show();

									// esegui l'ulteriore update su db
									DaoCore.updateEntity(med);
								}

								@Override
								public void onDoneWithError(MyMedsDiary myMedsDiary, String s) {
									// Operazione NON completata con successo
									dismissProgDialog();
									// On failure the entry is reverted in memory, and that
									// reverted state is also written to the local database.
									Toast.makeText(MySystem.context, "Errore durante il salvataggio, si prega di riprovare.", Toast.LENGTH_LONG).show();
									// ripristina i vecchi valori
									med.setName(oldName);
									med.setDosage(oldDosage);
									med.setDayTime(oldTiming);
									DaoCore.updateEntity(med);
								}
							});
		}

	}

	/**
	 * Opens a new dialog with the message only when none is showing; if one is already visible,
	 * the call does nothing and the old message stays.
	 */
	protected void showProgDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(MyMedsDiaryEditorActivity.this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(MyMedsDiaryEditorActivity.this);
			progressDialog.setMessage(message);
			progressDialog.show();
		}
	}

	/**
	 * Works like showProgDialog, except that a dialog already showing gets its message replaced.
	 */
	protected void showOrUpdateProgDialog(String message) {

		if (progressDialog == null) {
			progressDialog = new ProgressDialog(MyMedsDiaryEditorActivity.this);
		}
		if (!progressDialog.isShowing()) {
			progressDialog = new ProgressDialog(MyMedsDiaryEditorActivity.this);
			progressDialog.setMessage(message);
			progressDialog.show();
		} else {
			progressDialog.setMessage(message);
		}
	}

	/**
	 * A null or hidden dialog is skipped, and any exception from dismiss is caught and ignored.
	 */
	protected void dismissProgDialog() {
		try {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
		catch (Exception e){
		}
	}


}
