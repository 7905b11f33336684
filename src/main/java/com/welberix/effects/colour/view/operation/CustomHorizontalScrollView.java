/*
 * A horizontal scroller of fixed-width pages that snaps to the nearest page when a touch ends, and
 * reports landing on the last page through OnEndAction.
 */
package com.welberix.effects.colour.view.operation;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

	private int pages;
	private int pageWidth;
	private OnEndAction endAction;

	public interface OnEndAction {
		void onLastPage();
	}

	public CustomHorizontalScrollView(Context context, int pages, int pageWidth) {
		super(context);
		this.pages = pages;
		this.pageWidth = pageWidth;
	}

	public void setEndAction(OnEndAction endAction) {
		this.endAction = endAction;
	}

	/**
	 * When a swipe ends the view settles on the nearest whole page; settling on the last page
	 * calls the end action.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		boolean handled = super.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
			// Rounds to the nearest page. With pageWidth 720, scrollX 1000 gives (1000 + 360) /
			// 720 = 1 and scrollX 1100 gives 2; pageWidth must be above zero.
			int page = (getScrollX() + pageWidth / 2) / pageWidth;
			smoothScrollTo(page * pageWidth, 0);
			// This fires on every release that settles on the last page, even when it was already
			// there.
			if (page == pages - 1 && endAction != null)
				endAction.onLastPage();
		}
		return handled;
	}
}
