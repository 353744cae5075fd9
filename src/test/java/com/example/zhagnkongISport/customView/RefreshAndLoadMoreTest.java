/*
 * Builds the coach list layout in a bare activity. It adds a StoreHouseHeader, a PtrHandler that
 * counts refreshes, and a load-more handler that counts loads, over a list of 100 rows. The tests
 * then drive it with synthetic touches and selection changes. With header height h, a drag of 3.7h
 * must refresh once and hold the content h down until refreshComplete. A drag of only h must
 * neither refresh nor move the content.
 */
package com.example.zhagnkongISport.customView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreContainer;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreHandler;
import com.example.zhagnkongISport.customView.myLoade.LoadMoreListViewContainer;
import com.example.zhagnkongISport.customView.myRefresh.PtrDefaultHandler;
import com.example.zhagnkongISport.customView.myRefresh.PtrFrameLayout;
import com.example.zhagnkongISport.customView.myRefresh.header.StoreHouseHeader;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;

/** Pull to refresh and load more, set up as OrganaztionGoodCoachActivity does on its layout. */
public class RefreshAndLoadMoreTest extends JobTest {

	private PtrFrameLayout frame;
	private StoreHouseHeader header;
	private LoadMoreListViewContainer container;
	private ListView list;
	private int refreshes;
	private int loads;

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		activity.setContentView(R.layout.organaztion_good_coach_activity);
		frame = (PtrFrameLayout) activity.findViewById(R.id.organaztion_good_coach_ptr_frame);
		header = new StoreHouseHeader(activity);
		header.initWithStringArray(R.array.storehouse);
		frame.setHeaderView(header);
		frame.addPtrUIHandler(header);
		frame.setPtrHandler(new PtrDefaultHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				refreshes++;
			}
		});
		container = (LoadMoreListViewContainer) activity.findViewById(R.id.organaztion_good_coach_load_more_list_view_container);
		list = (ListView) activity.findViewById(R.id.OrganaztionGoodCoachList);
		container.useDefaultHeader();
		container.setLoadMoreHandler(new LoadMoreHandler() {
			@Override
			public void onLoadMore(LoadMoreContainer loadMoreContainer) {
				loads++;
			}
		});
		String[] rows = new String[100];
		for (int i = 0; i < rows.length; i++) {
			rows[i] = "row " + i;
		}
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		// Lets the pending layout and adapter work finish, so the rows and footer exist before a
		// test starts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void drag(float distance) {
		long t = SystemClock.uptimeMillis();
		float y = 10;
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, y, 0));
		for (int i = 1; i <= 10; i++) {
			// Each move adds a tenth of the distance; with distance 100 the finger goes to y 20,
			// 30, up to 110, 10 ms apart. The up event comes 120 ms after the down, and 300 ms of
			// looper time then lets the header settle.
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, y + distance * i / 10, 0));
		}
		frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, 50, y + distance, 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
	}

	@Test
	public void longDragRefreshesOnceAndRefreshCompleteClosesHeader() {
		int h = header.getMeasuredHeight();
		assertTrue(h > 0);
		drag(1.7f * h + 2 * h);
		assertEquals(1, refreshes);
		// While the refresh runs, the content sits exactly one header height down, so the header
		// stays in view.
		assertEquals(h, container.getTop());
		frame.refreshComplete();
		// 1.6 s of looper time covers the header closing, and finishing the refresh must not start
		// another one.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
		assertEquals(0, container.getTop());
		assertEquals(1, refreshes);
	}

	@Test
	public void shortDragDoesNotRefresh() {
		drag(header.getMeasuredHeight());
		assertEquals(0, refreshes);
		assertEquals(0, container.getTop());
	}

	@Test
	public void endOfListAsksOnceAndAnEmptyPageStopsIt() {
		assertEquals(0, loads);
		// Reaching the last of 100 rows asks for more once. Going back to the top and down again
		// asks nothing more while that load is still open.
		list.setSelection(99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loads);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		list.setSelection(99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loads);
		// After loadMoreFinish(0, true), reaching the end again still asks nothing, and the footer
		// reads 没有更多.
		container.loadMoreFinish(0, true);
		list.setSelection(0);
		shadowOf(Looper.getMainLooper()).idle();
		list.setSelection(99);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, loads);
		// The footer is the list's last child: a group whose first child is its text view.
		TextView footer = (TextView) ((ViewGroup) list.getChildAt(list.getChildCount() - 1)).getChildAt(0);
		assertEquals(View.VISIBLE, footer.getVisibility());
		assertEquals("没有更多", footer.getText().toString());
	}
}
