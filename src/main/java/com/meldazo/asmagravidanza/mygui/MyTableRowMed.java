/*
 * Row for a pregnancy medication: setMed() shows the medication's name and picks a colored icon
 * from its type.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.data.MyMedsPregnant;
import com.meldazo.asmagravidanza.mysystem.MySystem;

public class MyTableRowMed extends MyTableRow {
	private ImageView iconView;
	private TextView descLabel;
	
	public MyTableRowMed(Context context) {
		super(context);
	}
	
	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_med, null);
	}
	
	@Override
	protected void init(){
		super.init();
		// These ids are the base ones, so iconView is the same view as icon and descLabel the same
		// as label.
		iconView = (ImageView)mainContainer.findViewById(R.id.my_row_icon);
		descLabel = (TextView)mainContainer.findViewById(R.id.my_row_label);
	}

	public void setMed(MyMedsPregnant med){
		descLabel.setText(med.name);
		
		// medType must not be null, since equals is called on it. "RED" and "ORANGE" match only
		// exactly, case included, so any other value, such as "red" or an empty string, gets the
		// green icon.
		if(med.medType.equals("RED")){
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.med_red);
			iconView.setImageBitmap(bm);
		}else if(med.medType.equals("ORANGE")){
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.med_orange);
			iconView.setImageBitmap(bm);
		}else{
			Bitmap bm = BitmapFactory.decodeResource(MySystem.context.getResources(), R.drawable.med_green);
			iconView.setImageBitmap(bm);
		}
	}
}
