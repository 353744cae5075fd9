/*
 * Passes each vertical scroll offset to one registered listener after the ScrollView has updated
 * itself.
 */
package com.example.zhagnkongISport.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * A ScrollView that tells a listener its scroll position each time it scrolls.
 */
public class PersonalScrollView extends ScrollView {

	public interface OnScrollListener {
		void onScroll(int scrollY);
	}

	private OnScrollListener mListener;

	public PersonalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces any earlier listener; null stops the reports.
	 */
	public void setOnScrollListener(OnScrollListener listener) {
		mListener = listener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (mListener != null) {
			// t is the new top offset in pixels; 0 means scrolled to the top.
			mListener.onScroll(t);
		}
	}
}
