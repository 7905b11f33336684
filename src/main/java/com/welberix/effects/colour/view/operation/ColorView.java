/*
 * An ImageView that shows its ColorProcessImageActivity's currentBitmapFromView whenever
 * updateMyCanvas is called.
 */
package com.welberix.effects.colour.view.operation;

import android.content.Context;
import android.widget.ImageView;

import com.welberix.effects.colour.ColorProcessImageActivity;

public class ColorView extends ImageView {

	public ColorView(Context context) {
		super(context);
	}

	/**
	 * Shows the activity's currentBitmapFromView; the context must be a ColorProcessImageActivity.
	 */
	public void updateMyCanvas() {
		// A context of any other class throws ClassCastException here.
		setImageBitmap(((ColorProcessImageActivity) getContext()).currentBitmapFromView);
	}
}
