/*
 * Shows the picture that PicResizeActivity left in FilterListener.currentBitmapFromDrawable in a
 * ColorView. The view fills the height above a single row of filter thumbnails. Taps on the grid
 * go to a FilterListener, which is given the unchanged picture, the resources, the view and this
 * activity.
 */
package com.welberix.effects.colour;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.ViewGroup.LayoutParams;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.welberix.effects.colour.view.operation.ColorView;
import com.welberix.effects.colour.view.operation.FilterAdapter;
import com.welberix.effects.colour.view.operation.FilterListener;

public class ColorProcessImageActivity extends Activity {

	// applyEffectBitmap is the picture handed on by PicResizeActivity and is never changed;
	// currentBitmapFromView is what the colour view shows.
	public Bitmap applyEffectBitmap, currentBitmapFromView;
	public ColorView color;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before updateMyCanvas, which reads currentBitmapFromView back through the
		// activity.
		applyEffectBitmap = FilterListener.currentBitmapFromDrawable;
		currentBitmapFromView = applyEffectBitmap;
		color = new ColorView(this);
		color.updateMyCanvas();

		GridView filters = new GridView(this);
		// There is one column per thumbnail name, so the whole list sits in a single row.
		filters.setNumColumns(FilterAdapter.textureFileNameList.size());
		filters.setAdapter(new FilterAdapter(this));
		filters.setOnItemClickListener(new FilterListener(applyEffectBitmap, getResources(), color, this));

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		// Height 0 with weight 1 gives the colour view all the height the grid leaves over.
		layout.addView(color, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 0, 1));
		layout.addView(filters);
		setContentView(layout);
	}
}
