/*
 * Lists the enabled pregnancy medications in sorted order. initViews sets up the ListView without
 * dividers and wires the header buttons. onResume calls refresh, which reads every medication from
 * MyMedsPregnantManager and keeps those whose status is exactly "ENABLED". It then sorts them with
 * MyMedsSorter in ascending mode and hands them to a single MyMedsListAdapter.
 */
package com.meldazo.asmagravidanza.activities.m_meds;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;
import com.meldazo.asmagravidanza.data.MyMedsPregnant;
import com.meldazo.asmagravidanza.data.MyMedsPregnantManager;
import com.meldazo.asmagravidanza.mycolor.utils.MyMedsSorter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MyMedsMainActivity extends MyBaseActivity {

    private ListView listView;
    /**
     * Created on the first refresh and reused after that, so the ListView keeps one adapter for
     * the activity's lifetime.
     */
    MyMedsListAdapter adapter;

    @Override
    public void onCreate(final Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.my_activity_meds);
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.refresh();
    }

    public void initViews() {
        listView = (ListView) findViewById(R.id.my_list_table_container);
        listView.setDivider(null);
        listView.setDividerHeight(0);

        ImageView backButton = (ImageView) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyMedsMainActivity.this.finish();
            }
        });

        ImageView settingButton = (ImageView) findViewById(R.id.info_button);
        settingButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MySettingActivity.openSettingsActivity();
            }
        });
    }

    private void refresh() {

        // getting elements to show
        List<MyMedsPregnant> toShowTemp = MyMedsPregnantManager.getInstance().getAllMeds();
        List<MyMedsPregnant> toShow = new ArrayList<MyMedsPregnant>();

        // removing the disabled meds
        for (int i = 0; i < toShowTemp.size(); i++) {
            MyMedsPregnant t = toShowTemp.get(i);
            // equals is case-sensitive, so only the exact string counts. Given A "ENABLED", B
            // "DISABLED" and C "enabled", only A is shown.
            if (t.status.equals("ENABLED")) {
                toShow.add(t);
            }
        }

        Collections.sort(toShow, new MyMedsSorter(MyMedsSorter.ORDER_TYPE_ASC));


        // The first refresh attaches a new adapter. Later ones swap in the freshly filtered list
        // and notify, so the rows reflect changes made while the activity was in the background.
        if (adapter == null) {
            adapter = new MyMedsListAdapter(mContext, toShow);
            listView.setAdapter(adapter);
        } else {
            adapter.setItems(toShow);
            adapter.notifyDataSetChanged();
        }

    }

}
