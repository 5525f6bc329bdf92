/*
 * Row that shows one bitmap in its own image view and opens it through MyImage when tapped.
 */
package com.meldazo.asmagravidanza.mygui;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.meldazo.asmagravidanza.R;
import com.meldazo.asmagravidanza.mymedia.MyImage;

public class MyTableRowImage extends MyTableRow {

	private ImageView imageView;

	public MyTableRowImage(Context context) {
		super(context);
	}

	@Override
	protected void inflate(){
		mainContainer = LayoutInflater.from(context).inflate(R.layout.my_row_image_centered, null);
	}

	@Override
	protected void init(){
		super.init();
		imageView=(ImageView) mainContainer.findViewById(R.id.my_row_image);
	}
	
	@Override
	public void setImage(final Bitmap bitmap){

		imageView.setImageBitmap(bitmap);

		imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyImage m = new MyImage();
				m.setFromImage(bitmap);
				m.showImage(context,v);
			}
		});

	}

}
