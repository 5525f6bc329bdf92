/*
 * Wraps one inflated row layout for use as a table row. The constructor stores the context, builds
 * the view tree with inflate(), then looks up the child views with init(). Subclasses change the
 * layout by overriding inflate() and add their own lookups by overriding init() after calling
 * super.init(). The label and labelInput share one text slot, and isEditable decides which one is
 * shown and which one getText() reads. Callers place getView() into a container such as a table
 * section.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meldazo.asmagravidanza.R;

public class MyTableRow {
	
	/**
	 * Caller-chosen key for this row; the class only stores it and hands it back.
	 */
	private String id;
	
	protected View mainContainer;
	
	protected LinearLayout iconContainer;
	protected ImageView icon;
	protected ImageView checkmark;
	protected ImageView disclosureIndicator;
	protected TextView label;
	protected EditText labelInput;
	/**
	 * Changed only through setEditable(), and it picks which view getText() reads.
	 */
	protected boolean isEditable=false;
	protected CheckBox checkBox;
	protected Context context;
	protected LinearLayout backView;
	
	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public MyTableRow(Context context){
		this.context=context;
		// Order matters: context must be set before inflate() uses it, and inflate() must run
		// before init() searches mainContainer. Both run inside this constructor, before any
		// subclass field initializers. Subclasses therefore assign their view fields in init() and
		// declare them without initial values, since an initializer would overwrite what init()
		// stored.
		inflate();
		init();
	}
	
	protected void inflate(){
		// Inflated without a parent view, so the root stays detached until a caller adds getView()
		// to some container.
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_simple, null);
	}
	
	protected void init(){
		iconContainer = (LinearLayout)mainContainer.findViewById(R.id.my_row_icon_container);
		icon = (ImageView)mainContainer.findViewById(R.id.my_row_icon);
		disclosureIndicator = (ImageView)mainContainer.findViewById(R.id.my_row_disclosure_indicator);
		checkmark= (ImageView)mainContainer.findViewById(R.id.my_row_checkmark);
		label = (TextView)mainContainer.findViewById(R.id.my_row_label);
		
		labelInput = (EditText)mainContainer.findViewById(R.id.my_row_input_label);
		
		checkBox = (CheckBox)mainContainer.findViewById(R.id.my_row_checkbox);
		backView = (LinearLayout)mainContainer.findViewById(R.id.my_row_back_view);
	}
	
	public View getView(){
		return mainContainer;
	}
	
	public void setText(String text){
		label.setText(text);
	}

	public void setHint(String text){
		labelInput.setHint(text);
	}

	public String getText(){
		// Reads from whichever view setEditable() last made visible. With isEditable false, the
		// default, the label is read even if text was typed into labelInput.
		if(isEditable){
			return labelInput.getText().toString();
		}else{
			return label.getText().toString();
		}
	}
	
	public void setTextColor(int color){
		// Both views get the color so the text looks the same when the row switches between label
		// and input mode.
		label.setTextColor(color);
		labelInput.setTextColor(color);
	}
	
	public void setOnClickListener(View.OnClickListener listener){
		mainContainer.setOnClickListener(listener);
	}

	public void setOnEditorActionListener(TextView.OnEditorActionListener listener){
		labelInput.setOnEditorActionListener(listener);
	}

	
	public void setImage(Drawable image){
		// The icon container is shown once an image is set, and nothing in this class hides it
		// again.
		iconContainer.setVisibility(View.VISIBLE);
		icon.setImageDrawable(image);
	}
	
	public void setImage(Bitmap image) {
		iconContainer.setVisibility(View.VISIBLE);
		icon.setImageBitmap(image);
	}
	
	public void showDisclosureIncdicator(){
		disclosureIndicator.setVisibility(View.VISIBLE);
	}
	
	public void hideDisclosureIncdicator(){
		disclosureIndicator.setVisibility(View.GONE);
	}
	
	public void showCheckmark(){
		checkmark.setVisibility(View.VISIBLE);
	}
	
	public void hideCheckmark(){
		checkmark.setVisibility(View.GONE);
	}
	
	public void showCheckbox(){
		checkBox.setVisibility(View.VISIBLE);
	}
	
	public CheckBox getCheckbox(){
		return checkBox;
	}
	
	/**
	 * Copies the label's text into the input field's text
	 */
	public void copyTextFromLabelToInputText(){
		labelInput.setText(label.getText());
	}
	
	/**
	 * Copies the label's text into the input field's hint
	 */
	public void copyTextFromLabelToInputHint(){
		labelInput.setHint(label.getText());
	}

	
	/**
	 * Copies the input field's text into the label
	 */
	public void copyTextFromInputToLabel(){
		label.setText(labelInput.getText().toString());
	}
	
	/**
	 * Shows labelInput and hides the label when editable, the reverse otherwise
	 */
	public void setEditable(boolean edit){
		isEditable=edit;
		if(isEditable){
			label.setVisibility(View.GONE);
			labelInput.setVisibility(View.VISIBLE);
		}else{
			labelInput.setVisibility(View.GONE);
			label.setVisibility(View.VISIBLE);
		}
	}
	
	
	public boolean isEditable(){
		return isEditable;
	}
	
	public ImageView getImageView(){
		return icon;
	}
	
	public TextView getTextView(){
		return label;
	}
	
	public void setBackgroundColor(int color){
		backView.setBackgroundColor(color);
	}
	
}
