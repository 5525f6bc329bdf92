/*
 * Adapts a list of MyTest items for a list view, building one MyTableRowTestAcq per position.
 * Tapping a row opens MyTestAcqManagerActivity with the test's entity ID as the "KEY_TEST" extra.
 * setItems only swaps the list, so callers must call notifyDataSetChanged afterwards for the view
 * to redraw.
 */
package com.meldazo.asmagravidanza.activities.m_test_acq;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.mygui.MyTableRowTestAcq;

import java.util.List;

public class MyTestAcqListAdapter extends BaseAdapter {

    public static final String TAG = MyTestAcqListAdapter.class.getSimpleName();
    private Context mContext;
    private List<MyTest> mDataSource;
    private LayoutInflater mInflater;

    public MyTestAcqListAdapter(Context context,List<MyTest> items) {

        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setItems(List<MyTest> items){
        this.mDataSource = items;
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
        // The position doubles as the row ID, so IDs can change after setItems.
        return position;
    }


    /**
     * Builds a fresh row on every call and ignores convertView; the row object is stored as the
     * view's tag so it can be read back from the view.
     */
    @Override public View getView(int position, View convertView, ViewGroup parent) {

        MyTest p = (MyTest)getItem(position);
        MyTableRowTestAcq row = getRow(this.mContext, p);
        View view = row.getView();
        view.setTag(row);

        return view;
    }

    private MyTableRowTestAcq getRow(Context c, final MyTest test){

        MyTableRowTestAcq row = new MyTableRowTestAcq(c);
        row.setId(test.getEntityID());
        row.setTest(test);

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open test activity
                Intent intent = new Intent(mContext, MyTestAcqManagerActivity.class);
                // The entity ID tells the manager activity which test was tapped; the new-test
                // button in the main activity passes an empty string under the same key.
                intent.putExtra("KEY_TEST",test.getEntityID());
                c.startActivity(intent);

            }
        });

        return row;
    }


}
