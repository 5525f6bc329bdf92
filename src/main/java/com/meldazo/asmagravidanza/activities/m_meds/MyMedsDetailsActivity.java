/*
 * Displays a single medication's name and description, both passed in by the launching Intent,
 * under a header with back and settings buttons.
 */
package com.meldazo.asmagravidanza.activities.m_meds;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.activities.system.MyBaseActivity;
import com.meldazo.asmagravidanza.activities.system.MySettingActivity;

public class MyMedsDetailsActivity extends MyBaseActivity  {

	/**
	 * Extra keys read in onCreate. MyMedsListAdapter writes both when a list row is tapped, so
	 * renaming either key means changing both sides.
	 */
	public static final String KEY_MED_NAME = "KEY_MED_NAME";
	public static final String KEY_MED_DESCR = "KEY_MED_DESCR";


	@Override
	public void onCreate(final Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.my_activity_meds_details);
		
		// getStringExtra returns null when the launching Intent lacks the extra.
		String medName = getIntent().getStringExtra(KEY_MED_NAME);
		String medDesc = getIntent().getStringExtra(KEY_MED_DESCR);
		
		TextView name = (TextView) findViewById(R.id.meds_title_label);
		TextView desc = (TextView) findViewById(R.id.meds_details_label);
		name.setText(medName);
		desc.setText(medDesc);
		
		// Runs after setContentView because it looks up the header views in the inflated layout.
		initViews();
	}

	private void initViews () {
		ImageView backButton = (ImageView) findViewById(R.id.back_button);
		backButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				finish();
			}
		});
		
		ImageView settingButton = (ImageView) findViewById(R.id.info_button);
		settingButton.setOnClickListener(new View.OnClickListener() {			
			public void onClick(View v) {
				MySettingActivity.openSettingsActivity();	
			}
		});
	}

}
