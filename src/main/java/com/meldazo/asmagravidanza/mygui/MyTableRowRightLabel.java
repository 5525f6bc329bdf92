/*
 * Row with a second text at the right side, which setTextDetails() shows or hides depending on its
 * content.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;

import org.apache.commons.lang3.StringUtils;

public class MyTableRowRightLabel extends MyTableRow {

	protected TextView labelDetails;
	
	public MyTableRowRightLabel(Context context){
		super(context);
	}
	
	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_right_label, null);
	}

	@Override
	protected void init(){
		super.init();
		labelDetails = (TextView)mainContainer.findViewById(R.id.my_row_label_right);
	}
	
	public void setTextDetails(String details){
		// isBlank covers null, empty and whitespace-only text, so "  " hides the view. The old
		// text stays in the view but is not visible.
		if(StringUtils.isBlank(details)){
			labelDetails.setVisibility(View.GONE);
		}else{
			labelDetails.setText(details);
			labelDetails.setVisibility(View.VISIBLE);
		}
	}
	
}
