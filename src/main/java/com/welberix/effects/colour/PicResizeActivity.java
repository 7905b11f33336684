/*
 * Lets the user pick a picture, shows it in MyView above a row of two buttons, and hands the
 * framed part on to ColorProcessImageActivity. The hand-over goes through the static
 * FilterListener.currentBitmapFromDrawable. onCreate fills the public statics before constructing
 * MyView, because MyView reads them when built. Pick starts a content chooser, and
 * onActivityResult decodes the answer into myView.bmp before calling setImageBitmap. Apply renders
 * MyView into a bitmap the size of the frame.
 */
package com.welberix.effects.colour;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.welberix.effects.colour.view.operation.FilterListener;
import com.welberix.effects.colour.view.operation.MyView;
import com.welberix.effects.colour.view.operation.WalkThroughActivity;

import java.io.IOException;
import java.io.InputStream;

public class PicResizeActivity extends Activity {

	/**
	 * These are set again on every onCreate, so the most recently created instance decides what
	 * MyView and the tests read.
	 */
	public static int screenWidth, myImageheight, padding;
	private static final int PICK_PICTURE = 1;
	private MyView myView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only this line reads the flag. Per WalkThroughActivityTest, WalkThroughActivity sets it,
		// so the walk-through opens on the first run only, and this activity still builds its own
		// layout underneath.
		if (!getSharedPreferences("camera", MODE_PRIVATE).getBoolean("icon_created", false))
			startActivity(new Intent(this, WalkThroughActivity.class));

		// MyView reads these when it is built: the picture gets the width of the screen and the
		// height left above the row of buttons.
		float density = getResources().getDisplayMetrics().density;
		// This is 48 dp in pixels: at density 2 it is 96 px, the same height each button gets
		// below.
		int buttonsHeight = (int) (48 * density);
		Display display = getWindowManager().getDefaultDisplay();
		screenWidth = display.getWidth();
		// Example: a 1280 px tall display at density 2 leaves 1280 - 96 = 1184 px for the picture.
		myImageheight = display.getHeight() - buttonsHeight;
		padding = (int) (10 * density);
		myView = new MyView(this);

		Button pick = new Button(this);
		pick.setText(R.string.pick);
		pick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_PICTURE);
			}
		});
		Button apply = new Button(this);
		apply.setText(R.string.apply);
		apply.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Hands on the framed part of the picture, as MyView draws it.
				Bitmap framed = Bitmap.createBitmap(screenWidth, myImageheight, Bitmap.Config.ARGB_8888);
				// The bitmap is exactly the frame's size, so whatever MyView draws outside
				// 0..screenWidth and 0..myImageheight is cut off.
				myView.draw(new Canvas(framed));
				FilterListener.currentBitmapFromDrawable = framed;
				// The static is set first because ColorProcessImageActivity reads it in its
				// onCreate.
				startActivity(new Intent(PicResizeActivity.this, ColorProcessImageActivity.class));
			}
		});

		LinearLayout buttons = new LinearLayout(this);
		// Width 0 with weight 1 splits the row evenly between the two buttons.
		buttons.addView(pick, new LinearLayout.LayoutParams(0, buttonsHeight, 1));
		buttons.addView(apply, new LinearLayout.LayoutParams(0, buttonsHeight, 1));
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(myView);
		layout.addView(buttons);
		setContentView(layout);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or a foreign request code leaves the current picture in place.
		if (requestCode != PICK_PICTURE || resultCode != RESULT_OK)
			return;
		try {
			// openInputStream throws FileNotFoundException, an IOException, when the content
			// cannot be opened; that case is only logged.
			InputStream in = getContentResolver().openInputStream(data.getData());
			myView.bmp = BitmapFactory.decodeStream(in);
			in.close();
			// This is called after bmp is replaced. Per MyViewTest it then sets the scale to 1.5
			// times the larger of the width and height ratios: a 200 x 150 picture on 480 x 704
			// gives 1.5 * max(2.4, 4.69) = 7.04.
			myView.setImageBitmap();
		} catch (IOException e) {
			Log.w("PicResizeActivity", "Cannot read the picked picture", e);
		}
	}
}
