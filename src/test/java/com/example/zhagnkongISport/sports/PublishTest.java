/*
 * Checks publishing an activity from the feed tab: a filled form is saved in the stub store, and
 * the new activity tops the feed and raises the member's created count; a blank title is refused
 * and nothing is stored. It also holds helpers the other tests import: opening a screen, reading
 * text, counting data rows, a tap, a pull-down drag, and waitFor, which polls a condition while
 * the app runs.
 */
package com.example.zhagnkongISport.sports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.ReleaseDynamicActivity;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import stub.backend.BackendServer;

/** Publishing an activity from the feed tab. */
public class PublishTest extends JobTest {

	@Test
	public void publishedActivityIsStoredAndTopsTheFeedAndTheCount() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "1");
		Activity main = open(MainFragmentActivity.class);
		main.findViewById(R.id.SportZone).performClick();
		AppHost.next(main, 300);
		main.findViewById(R.id.home).performClick();
		// The home button on the feed tab starts the release screen.
		Activity release = AppHost.launch(AppHost.next(main, 2000));
		// nanoTime keeps the title unique, so the feed check finds this run's activity.
		final String title = "夜骑" + System.nanoTime();
		fill(release, title);
		release.findViewById(R.id.release_but).performClick();
		Intent back = AppHost.next(release, 5000);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JsonArray all = BackendServer.start().store.list("Activities");
		// The last Activities entry is the new one: member 1, tag 1 for 篮球, type 2 for 寻, and the
		// typed begin time with :00 seconds added.
		JsonObject a = all.get(all.size() - 1).getAsJsonObject();
		assertEquals(title + " 1 1 2 2026-12-30 18:30:00 北京市", a.get("Title").getAsString() + " " + a.get("MemberId") + " "
				+ a.get("TagId") + " " + a.get("Type") + " " + a.get("BeginTime").getAsString() + " " + a.get("City").getAsString());

		final Activity feed = AppHost.launch(back);
		feed.findViewById(R.id.SportZone).performClick();
		final ListView list = (ListView) feed.findViewById(R.id.NewTrendList);
		// The feed's first data row must carry the new title.
		waitFor(feed, () -> rows(list) > 0 && title.equals(((NewTrendDataBean) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle()));
		// The expected count is member 1's activities in the store, which the personal centre must
		// show.
		final String count = String.valueOf(BackendServer.start().store.where("Activities", "MemberId", 1).size());
		feed.findViewById(R.id.PersonalCenter).performClick();
		waitFor(feed, () -> count.equals(text(feed, R.id.createCount_TextView)));
	}

	@Test
	public void emptyTitleIsRefusedWithTheServersMessage() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "1");
		int before = BackendServer.start().store.list("Activities").size();
		Activity release = open(ReleaseDynamicActivity.class);
		fill(release, "  ");
		release.findViewById(R.id.release_but).performClick();
		// No screen is started and the store's Activities size stays the same, so a title of only
		// spaces is refused.
		assertNull(AppHost.next(release, 2000));
		assertEquals("请输入活动标题", ShadowToast.getTextOfLatestToast());
		assertEquals(before, BackendServer.start().store.list("Activities").size());
	}

	/** Types the title and begin time, picks 寻 and the tag 篮球 from the tag window. */
	private static void fill(Activity release, String title) throws Exception {
		((EditText) release.findViewById(R.id.title_edit)).setText(title);
		((EditText) release.findViewById(R.id.begin_time_edit)).setText("2026-12-30 18:30");
		release.findViewById(R.id.type_look_for).performClick();
		release.findViewById(R.id.tag_layout).performClick();
		// The tag grid lives in the latest popup window; the wait lasts until its tags have
		// loaded, then position 1, 篮球, is picked.
		final GridView grid = (GridView) Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
				.getContentView().findViewById(R.id.choose_tag_gridview);
		waitFor(release, () -> grid.getAdapter() != null && grid.getCount() > 1);
		grid.performItemClick(null, 1, 1);
		AppHost.next(release, 100);
		assertEquals("篮球", text(release, R.id.tag_text));
	}

	static Activity open(Class<?> screen) throws Exception {
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	static int rows(ListView list) {
		// Data rows only: e.g. 14 entries with 1 header and 1 footer give 12.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** A finger's tap at 50, 5 px on the list (on a list at its top, the 20dp spacer); the screen it starts, if any. */
	public static Intent tapTop(Activity activity, AbsListView list) throws Exception {
		long t = SystemClock.uptimeMillis();
		// Down and up 50 ms apart at the same point make a tap rather than a long press or a drag.
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 5, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 50, 5, 0));
		// Half a second lets the tap start its screen, whose intent next returns, or null if none
		// started.
		return AppHost.next(activity, 500);
	}

	/** A finger's drag 600 px down the frame, from 50, 10 px, and its release. */
	public static void pull(View frame) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 11; i++) {
			// Action 0 is ACTION_DOWN at y 10, 2 is ACTION_MOVE in 60 px steps up to y 610 at i =
			// 10, and 1 is ACTION_UP at i = 11, still at y 610, each event 10 ms after the last.
			frame.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, i == 0 ? 0 : i == 11 ? 1 : 2, 50, 10 + 60 * Math.min(i, 10), 0));
		}
	}

	static void waitFor(Activity activity, Callable<Boolean> shown) throws Exception {
		// Polls up to 100 times, running the screen 100 ms between checks, about 10 s in all; the
		// final assert fails the test if the condition never held.
		for (int i = 0; i < 100 && !shown.call(); i++) {
			AppHost.next(activity, 100);
		}
		assertEquals(true, shown.call());
	}
}
