/*
 * Drives the venue screens end to end under Robolectric against the in-process stub backend: the
 * map tab's venue cards, the nearby places list, a venue's home with its ratings, and its coach,
 * comment, activity and route screens. The helpers start a screen through AppHost, click a view or
 * a list row, and then call AppHost.next, which lets the screen work on and returns the Intent it
 * started; opens() checks that Intent by class name. The uid kept by LocalDataObj decides the
 * login state: with "0", a rating or reply leads to LoginActivity. Tests add records directly to
 * the store shared by BackendServer.start(). network(false) replaces the JVM-wide ProxySelector,
 * so every test that calls it puts the old one back in a finally block.
 */
package com.example.zhagnkongISport.venue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.zhagnkongISport.sports.PublishTest.pull;
import static com.example.zhagnkongISport.sports.PublishTest.tapTop;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.model.LatLng;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.LoginActivity;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.OrganaztionGoodCoachActivity;
import com.example.zhagnkongISport.activity.OrganaztionSportSignActivity;
import com.example.zhagnkongISport.activity.Organziation_Home_Activity;
import com.example.zhagnkongISport.activity.OrganziztionCommentActivity;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.activity.RouteMapViewActivity;
import com.example.zhagnkongISport.activity.SearchPlaceActivity;
import com.example.zhagnkongISport.activity.SportsDetailsActivity;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.OrganaztionComment.OrganaztionCommentSecond;
import com.example.zhagnkongISport.util.OrganaztionBaseInfo.OrganaztionInfo;
import com.example.zhagnkongISport.util.SearchPlaceBean.SearchPlaceBean;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.time.Duration;

import stub.backend.BackendServer;

/** The map tab, places, a venue's home and its coaches, comments, activities and route. */
public class VenueJobsTest extends JobTest {

	/**
	 * Id of the venue that the coach and activity tests open; the stub data gives it one coach and
	 * one activity.
	 */
	private static final String CENTRE = "5a1c7e3f90b24d68e1a30000";
	/**
	 * Captured when the class loads, so that network(true) can restore the selector after
	 * network(false) has replaced it.
	 */
	private static final ProxySelector NETWORK = ProxySelector.getDefault();

	/** Takes the phone's network away (no request gets through) or, with true, gives it back. */
	public static void network(boolean up) {
		// The replacement sends every URI through an HTTP proxy at an unresolvable host in the
		// reserved .invalid domain, so each connection fails instead of reaching the stub backend.
		ProxySelector.setDefault(up ? NETWORK : new ProxySelector() {
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, InetSocketAddress.createUnresolved("offline.invalid", 1)));
			}

