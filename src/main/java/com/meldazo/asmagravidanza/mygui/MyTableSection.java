/*
 * Builds one block of a table. The constructor inflates the section layout, and init() binds the
 * header, the footer and the row container, which it paints white. addRow() and removeRow() keep
 * the row views and the rows list in step and put a separator view between neighbouring rows, so
 * the children alternate row, separator, row. The header and footer containers are made visible
 * once their text is set.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;

import java.util.ArrayList;
import java.util.List;

public class MyTableSection {

	protected Context context;
	
	protected int sectionId;
	
	protected View mainContainer;
	
	protected List<MyTableRow> rows;

	protected LinearLayout headerContainter;
	protected TextView headerLabel;
	
	protected LinearLayout footerContainter;
	protected TextView footerLabel;

	protected LinearLayout table;
	
	
	public MyTableSection(Context context){
		this.context=context;
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_table_section, null);
		init();
	}
	
	protected void init(){
		// rows mirrors the row views in table; separators exist only as children of table.
		rows = new ArrayList<MyTableRow>();
		headerContainter = (LinearLayout) mainContainer.findViewById(R.id.my_table_section_header_container);
		footerContainter = (LinearLayout) mainContainer.findViewById(R.id.my_table_section_footer_container);
		headerLabel = (TextView)mainContainer.findViewById(R.id.my_table_section_header_label);
		footerLabel = (TextView)mainContainer.findViewById(R.id.my_table_section_footer_label);
		table = (LinearLayout)mainContainer.findViewById(R.id.my_table_section_table);
		table.setBackgroundColor(Color.WHITE);
	}
	
	public void addRow(MyTableRow row){

		// Decided by table's child count, so every row except the first gets a separator above it.
		if(table.getChildCount() > 0){
			View separator = LayoutInflater.from(context).inflate(R.layout.my_table_row_separator, null);
			table.addView(separator);
		}
		
		table.addView(row.getView());
		rows.add(row);
	}
	
	public void removeRow(MyTableRow row){
		// MyTableRow does not override equals, so removal from the list goes by identity.
		rows.remove(row);
		// The separator before the row goes with it; for the first row, the one after it.
		int index = table.indexOfChild(row.getView());
		// Trace with children [r0, sep, r1]: removing r1 at index 2 drops index 1 and leaves [r0].
		// Removing r0 at index 0 drops index 1 and then r0, leaving [r1]. With a single child no
		// separator is touched, and a row not in table gives index -1 and changes nothing.
		if (index >= 0 && table.getChildCount() > 1) table.removeViewAt(index > 0 ? index - 1 : index + 1);
		table.removeView(row.getView());
	}
	
	public void cleanTable(){
		// Separators go too, so the next addRow() again starts without one.
		table.removeAllViews();
		rows.clear();
	}
	
	public void setHeader(String txt){
		// Uses the default locale for upper-casing; txt must not be null.
		String s = txt.toUpperCase();
		headerLabel.setText(s);
		headerContainter.setVisibility(View.VISIBLE);
	}
	
	public void setFooter(String txt){
		footerLabel.setText(txt);
		footerContainter.setVisibility(View.VISIBLE);
	}
	
	public int getSectionId() {
		return sectionId;
	}

	public void setSectionId(int sectionId) {
		this.sectionId = sectionId;
	}
	
	public View getMainContainer(){
		return mainContainer;
	}

	public LinearLayout getHeaderContainter() {
		return headerContainter;
	}

	public TextView getHeaderLabel() {
		return headerLabel;
	}

	public LinearLayout getFooterContainter() {
		return footerContainter;
	}

	public TextView getFooterLabel() {
		return footerLabel;
	}

	public LinearLayout getTable() {
		return table;
	}
	
}
