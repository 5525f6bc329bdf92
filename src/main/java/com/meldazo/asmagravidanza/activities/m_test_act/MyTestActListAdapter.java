/*
 * Shows a list of MyTest records in a list view, one MyTableRowTestAct per position. getView
 * builds a new row on every call, returns the row's view and tags that view with the row object.
 * Clicking a row opens MyTestActManagerActivity with the test's entity ID under "KEY_TEST". The
 * list is held by reference, and setItems replaces it without notifying the view, so callers call
 * notifyDataSetChanged afterwards.
 */
package com.meldazo.asmagravidanza.activities.m_test_act;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.mygui.MyTableRowTestAct;

import java.util.List;

public class MyTestActListAdapter extends BaseAdapter {

    public static final String TAG = MyTestActListAdapter.class.getSimpleName();

    private Context mContext;
    /**
     * Held by reference, not copied, so getCount and getItem read whatever list was last passed
     * in.
     */
    private List<MyTest> mDataSource;

    private LayoutInflater mInflater;

    public MyTestActListAdapter(Context context, List<MyTest> items) {
        mContext = context;
        mDataSource = items;
        mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /*
     ***   Adapting methods
     */

    public void setItems(List<MyTest> items) {
        // The list view is not refreshed here; MyTestActMainActivity calls notifyDataSetChanged
        // right after this.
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
        // The ID is the position, so the same test gets a different ID once the list is re-sorted
        // or filtered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ottieni item
        MyTest p = (MyTest) getItem(position);
        // getView
        MyTableRowTestAct row = getRow(mContext, p);
        View view = row.getView();
        // Tagging the view with its row lets code holding only the view get back to the row and
        // its test.
        view.setTag(row);
        return view;
    }

    private MyTableRowTestAct getRow(Context c, MyTest test) {
        MyTableRowTestAct row = new MyTableRowTestAct(c);
        row.setId(test.getEntityID());
        row.setTest(test);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyTestActManagerActivity.class);
                // Rows pass the test's entity ID, while the main activity's button passes an empty
                // value under the same key.
                intent.putExtra("KEY_TEST", test.getEntityID());
                c.startActivity(intent);
            }
        });
        return row;
    }
}
