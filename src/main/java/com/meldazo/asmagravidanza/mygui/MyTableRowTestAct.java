/*
 * Row summing up one test of kind "ACT". setTest() gets the total score from MyTestManager and
 * shows it as a whole number. It picks one of three icons by score band and prints the creation
 * time in the same pattern as the other test rows.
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

public class MyTableRowTestAct extends MyTableRow {
	private ImageView iconView;
	private TextView resultLabel;
	private TextView dateLabel;
	
	public MyTableRowTestAct(Context context) {
		super(context);
	}
	
	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_test_act, null);
	}
	
	@Override
	protected void init(){
		super.init();
		iconView = (ImageView)mainContainer.findViewById(R.id.my_row_icon);
		resultLabel = (TextView)mainContainer.findViewById(R.id.my_row_label);
		dateLabel = (TextView)mainContainer.findViewById(R.id.my_test_date);
	}

	public void setTest(MyTest test){
		double result = MyTestManager.getInstance().getTestTotalResult("ACT", test.getAllAnswers());
		// The cast truncates toward zero, so 24.9 shows as 24 while the checks below still compare
		// 24.9.
		resultLabel.setText("" + (int) result);
		// Bands are checked highest first: 25 or more gets icon 01, 20 up to but not including 25
		// gets 02, and anything lower gets 03. So 24.9 lands in 02 and 19.99 in 03.
		if(result >= 25.0){
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_act_result_01);
			iconView.setImageBitmap(bm);
		}else if(result >= 20.0){
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_act_result_02);
			iconView.setImageBitmap(bm);
		}else{
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.icon_act_result_03);
			iconView.setImageBitmap(bm);
		}

		SimpleDateFormat dateFormatter = new SimpleDateFormat("dd MMMM yyyy - HH:mm");
		String creationDateStr = dateFormatter.format(test.getCreationDate());
		dateLabel.setText(creationDateStr);
		
	}
}
