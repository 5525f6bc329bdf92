/*
 * Lists the ACT tests and offers back, settings and new-test buttons. onCreate wires the views
 * once. onResume calls refresh each time the screen comes to the foreground, so tests changed in
 * MyTestActManagerActivity show up on return. refresh reads every test from MyDataManager and
 * keeps those whose type is exactly "ACT". It sorts them with MyTestSorter in descending order,
 * then creates the adapter on the first run and swaps its list on later runs. For doctors the
 * new-test button container is hidden.
 */
package com.meldazo.asmagravidanza.activities.m_test_act;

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

/**
 * This class handles the main activity:
 * initializes views
 * and defines the handling to user choices
 */
public class MyTestActMainActivity extends MyBaseActivity {

    /**
     * Stays null until the first refresh; that null is what picks creating the adapter over
     * updating it.
     */
    MyTestActListAdapter adapter;

    private ListView listView;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_activity_test_act_main);

        // Set views visibility
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Method in charge to initialise views
     */
    public void initViews() {

        listView = (ListView) this.findViewById(R.id.my_list_table_container);
        // Both calls are made so the rows sit flush, with no divider line drawn between them.
        listView.setDivider(null);
        listView.setDividerHeight(0);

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

        Button newTest = (Button) findViewById(R.id.my_test_act_main_new_test);
        newTest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, MyTestActManagerActivity.class);
                // An empty value is sent here, where list rows send a test's entity ID under the
                // same key.
                intent.putExtra("KEY_TEST", "");
                mContext.startActivity(intent);
            }
        });

        FrameLayout newTestContainter = (FrameLayout) findViewById(R.id.my_test_act_main_new_test_container);
        // INVISIBLE hides the button but keeps its space in the layout, so the list keeps its
        // position for doctors.
        if (MyUserData.IS_DOCTOR) {
            newTestContainter.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Method that loads all ACT tests
     */
    private void refresh() {
        // A new filtered list is built each time, so the list from MyDataManager is never sorted
        // in place.
        List<MyTest> toShowTemp = MyDataManager.getInstance().allTest();
        List<MyTest> toShow = new ArrayList<MyTest>();
        for (int i = 0; i < toShowTemp.size(); i++) {
            MyTest t = toShowTemp.get(i);
            // The match is case-sensitive, so only a type of exactly "ACT" is kept; for example
            // "act" is dropped.
            if (t.getTestType().equals("ACT")) {
                toShow.add(t);
            }
        }

        // Sorts toShow in place before it reaches the adapter, so rows appear in the sorter's
        // descending order.
        Collections.sort(toShow, new MyTestSorter(MyTestSorter.ORDER_TYPE_DESC));

        /**
         *  Create the listadapter fill this with data and assign it to the listview
         */
        if (adapter == null) {
            adapter = new MyTestActListAdapter(this.mContext, toShow);
            listView.setAdapter(adapter);
        } else {
            // Replaces the adapter's list, and the notify call that follows makes the list view
            // redraw its rows.
            adapter.setItems(toShow);
            adapter.notifyDataSetChanged();
        }
    }
}
