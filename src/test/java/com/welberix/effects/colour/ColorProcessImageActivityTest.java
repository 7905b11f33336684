/*
 * Runs ColorProcessImageActivity on a 2 x 2 picture placed in the static before setup. It finds
 * the grid as the second child of the colour view's parent, then taps positions 1, 3 and 0. After
 * each tap the shown bitmap must equal that effect's output, or the untouched picture for position
 * 0.
 */
package com.welberix.effects.colour;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.libefx.core.ApplyEffect;
import com.welberix.effects.colour.view.operation.FilterListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.InlineExecutorService;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class ColorProcessImageActivityTest {

	/**
	 * The four pixels differ, and one has alpha 0x80, so channel or alpha handling shows up in the
	 * comparisons.
	 */
	private final Bitmap picture = Bitmap.createBitmap(new int[] {Color.RED, Color.GREEN, Color.BLUE, 0x80c08040}, 2, 2, Bitmap.Config.ARGB_8888);

	@Test
	public void filtersReplaceEachOtherAndPositionZeroRestores() {
		// AsyncTask work then runs on the calling thread, so idling the main looper in tap is
		// enough for the result to be on screen.
		ShadowPausedAsyncTask.overrideExecutor(new InlineExecutorService());
		FilterListener.currentBitmapFromDrawable = picture;
		ColorProcessImageActivity activity = Robolectric.setupActivity(ColorProcessImageActivity.class);
		GridView filters = (GridView) ((LinearLayout) activity.color.getParent()).getChildAt(1);
		// Position 0 is counted too, so the asset list and the effects array must keep the same
		// length.
		assertEquals(ApplyEffect.effects.length, filters.getCount());
		assertNotNull(((ImageView) filters.getChildAt(3)).getDrawable());

		tap(filters, 1);
		// A dialog must have been shown, since getLatestDialog would otherwise be null here, and
		// it must be closed once the looper is idle.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(ApplyEffect.effects[1].applyEffect(picture).sameAs(shown(activity)));
		tap(filters, 3);
		assertTrue(ApplyEffect.effects[3].applyEffect(picture).sameAs(shown(activity)));
		tap(filters, 0);
		// assertSame requires the very same object, not an equal copy.
		assertSame(picture, shown(activity));
	}

	private static void tap(GridView filters, int position) {
		// The id passed is the position, matching getItemId.
		filters.performItemClick(filters.getChildAt(position), position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static Bitmap shown(ColorProcessImageActivity activity) {
		return ((BitmapDrawable) activity.color.getDrawable()).getBitmap();
	}
}
