/*
 * Lists the tests from MyDataManager whose type is "ACQ", sorted by MyTestSorter in its
 * ORDER_TYPE_DESC mode. The user can open a listed test or start a new one, both in
 * MyTestAcqManagerActivity. initViews wires the list and buttons once in onCreate. refresh runs in
 * every onResume, so the list is rebuilt each time the screen returns to the foreground, including
 * after the manager activity closes.
 */
package com.meldazo.asmagravidanza.activities.m_test_acq;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.dao.core.MyDataManager;
import com.meldazo.asmagravidanza.mycolor.utils.MyTestSorter;
import com.meldazo.asmagravidanza.mysystem.MyUserData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyTestAcqMainActivity extends MyBaseActivity {

    private ListView listView;
    /**
     * Created on the first refresh and reused by later ones.
     */
    MyTestAcqListAdapter adapter;

    @Override
    public void onCreate(Bundle icicle) {

        super.onCreate(icicle);
        setContentView(R.layout.my_activity_test_acq_main);

        initViews();

    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }


    public void initViews(){

        listView = (ListView) findViewById(R.id.my_list_table_container);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        // back button
        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // setting button
        ImageView settingButton = (ImageView) findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MySettingActivity.openSettingsActivity();
            }
        });

        Button newTest = (Button) findViewById(R.id.my_test_acq_main_new_test);
        newTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // open new test activity
                Intent intent = new Intent(mContext, MyTestAcqManagerActivity.class);
                // Passes an empty string in place of an entity ID, unlike the list rows, which
                // pass the tapped test's ID under the same key.
                intent.putExtra("KEY_TEST","");
                mContext.startActivity(intent);

            }
        });

        FrameLayout newTestContainter = (FrameLayout) findViewById(R.id.my_test_acq_main_new_test_container);
        // For doctors the new-test area is hidden with INVISIBLE, so it still takes up its space
        // in the layout.
        if(MyUserData.IS_DOCTOR) newTestContainter.setVisibility(View.INVISIBLE);

    }

    private void refresh(){

        // get filtered items
        List<MyTest> toShowTemp = MyDataManager.getInstance().allTest();
        List<MyTest> toShow = new ArrayList<>();
        for(int i=0;i<toShowTemp.size();i++){

            MyTest t = toShowTemp.get(i);
            // Exact, case-sensitive match on the type; tests of any other type are left out.
            if(t.getTestType().equals("ACQ")) toShow.add(t);

        }

        Collections.sort(toShow, new MyTestSorter(MyTestSorter.ORDER_TYPE_DESC));

        // The first call builds the adapter. Later calls replace its list and must call
        // notifyDataSetChanged, since setItems alone does not redraw.
        if(adapter == null) {
            adapter = new MyTestAcqListAdapter(mContext, toShow);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(toShow);
            adapter.notifyDataSetChanged();
        }

    }





}
