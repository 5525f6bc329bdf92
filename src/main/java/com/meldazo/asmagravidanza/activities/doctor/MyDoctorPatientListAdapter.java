/*
 * Shows the doctor's patients as tappable rows labelled surname then name. Tapping a row stores
 * that patient in MyDoctorLoginActivity.patientSelected and opens MyMainActivity. Like the
 * emergency med adapter, it builds a fresh row on each getView call, and setItems swaps the list
 * without notifying observers.
 */
package com.meldazo.asmagravidanza.activities.doctor;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldazo.asmagravidanza.activities.system.MyMainActivity;
import com.meldazo.asmagravidanza.mygui.MyTableRow;

import java.util.List;

public class MyDoctorPatientListAdapter extends BaseAdapter {

	public final static String TAG = MyDoctorPatientListAdapter.class.getSimpleName();

	/** Remember our context so we can use it when constructing views. */
	private Context mContext;

	private List<MyDoctorPatient> mDataSource;

	private LayoutInflater mInflater;

	public MyDoctorPatientListAdapter(Context context, List<MyDoctorPatient> items)
	{
		mContext = context;
		mDataSource = items;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<MyDoctorPatient> items){
		mDataSource = items;
	}
	
	@Override
	public int getCount() {
		return mDataSource.size();
	}

	@Override
	public Object getItem(int position) {
		return mDataSource.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		MyDoctorPatient p = (MyDoctorPatient)getItem(position);

		MyTableRow row = getRow(mContext, p);

		View view = row.getView();
		view.setTag(row);

		return view;

	}

	private MyTableRow getRow(final Context c, final MyDoctorPatient patient) {
		final MyTableRow row = new MyTableRow(c);
		row.setId(patient.userID);

		// The label is surname, one space, then name; a null field appears as the word null
		// because of string concatenation.
		row.setText(patient.surname + " " + patient.name);
		row.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				// The selected patient goes into a static field before the new activity starts.
				// That field, not the Intent, carries the selection, since the Intent has no
				// extras.
				MyDoctorLoginActivity.patientSelected = patient;
				c.startActivity(new Intent(mContext, MyMainActivity.class));
			}
		});        
		
		row.showDisclosureIncdicator();
		return row;
	}


}
