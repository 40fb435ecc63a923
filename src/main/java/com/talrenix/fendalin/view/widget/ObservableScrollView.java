/*
 * A horizontal scroll view that forwards every scroll position change, with the old and new
 * offsets, to a single optional listener.
 */
package com.talrenix.fendalin.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class ObservableScrollView extends HorizontalScrollView {
	private ScrollListener scrollListener = null;

	public ObservableScrollView(Context context) {
		super(context);
	}

	public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	public ObservableScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Only one listener is held; a new one replaces the old, and null stops callbacks.
	 */
	public void setScrollViewListener(ScrollListener l) {
		this.scrollListener = l;
	}

	@Override
	protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
		// The parent runs first, so the view's scroll state is already updated when the listener
		// reads it.
		super.onScrollChanged(left, top, oldLeft, oldTop);
		if (scrollListener != null) {
			scrollListener.onScrolled(this, left, top, oldLeft, oldTop);
		}
	}

	public interface ScrollListener {
		void onScrolled(ObservableScrollView scrollView, int x, int y, int oldx, int oldy);
	}

}