			// Failed connections are the expected outcome while offline, so nothing is recorded
			// here.
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
	}

	/**
	 * Builds an explicit Intent and adds one string extra only when key is non-null, then starts
	 * the screen and lets it run long enough to handle its first load before the caller makes
	 * assertions.
	 */
	private static Activity launch(Class<? extends Activity> type, String key, String value) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), type);
		if (key != null) {
			intent.putExtra(key, value);
		}
		Activity a = AppHost.launch(intent);
		AppHost.next(a, 1500);
		return a;
	}

	/**
	 * Returns the Intent the click led to; callers either check it with opens() or start it with
	 * AppHost.launch.
	 */
	private static Intent click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		return AppHost.next(a, 2000);
	}

	/**
	 * performItemClick needs a row view, so one is built from the adapter for that position.
	 * Positions are those of list.getAdapter(), so any header row counts.
	 */
	private static Intent clickRow(Activity a, int listId, int position) throws Exception {
		ListView list = (ListView) a.findViewById(listId);
		list.performItemClick(list.getAdapter().getView(position, null, list), position, list.getAdapter().getItemId(position));
		return AppHost.next(a, 2000);
	}

	/** The places screen, opened once the phone knows where it is. */
	private static Activity places() throws Exception {
		// uid "0" means logged out. Idling the main looper runs the work already queued on the
		// main thread before the screen opens.
		LocalDataObj.SetUserLocalData("uid", "0");
		shadowOf(Looper.getMainLooper()).idle();
		return launch(SearchPlaceActivity.class, null, null);
	}

	/**
	 * Starts the Intent produced by clicking that row of the places list, which is the venue's
	 * home, and gives the new screen time to load.
	 */
	private static Activity home(int row) throws Exception {
		Activity home = AppHost.launch(clickRow(places(), R.id.place_listview, row));
		AppHost.next(home, 300);
		return home;
	}

	/**
	 * Only the component's class name is compared, so the Intent must be explicit; an implicit one
	 * has no component and the call throws.
	 */
	private static void opens(Class<?> screen, Intent intent) {
		assertEquals(screen.getName(), intent.getComponent().getClassName());
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void mapTabShowsNearbyVenuesAndOpensOne() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "0");
		shadowOf(Looper.getMainLooper()).idle();
		Activity main = launch(MainFragmentActivity.class, null, null);
		main.findViewById(R.id.SearchPlace).performClick();
		AppHost.next(main, 1000);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		assertEquals("中关村体育运动中心", ((TextView) shown(pager).findViewById(R.id.poi_name)).getText().toString());
		// Smooth scrolling is off, so the pager jumps straight to page 2 and shown() finds that
		// page at the new scroll offset without waiting for an animation.
		pager.setCurrentItem(2, false);
		AppHost.next(main, 300);
		// Clicking the card opens the venue's home, with its details passed as the Serializable
		// extra "organaztionInfo".
		shown(pager).performClick();
		Intent open = AppHost.next(main, 3000);
		OrganaztionInfo info = (OrganaztionInfo) open.getSerializableExtra("organaztionInfo");
		opens(Organziation_Home_Activity.class, open);
		assertEquals("中关村游泳馆", info.getTitle());
	}

	@Test
	public void mapTabSearchesWhereTheUserLooksAndStopsWhenLeft() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "0");
		shadowOf(Looper.getMainLooper()).idle();
		// The controller is kept so the test can pause, stop and destroy the screen itself later
		// on.
		ActivityController<MainFragmentActivity> screen = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		Activity main = screen.get();
		main.findViewById(R.id.SearchPlace).performClick();
		AppHost.next(main, 1000);
		BaiduMap map = ((MapView) main.findViewById(R.id.bmapView)).getMap();
		// Zoomed out and moved to 上地, where one venue is near: its card shows on a swipe too.
		map.setMapStatus(MapStatusUpdateFactory.zoomTo(15));
		map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(40.038424, 116.337987)));
		AppHost.next(main, 500);
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		pager.setCurrentItem(1, false);
		AppHost.next(main, 300);
		assertNotNull(shown(pager));
		assertEquals("上地体育运动中心", ((TextView) shown(pager).findViewById(R.id.poi_name)).getText().toString());
		// 定位 brings back the phone's place at zoom 17.
		main.findViewById(R.id.position_imgView).performClick();
		AppHost.next(main, 500);
		// A delta of 0 means the zoom must be exactly 17.
		assertEquals(17, map.getMapStatus().zoom, 0);
		// Left while a search is under way: nothing reaches the gone screen.
		main.findViewById(R.id.position_imgView).performClick();
		// The screen is taken down right after the click, and the main looper then runs through 31
		// seconds of Robolectric clock time. Any delayed callback from the search therefore runs
		// against the destroyed screen, and the test passes only if none of these callbacks
		// throws.
		screen.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
	}

	/**
	 * Returns the page whose left edge equals the pager's scroll offset, which is the page on
	 * screen. It returns null if no page matches, and the last match if several do.
	 */
	private static View shown(ViewPager pager) {
		View page = null;
		for (int i = 0; i < pager.getChildCount(); i++) {
			page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : page;
		}
		return page;
	}

	@Test
	public void placesArePagedNearestFirstAndOpenAVenueCreatedOnFirstOpen() throws Exception {
		Activity places = places();
		ListView list = (ListView) places.findViewById(R.id.place_listview);
		// Two rows of the adapter are not places, and the loop below starts at 1, so one of them
		// is at position 0. The first page therefore holds 10 places.
		assertEquals(10, list.getAdapter().getCount() - 2);
		// Selecting the last row scrolls to the end, which makes the screen fetch the next page;
		// 19 rows in all means that page added 9.
		list.setSelection(list.getAdapter().getCount() - 1);
		AppHost.next(places, 1000);
		int rows = list.getAdapter().getCount() - 2;
		assertEquals(19, rows);
		double last = 0;
		// Each distance must be no smaller than the one before it, which proves the list is in
		// nearest-first order across both pages.
		for (int i = 1; i <= rows; i++) {
			double d = ((SearchPlaceBean) list.getAdapter().getItem(i)).getDistance();
			assertTrue(d >= last);
			last = d;
		}
		String uid = ((SearchPlaceBean) list.getAdapter().getItem(15)).getPoiUid();
		// The store has no venue with this uid until its row is opened; opening the row creates
		// the venue, and the screen receives it with a Count of 0.
		assertNull(BackendServer.start().store.find("Venues", "Id", uid));
		Intent open = clickRow(places, R.id.place_listview, 15);
		OrganaztionInfo info = (OrganaztionInfo) open.getSerializableExtra("organaztionInfo");
		assertEquals(uid, info.getId());
		assertEquals(0, info.Count);
		assertNotNull(BackendServer.start().store.find("Venues", "Id", uid));
	}

	@Test
	public void venueHomeRatesOnceAndOpensItsPages() throws Exception {
		Activity home = home(3);
		assertEquals("中关村游泳馆", text(home, R.id.organaztionName_textview));
		assertTrue(text(home, R.id.distance_textview).endsWith("米"));
		// Both counts are kept so they can be compared after rating: good should rise by one,
		// while bad should stay the same.
		int good = Integer.parseInt(text(home, R.id.good_support_num_textview));
		String bad = text(home, R.id.bad_support_num_textview);
		// Because places() set uid "0", the first tap on a rating leads to the login screen
		// instead of the rating dialog.
		Intent login = click(home, R.id.goodSupport_imageview);
		opens(LoginActivity.class, login);
		LocalDataObj.SetUserLocalData("uid", "3");
		rate(home, R.id.goodSupport_imageview, "泳池水很干净");
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		assertEquals(String.valueOf(good + 1), text(home, R.id.good_support_num_textview));
		// A second rating, this time bad and with no words, leaves the bad count unchanged because
		// a venue is rated only once.
		rate(home, R.id.badSupport_imageview, "");
		assertEquals(bad, text(home, R.id.bad_support_num_textview));
		// With the network cut the request fails, and the dialog must still be dismissed instead
		// of being left on screen.
		network(false);
		try {
			rate(home, R.id.badSupport_imageview, "");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			network(true);
		}
		// Reopening the home reloads the counts from the stub, which shows the server kept the
		// rating and not just the screen.
		home = home(3);
		assertEquals(String.valueOf(good + 1), text(home, R.id.good_support_num_textview));
		assertEquals(bad, text(home, R.id.bad_support_num_textview));

		// These are parallel arrays: each row id opens the screen at the same index, and every one
		// of those screens receives the venue's id as poiUid.
		int[] rows = {R.id.CoachList_Layout, R.id.Comment_layout, R.id.SportSign_Layout};
		Class<?>[] screens = {OrganaztionGoodCoachActivity.class, OrganziztionCommentActivity.class, OrganaztionSportSignActivity.class};
		for (int i = 0; i < rows.length; i++) {
			Intent page = click(home, rows[i]);
			opens(screens[i], page);
			assertEquals("5a1c7e3f90b24d68e1a305d9", page.getStringExtra("poiUid"));
		}
		Activity comments = AppHost.launch(click(home, R.id.Comment_layout));
		AppHost.next(comments, 1500);
		// The words left by the good rating appear as the first comment, at position 1 of the
		// comments list.
		assertEquals("泳池水很干净", comment((ListView) comments.findViewById(R.id.organaztion_comment_listview), 1));
		Intent route = click(home, R.id.map_img);
		opens(RouteMapViewActivity.class, route);
		// The route screen receives the venue's coordinates as the lat and lng extras.
		assertEquals(39.981424, route.getDoubleExtra("lat", 0), 1e-9);
	}

	/**
	 * Clicks the rating button, fills the comment box in the latest dialog and confirms it, then
	 * lets the home screen handle the server's reply.
	 */
	private static void rate(Activity home, int button, String words) throws Exception {
		click(home, button);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_text)).setText(words);
		dialog.findViewById(R.id.ok).performClick();
		AppHost.next(home, 1500);
	}

	@Test
	public void venueCoachesAreItsCoachesOnly() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "0");
		Activity coaches = launch(OrganaztionGoodCoachActivity.class, "poiUid", CENTRE);
		ListView list = (ListView) coaches.findViewById(R.id.OrganaztionGoodCoachList);
		// Apart from two rows that are not coaches, the list holds only this venue's single coach.
		assertEquals(1, list.getAdapter().getCount() - 2);
		Intent member = clickRow(coaches, R.id.OrganaztionGoodCoachList, 1);
		opens(PersonalHomeActivity.class, member);
		// The coach's member id reaches PersonalHomeActivity as the long extra "UserId".
		assertEquals(2L, member.getLongExtra("UserId", 0));
		launch(OrganaztionGoodCoachActivity.class, "poiUid", "5a1c7e3f90b24d68e1a301f3");
		// A venue with no coaches shows a toast instead of any rows.
		assertEquals("暂无符合您要查找的教练", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void venueCommentsArePagedAndAReplyShows() throws Exception {
		String venue = "5a1c7e3f90b24d68e1a303e6";
		// Eleven messages, for i from 10 to 20, go straight into the store; their Addtime rises
		// with i, so 评论20 is the newest. MemberID cycles through 1 to 6 and Type through 0 to 2.
		for (int i = 10; i <= 20; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("Id", "t" + i);
			m.addProperty("VenueID", venue);
			m.addProperty("MemberID", i % 6 + 1);
			m.addProperty("Message", "评论" + i);
			m.addProperty("Type", i % 3);
			m.addProperty("Addtime", "2026-11-" + i + " 10:00:00");
			BackendServer.start().store.list("VenueMessages").add(m);
		}
		LocalDataObj.SetUserLocalData("uid", "0");
		Activity comments = launch(OrganziztionCommentActivity.class, "poiUid", venue);
		ListView list = (ListView) comments.findViewById(R.id.organaztion_comment_listview);
		// The first load shows 12 rows in all.
		assertEquals(12, list.getCount());
		assertNull(tapTop(comments, list));
		// After two rounds of scrolling to the bottom to load more and back to the top, the list
		// holds 13 rows. The newest message is at position 1 and the oldest added one at 11.
		for (int turn = 0; turn < 2; turn++) {
			list.setSelection(list.getCount() - 1);
			AppHost.next(comments, 1000);
			list.setSelection(0);
			AppHost.next(comments, 300);
		}
		assertEquals(13, list.getCount());
		assertEquals("评论20", comment(list, 1));
		assertEquals("评论10", comment(list, 11));

		// While logged out (uid "0"), tapping a comment opens the login screen instead of a reply
		// box.
		opens(LoginActivity.class, clickRow(comments, R.id.organaztion_comment_listview, 1));
		LocalDataObj.SetUserLocalData("uid", "1"); // logged in there
		LocalDataObj.SetUserLocalData("UserNick", "张小明");
		LocalDataObj.SetUserLocalData("Role", "1");
		clickRow(comments, R.id.organaztion_comment_listview, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		EditText words = (EditText) dialog.findViewById(R.id.comment_text);
		// Once logged in, the tap opens a reply box whose hint marks it as a reply.
		assertTrue(words.getHint().toString().startsWith("回复: "));
		words.setText("周末一起打球吧");
		dialog.findViewById(R.id.ok).performClick();
		AppHost.next(comments, 1500);
		assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
		// The new reply shows at the top of the list, and the list is scrolled back to its first
		// row.
		assertEquals("周末一起打球吧", comment(list, 1));
		assertEquals(0, list.getFirstVisiblePosition());
		// A fresh screen loads the reply from the stub, which proves the reply was stored and not
		// just shown.
		list = (ListView) launch(OrganziztionCommentActivity.class, "poiUid", venue).findViewById(R.id.organaztion_comment_listview);
		assertEquals("周末一起打球吧", comment(list, 1));
	}

	@Test
	public void venueCommentsFailedReplyGoesAndSpinnersStop() throws Exception {
		String venue = "t-closed"; // no venue of the server's: it refuses replies there
		for (int i = 10; i <= 20; i++) {
			JsonObject m = new JsonObject();
			m.addProperty("Id", "c" + i);
			m.addProperty("VenueID", venue);
			m.addProperty("MemberID", 2);
			m.addProperty("Message", "评论" + i);
			m.addProperty("Type", 0);
			m.addProperty("Addtime", "2026-11-" + i + " 10:00:00");
			BackendServer.start().store.list("VenueMessages").add(m);
		}
		// Logged in as member 1, so tapping a row opens the reply box directly.
		LocalDataObj.SetUserLocalData("uid", "1");
		LocalDataObj.SetUserLocalData("UserNick", "张小明");
		LocalDataObj.SetUserLocalData("Role", "1");
		Activity comments = launch(OrganziztionCommentActivity.class, "poiUid", venue);
		ListView list = (ListView) comments.findViewById(R.id.organaztion_comment_listview);
		reply(comments, "周末一起打球吧");
		// The server refuses the reply: its message is shown as a toast, and the list stays at 12
		// rows with 评论20 first.
		assertEquals("场馆不存在", ShadowToast.getTextOfLatestToast());
		assertEquals(12, list.getCount());
		assertEquals("评论20", comment(list, 1));
		// While offline, a failed reply must close its dialog and leave the list unchanged;
		// loading more at the bottom fails too.
		network(false);
		try {
			reply(comments, "周末一起打球吧");
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			assertEquals("评论20", comment(list, 1));
			list.setSelection(list.getCount() - 1);
			AppHost.next(comments, 1000);
		} finally {
			network(true);
		}
		// Back online, scrolling to the bottom again still loads the next page, so the earlier
		// failed load did not block later ones.
		list.setSelection(0);
		AppHost.next(comments, 300);
		list.setSelection(list.getCount() - 1);
		AppHost.next(comments, 1000);
		assertEquals(13, list.getCount());
		list.setSelection(0);
		network(false);
		try {
			// A pull to refresh while offline must still finish: a getTop() of 0 shows the list
			// container is no longer pushed down.
			pull(comments.findViewById(R.id.organaztion_comment_ptr_frame));
			AppHost.next(comments, 2500);
			assertEquals(0, comments.findViewById(R.id.organaztion_comment_load_more_list_view_container).getTop());
		} finally {
			network(true);
		}
	}

	/**
	 * Works like rate(), but opens the reply box by tapping row 1 of the comment list.
	 */
	private static void reply(Activity comments, String words) throws Exception {
		clickRow(comments, R.id.organaztion_comment_listview, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.comment_text)).setText(words);
		dialog.findViewById(R.id.ok).performClick();
		AppHost.next(comments, 1500);
	}

	/**
	 * Rows hold OrganaztionCommentSecond items, and positions are those of the adapter, as in
	 * clickRow.
	 */
	private static String comment(ListView list, int position) {
		return ((OrganaztionCommentSecond) list.getAdapter().getItem(position)).getMessage();
	}

	@Test
	public void venueActivitiesAndRouteMap() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "0");
		Activity sports = launch(OrganaztionSportSignActivity.class, "poiUid", CENTRE);
		ListView list = (ListView) sports.findViewById(R.id.sport_sign_list);
		// The list has one activity plus one extra row, and the activity is at position 0.
		assertEquals(1, list.getAdapter().getCount() - 1);
		assertEquals("周六下午篮球约战", ((NewTrendDataBean) list.getAdapter().getItem(0)).getTitle());
		Intent detail = clickRow(sports, R.id.sport_sign_list, 0);
		opens(SportsDetailsActivity.class, detail);

		// The route screen must centre its map on the lng extra it was given.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RouteMapViewActivity.class);
		intent.putExtra("lat", 39.986424).putExtra("lng", 116.324987);
		shadowOf(Looper.getMainLooper()).idle();
		BaiduMap map = ((MapView) AppHost.launch(intent).findViewById(R.id.bmapView)).getMap();
		assertEquals(116.324987, map.getMapStatus().target.longitude, 1e-9);
	}
}
