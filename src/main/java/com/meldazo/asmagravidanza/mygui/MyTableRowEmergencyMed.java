/*
 * Row for one emergency medication use. setMed() writes the medicine name and its cause as two
 * lines and puts the entry's creation time below them.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;

import java.text.SimpleDateFormat;

public class MyTableRowEmergencyMed extends MyTableRow {
	private TextView resultLabel;
	private TextView dateLabel;
	
	public MyTableRowEmergencyMed(Context context) {
		super(context);
	}
	
	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_emergency_med, null);
	}
	
	@Override
	protected void init(){
		super.init();
		// Same id as the base label, so resultLabel and label are one view, and setText() and
		// setMed() overwrite each other.
		resultLabel = (TextView)mainContainer.findViewById(R.id.my_row_label);
		dateLabel = (TextView)mainContainer.findViewById(R.id.my_test_date);
	}

	public void setMed(MyMedsDiary med){
		resultLabel.setText("Farmaco: " + med.getName() + "\nCausa: " + med.getDesc());
		// The pattern gives a two-digit day, the full month name in the default locale, a
		// four-digit year and 24-hour time.
		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy - HH:mm");
		String creationDateStr = dateFormatter.format(med.getCreated());
		dateLabel.setText(creationDateStr);
	}
	
}
