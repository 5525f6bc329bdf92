/*
 * Adapts a list of MyMedsPregnant entries to a ListView by building a MyTableRowMed for each
 * position. Tapping a row opens MyMedsDetailsActivity with that medication's name and description
 * as extras. The adapter holds the list by reference, and setItems swaps it for another.
 */
package com.meldazo.asmagravidanza.activities.m_meds;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldazo.asmagravidanza.data.MyMedsPregnant;
import com.meldazo.asmagravidanza.mygui.MyTableRowMed;

import java.util.List;

public class MyMedsListAdapter extends BaseAdapter {

    // Log label
    public static final String TAG = MyMedsListAdapter.class.getSimpleName();

    private Context mContext;
    private LayoutInflater mInflater;

    private List<MyMedsPregnant> mDataSource;

    public MyMedsListAdapter(Context context, List<MyMedsPregnant> items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Only replaces the reference. The caller must call notifyDataSetChanged afterwards for the
     * ListView to redraw, as MyMedsMainActivity does.
     */
    public void setItems(List<MyMedsPregnant> items) {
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
        // The position doubles as the ID, so an ID identifies the same medication only while the
        // list order stays unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        MyMedsPregnant p = (MyMedsPregnant) getItem(position);

        MyTableRowMed row = getRow(mContext, p);
        View view = row.getView();
        view.setTag(row);
        return view;
    }

    private MyTableRowMed getRow(final Context c, final MyMedsPregnant med) {
        MyTableRowMed row = new MyTableRowMed(c);
        row.setMed(med);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyMedsDetailsActivity.class);
                intent.putExtra(MyMedsDetailsActivity.KEY_MED_NAME, med.name);
                intent.putExtra(MyMedsDetailsActivity.KEY_MED_DESCR, med.desc);
                c.startActivity(intent);
            }
        });
        return row;
    }
}
