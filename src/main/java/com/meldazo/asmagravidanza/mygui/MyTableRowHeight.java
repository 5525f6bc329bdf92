/*
 * Plain row that differs from MyTableRow only in the layout it inflates; the base init() binds the
 * same view ids.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.view.LayoutInflater;

import com.meldazo.asmagravidanza.R;

public class MyTableRowHeight extends MyTableRow {

	public MyTableRowHeight(Context context){
		super(context);
	}
	
	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_simple_height, null);
	}

}
