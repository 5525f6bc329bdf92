/*
 * Row summing up one test of kind "ACQ". setTest() asks MyTestManager for the total of the test's
 * answers and shows it with one decimal. It picks one of two icons using a 1.5 cut-off and prints
 * the test's creation time below.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.dao.MyTest;
import com.meldazo.asmagravidanza.data.MyTestManager;
import com.meldazo.asmagravidanza.mysystem.MySystem;

import java.text.SimpleDateFormat;

public class MyTableRowTestAcq extends MyTableRow {
	private ImageView iconView;
	private TextView resultLabel;
	private TextView dateLabel;
	
	public MyTableRowTestAcq(Context context) {
		super(context);
	}
	
	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_test_acq, null);
	}
	
	@Override
	protected void init(){
		super.init();
		// These ids are the base ones, so iconView and resultLabel are the base icon and label
		// views.
		iconView = (ImageView)mainContainer.findViewById(R.id.my_row_icon);
		resultLabel = (TextView)mainContainer.findViewById(R.id.my_row_label);
		dateLabel = (TextView)mainContainer.findViewById(R.id.my_test_date);
	}

	public void setTest(MyTest test){
		double result = MyTestManager.getInstance().getTestTotalResult("ACQ", test.getAllAnswers());
		// Formatting follows the default locale, so the decimal separator may be a comma. The text
		// is rounded, but the icon check uses the unrounded value: 1.46 shows as 1.5 yet gets the
		// happy icon, while exactly 1.5 gets the sad one.
		resultLabel.setText(String.format("%.1f", result));
		if(result >= 1.5){
			// SAD
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_acq_sad);
			iconView.setImageBitmap(bm);
		}else{
			// HAPPY
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_acq_happy);
			iconView.setImageBitmap(bm);
		}

		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy - HH:mm");
		String creationDateStr = dateFormatter.format(test.getCreationDate());
		dateLabel.setText(creationDateStr);
		
	}
}
