/*
 * Covers the first-run walk-through. PicResizeActivity must open WalkThroughActivity while
 * icon_created is unset, and the walk-through must set it. A click on the layer's second child
 * must finish the walk-through, and a swipe must finish it only when the pages settle on the last
 * one.
 */
package com.welberix.effects.colour.view.operation;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.welberix.effects.colour.PicResizeActivity;
import com.welberix.effects.colour.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WalkThroughActivityTest {

	@Test
	public void launcherOpensItOnTheFirstRunOnly() {
		// Robolectric resets preferences between tests, so this first setup sees the flag unset.
		Intent first = shadowOf(Robolectric.setupActivity(PicResizeActivity.class)).getNextStartedActivity();
		assertEquals(WalkThroughActivity.class.getName(), first.getComponent().getClassName());
		WalkThroughActivity walkThrough = Robolectric.buildActivity(WalkThroughActivity.class, first).setup().get();
		assertTrue(walkThrough.getSharedPreferences("camera", 0).getBoolean("icon_created", false));
		assertEquals(Build.VERSION.SDK_INT, walkThrough.getVersion());
		// A second launch after the walk-through must start nothing.
		assertNull(shadowOf(Robolectric.setupActivity(PicResizeActivity.class)).getNextStartedActivity());
	}

	@Test
	public void finishImageCloses() {
		// Current targets refuse world-writable preferences.
		RuntimeEnvironment.getApplication().getApplicationInfo().targetSdkVersion = Build.VERSION_CODES.N;
		WalkThroughActivity walkThrough = Robolectric.setupActivity(WalkThroughActivity.class);
		((RelativeLayout) walkThrough.findViewById(R.id.layer)).getChildAt(1).performClick();
		assertTrue(walkThrough.isFinishing());
	}

	@Test
	public void swipeClosesOnlyWhenItSettlesOnTheLastPage() {
		WalkThroughActivity walkThrough = Robolectric.setupActivity(WalkThroughActivity.class);
		CustomHorizontalScrollView pages = (CustomHorizontalScrollView) ((RelativeLayout) walkThrough.findViewById(R.id.layer)).getChildAt(0);
		int page = pages.getWidth();
		// Two thirds of a page rounds up to page 1, so scrollX must equal one page width, and page
		// 1 is not the last. These checks rely on pageWidth equalling the view's width.
		swipe(pages, page * 2 / 3);
		assertEquals(page, pages.getScrollX());
		assertFalse(walkThrough.isFinishing());
		pages.scrollTo(page * 3, 0);
		// From page 3, a third of a page rounds back to 3 and must not finish; two thirds reaches
		// 4, which must be the last page.
		swipe(pages, page / 3);
		assertFalse(walkThrough.isFinishing());
		swipe(pages, page * 2 / 3);
		assertTrue(walkThrough.isFinishing());
	}

	private static void swipe(CustomHorizontalScrollView pages, int distance) {
		long down = SystemClock.uptimeMillis();
		// Starts 5 px inside the right edge and moves left in four steps 100 ms apart.
		int x = pages.getWidth() - 5;
		pages.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, 100, 0));
		for (int i = 1; i <= 4; i++)
			pages.dispatchTouchEvent(MotionEvent.obtain(down, down + i * 100, MotionEvent.ACTION_MOVE, x - distance * i / 4, 100, 0));
		pages.dispatchTouchEvent(MotionEvent.obtain(down, down + 500, MotionEvent.ACTION_UP, x - distance, 100, 0));
	}
}
