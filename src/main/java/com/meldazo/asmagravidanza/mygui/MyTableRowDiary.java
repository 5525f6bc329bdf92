/*
 * Row for a medication diary entry: it inflates its own layout and, after the base lookups, finds
 * three value views that setDiary() fills from a MyMedsDiary's name, dosage and time of day.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.dao.MyMedsDiary;

public class MyTableRowDiary extends MyTableRow {

	private TextView nameValue;
	private TextView dosageValue;
	private TextView timingValue;
	
	public MyTableRowDiary(Context context) {
		super(context);
	}
	
	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_meds_diary, null);
	}
	
	@Override
	protected void init(){
		// Called first so base views such as label and icon are bound as well.
		super.init();
		nameValue = (TextView)mainContainer.findViewById(R.id.my_row_diary_name_value);
		dosageValue = (TextView)mainContainer.findViewById(R.id.my_row_diary_dosaggio_value);
		timingValue = (TextView)mainContainer.findViewById(R.id.my_row_diary_timing_value);
	}

	public void setDiary(MyMedsDiary med){
		nameValue.setText(med.getName());
		dosageValue.setText(med.getDosage());
		timingValue.setText(med.getDayTime());
	}
	
}
