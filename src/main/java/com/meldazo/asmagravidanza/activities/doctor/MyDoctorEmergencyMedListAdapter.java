/*
 * Feeds a list of MyMedsDiary entries to an Android list view, building one MyTableRowEmergencyMed
 * per position and returning its view tagged with that row object. setItems only swaps the list
 * reference and does not notify observers, so the view shows the new list only after a later
 * refresh.
 */
package com.meldazo.asmagravidanza.activities.doctor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldazo.asmagravidanza.dao.MyMedsDiary;
import com.meldazo.asmagravidanza.mygui.MyTableRowEmergencyMed;

import java.util.List;

public class MyDoctorEmergencyMedListAdapter extends BaseAdapter {

	public final static String TAG = MyDoctorEmergencyMedListAdapter.class.getSimpleName();

	/** Remember our context so we can use it when constructing views. */
	private Context mContext;

	private List<MyMedsDiary> mDataSource;

	private LayoutInflater mInflater;

	public MyDoctorEmergencyMedListAdapter(Context context, List<MyMedsDiary> items)
	{
		mContext = context;
		mDataSource = items;
		mInflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public void setItems(List<MyMedsDiary> items){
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

		MyMedsDiary p = (MyMedsDiary)getItem(position);

		MyTableRowEmergencyMed row = getRow(mContext, p);

		View view = row.getView();
		view.setTag(row);

		return view;

	}

	private MyTableRowEmergencyMed getRow(Context c, MyMedsDiary test) {
		MyTableRowEmergencyMed row = new MyTableRowEmergencyMed(c);
		// The row id comes from the entry's entity id, while getItemId returns the list position
		// instead.
		row.setId(test.getEntityID());

		row.setMed(test);
		
		return row;
	}


}
