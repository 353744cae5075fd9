/*
 * Lays out every adapter item side by side in one row and scrolls it sideways with scrollTo. All
 * child views are built in one pass during measuring when the view has none, and any change in the
 * adapter's data throws them away to be rebuilt. Touch handling tells a drag from a tap by the
 * touch slop: a drag scrolls within the content width found in layout, and a tap is matched to the
 * child under it and reported as an item click.
 */
package com.example.zhagnkongISport.customView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A list laid out left to right in one row; a sideways drag scrolls it and a tap on an item
 * reports an item click.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter mAdapter;
	private final int mTouchSlop;
	private float mDownX;
	private float mLastX;
	private boolean mDragging;
	/**
	 * Total width of the laid-out children plus both paddings; the upper bound for scrolling.
	 */
	private int mContentWidth;

	/**
	 * Any data change takes the full reset path, which drops and later rebuilds every child.
	 */
	private final DataSetObserver mObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			reset();
		}

		@Override
		public void onInvalidated() {
			reset();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public ListAdapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mObserver);
		}
		reset();
	}

	private void reset() {
		// Emptying the children makes the next onMeasure call the adapter again for each item.
		removeAllViewsInLayout();
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (getChildCount() == 0 && mAdapter != null) {
			for (int i = 0; i < mAdapter.getCount(); i++) {
				View child = mAdapter.getView(i, null, this);
				LayoutParams lp = child.getLayoutParams();
				addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
			}
		}
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED ? heightMeasureSpec
				: MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(heightMeasureSpec)
						- getPaddingTop() - getPaddingBottom(), MeasureSpec.AT_MOST);
		int maxHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = child.getLayoutParams();
			// A fixed pixel width is kept exactly; any other width is left open so the item takes
			// its natural width.
			child.measure(lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					lp.height > 0 ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY) : childHeightSpec);
			maxHeight = Math.max(maxHeight, child.getMeasuredHeight());
		}
		int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
				: maxHeight + getPaddingTop() + getPaddingBottom();
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int x = getPaddingLeft();
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.layout(x, getPaddingTop(), x + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
			x += child.getMeasuredWidth();
		}
		mContentWidth = x + getPaddingRight();
		// Keeps the scroll inside the content: content 500 wide in a view 300 wide allows 0 to
		// 200, and content narrower than the view clamps to 0.
		scrollTo(Math.max(0, Math.min(getScrollX(), mContentWidth - getWidth())), 0);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			mDownX = mLastX = ev.getX();
			mDragging = false;
		} else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
			startDragIfMoved(ev.getX());
		}
		// Once a drag starts the events are taken from the children and handled by onTouchEvent.
		return mDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mDownX = mLastX = ev.getX();
				mDragging = false;
				break;
			case MotionEvent.ACTION_MOVE:
				startDragIfMoved(ev.getX());
				if (mDragging) {
					// Moving the finger left raises the scroll offset, bringing later items into
					// view.
					int x = getScrollX() + (int) (mLastX - ev.getX());
					scrollTo(Math.max(0, Math.min(x, mContentWidth - getWidth())), 0);
					mLastX = ev.getX();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (!mDragging) {
					// Child bounds are in content coordinates, so the scroll is added: a tap at x
					// 50 with 200 scrolled tests x 250.
					performClickAt((int) ev.getX() + getScrollX());
				}
				mDragging = false;
				break;
			case MotionEvent.ACTION_CANCEL:
				mDragging = false;
				break;
		}
		return true;
	}

	private void startDragIfMoved(float x) {
		if (!mDragging && Math.abs(x - mDownX) > mTouchSlop) {
			mDragging = true;
			mLastX = x;
			// Stops parents such as a vertical list from taking over the gesture once it is
			// sideways.
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void performClickAt(int x) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (x >= child.getLeft() && x < child.getRight()) {
				performItemClick(child, i, mAdapter.getItemId(i));
				return;
			}
		}
	}
}
