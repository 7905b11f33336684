/*
 * Shows a help walkthrough of four full-width images inside a CustomHorizontalScrollView, followed
 * by a blank fifth page. Reaching that page fires onLastPage, which closes the activity; a finish
 * button pinned top-right closes it too. Opening the screen also stores icon_created=true in the
 * "camera" preferences. getVersion reads the platform API level by reflection.
 */
package com.welberix.effects.colour.view.operation;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.welberix.effects.colour.R;

public class WalkThroughActivity extends Activity {

	private CustomHorizontalScrollView horizontalScrollView;
	private RelativeLayout layer;
	private ImageView finishImage;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		finishImage = new ImageView(this);
		RelativeLayout.LayoutParams finishParams = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		finishParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		finishParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		finishImage.setImageResource(R.drawable.finish);
		finishImage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
				
			}
		});
		
		// commit writes synchronously, and the flag is set as soon as the walkthrough opens, not
		// when it is completed.
		SharedPreferences pref = getSharedPreferences("camera", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		editor.putBoolean("icon_created", true);
		editor.commit();
		final int screenWidth =getWindowManager().getDefaultDisplay().getWidth();
		
		// The page count of 5 must equal the children added below (four images plus the blank
		// page). Every page is screenWidth wide, so pages begin at multiples of the screen width.
		horizontalScrollView = new CustomHorizontalScrollView(this, 5, screenWidth);
		// setOverScrollMode exists only from API 9, so the call is guarded.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
			horizontalScrollView.setOverScrollMode(CustomHorizontalScrollView.OVER_SCROLL_NEVER);
		horizontalScrollView.setHorizontalScrollBarEnabled(false);
		horizontalScrollView.setVerticalScrollBarEnabled(false);
		horizontalScrollView.setEndAction(new CustomHorizontalScrollView.OnEndAction() {
			
			@Override
			public void onLastPage() {
				Log.i("check", "onend");
				finish();
				
			}
		});
		
		layer = findViewById(R.id.layer);
		// The scroll view is added before finishImage, so the finish button draws on top of the
		// pages.
		layer.addView(horizontalScrollView);
		
		LinearLayout viewHolder = new LinearLayout(this);
		// LinearLayout defaults to horizontal, which lays the pages side by side for horizontal
		// scrolling.
		viewHolder.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		
		ImageView imageView = new ImageView(this);
		imageView.setLayoutParams(new LayoutParams(screenWidth, LayoutParams.FILL_PARENT));
		imageView.setImageResource(R.drawable.walkthrough_1);
		imageView.setScaleType(ScaleType.FIT_XY);
		viewHolder.addView(imageView);
		
		imageView = new ImageView(this);
		imageView.setLayoutParams(new LayoutParams(screenWidth, LayoutParams.FILL_PARENT));
		imageView.setImageResource(R.drawable.walkthrough_2);
		imageView.setScaleType(ScaleType.FIT_XY);
		viewHolder.addView(imageView);
		
		imageView = new ImageView(this);
		imageView.setLayoutParams(new LayoutParams(screenWidth, LayoutParams.FILL_PARENT));
		imageView.setImageResource(R.drawable.walkthrough_3);
		imageView.setScaleType(ScaleType.FIT_XY);
		viewHolder.addView(imageView);
		
		imageView = new ImageView(this);
		imageView.setLayoutParams(new LayoutParams(screenWidth, LayoutParams.FILL_PARENT));
		imageView.setImageResource(R.drawable.walkthrough_4);
		imageView.setScaleType(ScaleType.FIT_XY);
		viewHolder.addView(imageView);
		
		// Blank last page; scrolling onto it ends the walkthrough
		ImageView blankPage = new ImageView(this);
		blankPage.setLayoutParams(new LayoutParams(screenWidth, LayoutParams.FILL_PARENT));
		viewHolder.addView(blankPage);
		
		horizontalScrollView.addView(viewHolder);
		layer.addView(finishImage, finishParams);
	}
	/**
	 * SDK_INT is read first; if that fails, the string SDK field is parsed, and if both fail the
	 * result is 0.
	 */
	public int getVersion() {

		int currentapiVersion = 0;
		try {
			currentapiVersion = Class.forName("android.os.Build$VERSION")
					.getField("SDK_INT").getInt(null);
		} catch (Exception e) {
			try {
				currentapiVersion = Integer.parseInt((String) Class
						.forName("android.os.Build$VERSION").getField("SDK")
						.get(null));
			} catch (Exception e1) {
				currentapiVersion = 0;
			}
		}
		return 	currentapiVersion;
	}
	
}
