/*
 * Drives PicResizeActivity and its MyView to pin down how the picture is scaled, moved and kept
 * within limits, and what Apply hands on. Each test starts from a picked 200 x 150 picture whose
 * red and green give each pixel's own x and y, so a pixel read from the output names the source
 * point drawn there. drag sends real touch events through dispatchTouchEvent, while fling and
 * pinch call MyView's gesture callbacks directly.
 */
package com.welberix.effects.colour.view.operation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewGroup;

import com.welberix.effects.colour.ColorProcessImageActivity;
import com.welberix.effects.colour.PicResizeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MyViewTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private PicResizeActivity activity;
	private ViewGroup buttons;
	private MyView view;

	/** Picks a 200 x 150 picture whose red is x and green is y. */
	@Before
	public void pickPicture() throws Exception {
		activity = Robolectric.setupActivity(PicResizeActivity.class);
		// The first child of content is the vertical layout from onCreate: MyView at index 0 and
		// the button row at index 1.
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		view = (MyView) layout.getChildAt(0);
		buttons = (ViewGroup) layout.getChildAt(1);
		int[] pixels = new int[200 * 150];
		for (int i = 0; i < pixels.length; i++)
			pixels[i] = Color.rgb(i % 200, i / 200, 0);
		File file = folder.newFile("picture.png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(pixels, 200, 150, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// Clicks Pick, then answers the chooser with a file URI, which the activity opens through
		// its content resolver.
		buttons.getChildAt(0).performClick();
		Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
	}

	@Test
	public void pictureIsShownDraggedAndHandedOn() {
		// Example: screenWidth 480 and myImageheight 704 give 1.5 * max(2.4, 4.69) = 7.04.
		float scale = 1.5f * Math.max(PicResizeActivity.screenWidth / 200f, PicResizeActivity.myImageheight / 150f);
		assertEquals(scale, view.scaleFactor, 1e-4);
		// A long drag left must stop where curX = screenWidth / scale - 200 + padding. curY is
		// expected to stay at -padding, as only x moves.
		drag(-1000, 0);
		assertEquals(PicResizeActivity.screenWidth / scale - 200 + PicResizeActivity.padding, view.curX, 1e-3);
		assertEquals(-PicResizeActivity.padding, view.curY, 0);

		buttons.getChildAt(1).performClick();
		assertEquals(ColorProcessImageActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Bitmap framed = FilterListener.currentBitmapFromDrawable;
		assertEquals(PicResizeActivity.screenWidth, framed.getWidth());
		assertEquals(PicResizeActivity.myImageheight, framed.getHeight());
		int x = 100, y = 50, pixel = framed.getPixel(x, y);
		// Inverts the drawing: framed pixel x shows source x / scale - curX, and that source
		// pixel's red equals it; the tolerance of 1 covers rounding.
		assertEquals(x / scale - view.curX, Color.red(pixel), 1);
		assertEquals(y / scale - view.curY, Color.green(pixel), 1);
	}

	@Test
	public void dragAndFlingStayWithinTheLimits() {
		// A long drag toward the lower right must stop exactly at both max limits.
		drag(1000, 1000);
		assertEquals(view.max_limit_x, view.curX, 0);
		assertEquals(view.max_limit_y, view.curY, 0);
		// A fling further past the limit keeps curX clamped.
		fling(5000, 5000);
		assertEquals(view.max_limit_x, view.curX, 0);
		// A fling back must move curX away from the limit by more than zero but less than one
		// unit.
		fling(-5000, -5000);
		assertTrue(view.curX < view.max_limit_x && view.curX > view.max_limit_x - 1);
		drag(-1000, -1000);
		assertEquals(view.min_limit_x, view.curX, 0);
		assertEquals(view.min_limit_y, view.curY, 0);
		fling(-5000, -5000);
		assertEquals(view.min_limit_x, view.curX, 0);
		assertEquals(view.min_limit_y, view.curY, 0);
	}

	@Test
	public void pinchStaysWithinTheZoomLimits() {
		pinch(10);
		assertEquals(view.max_zoom, view.scaleFactor, 0);
		drag(-1000, -1000);
		// After the drag to both min limits, zooming out to min_zoom must recompute min_limit_x
		// from the new scale and move curX onto it. curY must end at max_limit_y.
		pinch(0.1f);
		assertEquals(view.min_zoom, view.scaleFactor, 0);
		assertEquals(PicResizeActivity.screenWidth / view.min_zoom - 200 + PicResizeActivity.padding, view.min_limit_x, 1e-3);
		assertEquals(view.min_limit_x, view.curX, 0);
		assertEquals(view.max_limit_y, view.curY, 0);
	}

	private void drag(int dx, int dy) {
		long down = SystemClock.uptimeMillis();
		// Moves in ten steps 500 ms apart. The release comes a second after the last move, at the
		// same point, so it carries no speed.
		view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 160, 200, 0));
		for (int i = 1; i <= 10; i++)
			view.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 500, MotionEvent.ACTION_MOVE, 160 + dx * i / 10, 200 + dy * i / 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(down, down + 6000, MotionEvent.ACTION_UP, 160 + dx, 200 + dy, 0));
	}

	private void fling(float velocityX, float velocityY) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0);
		// The same event goes in both arguments; only the velocities matter to these checks.
		view.onFling(event, event, velocityX, velocityY);
	}

	private void pinch(final float factor) {
		// Overriding getScaleFactor lets onScale see a fixed factor without real two-finger
		// events.
		view.onScale(new ScaleGestureDetector(activity, view) {
			@Override
			public float getScaleFactor() {
				return factor;
			}
		});
	}
}
