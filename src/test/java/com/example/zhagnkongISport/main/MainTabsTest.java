/*
 * Drives the main screen under Robolectric against a backend server started once for the class,
 * tapping the drawer, tabs, filter windows and list rows, and checks what is shown or started
 * against the backend's Store. Each test calls open with a uid first; it stores the uid locally,
 * builds the activity and runs the app for 2500 ms. Helpers such as click, row and loadMore act
 * and then advance the app, so requests and posted work finish before the assertions run, and they
 * return the Intent of any activity that was started. Records that a test adds through copy are
 * kept in added and removed after each test, so later tests see the store as it was.
 */
package com.example.zhagnkongISport.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.example.zhagnkongISport.sports.PublishTest.pull;
import static com.example.zhagnkongISport.sports.PublishTest.tapTop;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.WrapperListAdapter;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.adapter.HotSportsAdapter;
import com.example.zhagnkongISport.customView.hotSportWaterFall.library.widget.AsymmetricGridView;
import com.example.zhagnkongISport.fragment.HotSportsFragment;
import com.example.zhagnkongISport.util.HotSport.HotSportBean;
import com.example.zhagnkongISport.util.HotSportsBean;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.example.zhagnkongISport.util.TagBean;
import com.example.zhagnkongISport.util.photosContent.PhotosBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import stub.backend.BackendServer;
import stub.backend.Store;

/** The main screen's drawer and its six tabs, as a user drives them. */
public class MainTabsTest extends JobTest {

	/**
	 * Shared by every test in the class and set once in startServer; tests change its lists, so
	 * additions must be undone through added.
	 */
	private static Store store;
	private ActivityController<MainFragmentActivity> controller;
	private MainFragmentActivity main;
	/**
	 * Pairs of section name and added record, filled by copy and emptied by removeAdded.
	 */
	private final List<Object[]> added = new ArrayList<>();

	@BeforeClass
	public static void startServer() {
		store = BackendServer.start().store;
	}

	/** Takes out what the test added, which other tests don't expect. */
	@After
	public void removeAdded() {
		for (Object[] a : added) {
			// Removes by equality, and each copy has a different key from its source, so the copy
			// is removed and not the record it came from.
			store.list((String) a[0]).remove((JsonObject) a[1]);
		}
		added.clear();
	}

	/**
	 * The uid is written before the activity is built, so the screen that is created afterwards
	 * loads as that member; the tests use "0" as a guest.
	 */
	private void open(String uid) throws Exception {
		LocalDataObj.SetUserLocalData("uid", uid);
		// setup() takes the activity through create, start, postCreate, resume and visible, and
		// the 2500 ms that follow let its first loads complete.
		controller = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main = controller.get();
		AppHost.next(main, 2500);
	}

	/** Taps a view and waits; the activity it started, if any. */
	private Intent click(int id) throws Exception {
		return click(main.findViewById(id));
	}

	private Intent click(View v) throws Exception {
		v.performClick();
		return AppHost.next(main, 2500);
	}

	private Intent row(ListView list, int i) throws Exception {
		// The index counts data rows only; with one header row, i = 0 clicks position 1.
		int p = i + list.getHeaderViewsCount();
		list.performItemClick(null, p, list.getItemIdAtPosition(p));
		return AppHost.next(main, 2500);
	}

	private static String started(Intent i) {
		// A component such as ".activity.LoginActivity" comes back as "LoginActivity", which is
		// the form the tests compare against.
		return i.getComponent().getShortClassName().replace(".activity.", "");
	}

	private String text(int id) {
		return ((TextView) main.findViewById(id)).getText().toString();
	}

	/** Robolectric draws only when asked: a few frames let the drawer move. */
	private void frames() throws Exception {
		View root = main.getWindow().getDecorView();
		// Six draws into a fresh bitmap the size of the window, each followed by 150 ms of app
		// time, give about 900 ms for the drawer's movement to run.
		for (int i = 0; i < 6; i++) {
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
			AppHost.next(main, 150);
		}
	}

	/** Picks an entry of the open tag or city window by its text. */
	private void pick(String text) throws Exception {
		// Reads the application's latest popup window, so this must run right after the tap that
		// opens the tag or city window.
		View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		GridView grid = (GridView) content.findViewById(R.id.choose_tag_gridview);
		// The loop has no upper bound and stops only at an entry whose text matches.
		for (int i = 0; ; i++) {
			// Builds each entry's view from the adapter instead of reading the grid's children, so
			// entries that are not laid out are found too.
			View v = grid.getAdapter().getView(i, null, grid);
			if (((TextView) v.findViewById(R.id.sport_text)).getText().toString().equals(text)) {
				grid.performItemClick(v, i, i);
				AppHost.next(main, 2500);
				return;
			}
		}
	}

	/**
	 * Deep-copies the record whose key equals id, gives the copy newId as its key, appends it and
	 * records it for removal; copy("Activities", "Id", "3", "r9") adds an activity with Id "r9".
	 * toJsonTree keeps a Long a number and a String a string.
	 */
	private JsonObject copy(String section, String key, Object id, Object newId) {
		JsonObject r = store.find(section, key, id).deepCopy();
		r.add(key, new Gson().toJsonTree(newId));
		store.list(section).add(r);
		added.add(new Object[] { section, r });
		return r;
	}

	private static int count(ListView list) {
		// Counts data rows only: with 12 items, one header and one footer the result is 10, and a
		// list with no adapter yet counts 0.
		return list.getAdapter() == null ? 0 : list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private void loadMore(ListView list) throws Exception {
		// Selecting the last position, the footer, is what makes the list ask for its next page;
		// the 2000 ms let that page arrive.
		list.setSelection(list.getCount() - 1);
		AppHost.next(main, 2000);
	}

	private static String now() {
		// The same pattern as the store's AddTime and Addtime values, in local time, so records
		// stamped with it are the newest.
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	@Test
	public void drawerBadgeTabsAndBackTwice() throws Exception {
		// Member 1 has messages newer than the stored last-look times, so the drawer badge shows
		// on the first opening.
		open("1");
		View badge = main.findViewById(R.id.NES_number);
		click(R.id.MainBackBut);
		frames();
		assertEquals(View.VISIBLE, badge.getVisibility());
		// nothing newer than the last look: no badge
		for (String[] p : new String[][] { { "SportLastMsgTime", "Sport_Msg_Last_Time" }, { "LastMsgTime", "Msg_Last_Time" } }) {
			// A far-future last-look time in both preference files means no message counts as
			// newer; commit writes synchronously, before the drawer is opened again.
			main.getSharedPreferences(p[0], 0).edit().putString(p[1], "2999-01-01 00:00:00.999").commit();
		}
		// Closing and reopening the drawer makes it check the times again.
		click(R.id.MainBackBut);
		frames();
		click(R.id.MainBackBut);
		frames();
		assertEquals(View.GONE, badge.getVisibility());
		// Pairs of a tab button and the view that tab shows; the first pair uses the same id for
		// both.
		int[] tabs = { R.id.SearchPlace, R.id.SearchPlace, R.id.Good_coach, R.id.GoodCoachList, R.id.SportZone, R.id.NewTrendList,
				R.id.HotSport, R.id.sport_called_listView, R.id.PersonalCenter, R.id.myScrollView, R.id.Recommend, R.id.SportRecommendListView };
		for (int i = 0; i < tabs.length; i += 2) {
			// A tab switch starts no activity; it only shows that tab's view.
			assertNull(click(tabs[i]));
			assertTrue(main.findViewById(tabs[i + 1]).isShown());
		}
		// "all sports" / "all coaches" come back to the one main screen (singleTask) with the tab index
		controller.newIntent(click(R.id.AllSportBut));
		AppHost.next(main, 300);
		assertTrue(main.findViewById(R.id.NewTrendList).isShown());
		click(R.id.Recommend);
		controller.newIntent(click(R.id.AllCoachBut));
		AppHost.next(main, 300);
		assertTrue(main.findViewById(R.id.GoodCoachList).isShown());
		frames();
		// The first back press only shows the exit hint and keeps the activity; the second DOWN,
		// sent right after, finishes it.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(ShadowToast.showedToast(main.getString(R.string.exitHint)));
		assertFalse(main.isFinishing());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(main.isFinishing());
	}

	@Test
	public void turnedScreenKeepsOneOfEachTab() throws Exception {
		open("0");
		// recreate imitates a turned screen; six fragments afterwards means the tabs were restored
		// once each, with no duplicates.
		main = controller.recreate().get();
		AppHost.next(main, 2500);
		assertEquals(6, main.getSupportFragmentManager().getFragments().size());
		assertNull(click(R.id.SportZone));
		assertTrue(main.findViewById(R.id.NewTrendList).isShown());
	}

	@Test
	public void recommendOpensArticleCoachAndHottestAndPages() throws Exception {
		// Adds copies of activity 3 until the store holds at least 13 activities, so a second page
		// exists.
		for (int i = store.list("Activities").size(); i <= 12; i++) {
			copy("Activities", "Id", "3", "r" + i);
		}
		// Capped at 20, the most that the two pages asked for here can hold.
		int n = Math.min(store.list("Activities").size(), 20);
		open("0");
		ViewPager pager = (ViewPager) main.findViewById(R.id.courser_pager);
		View page = null;
		// The shown page is the child whose left edge equals the pager's scroll position.
		for (int i = 0; i < pager.getChildCount(); i++) {
			page = pager.getChildAt(i).getLeft() == pager.getScrollX() ? pager.getChildAt(i) : page;
		}
		JsonObject article = store.find("Articles", "Title", text(R.id.title));
		int reads = article.get("ReadCount").getAsInt();
		// Tapping the banner opens the article's Visit_Url, and the server counts the read, so
		// ReadCount in the store goes up by one.
		assertEquals(article.get("Visit_Url").getAsString(), click(page).getStringExtra("URL"));
		AppHost.next(main, 300);
		assertEquals(reads + 1, article.get("ReadCount").getAsInt());

		ViewGroup coaches = (ViewGroup) main.findViewById(R.id.RecommendCoachListView);
		Intent home = click(coaches.getChildAt(0).findViewById(R.id.HeadPhoto));
		// The first recommended coach's head photo opens that member's home page.
		assertEquals(store.where("Members", "Recommend", 1).get(0).get("MemberId").getAsLong(), home.getLongExtra("UserId", 0));

		ListView list = (ListView) main.findViewById(R.id.SportRecommendListView);
		// The recommended list's first page holds 5 activities.
		assertEquals(5, count(list));
		Intent details = click(list.getChildAt(list.getHeaderViewsCount()).findViewById(R.id.RelativeLayout1));
		int joins = ((NewTrendDataBean) details.getSerializableExtra("date")).getJoinCount();
		for (JsonElement e : store.list("Activities")) {
			// The opened activity has at least as many joins as any activity in the store.
			assertTrue(joins >= store.where("Joins", "ActiveId", e.getAsJsonObject().get("Id").getAsString()).size());
		}
		loadMore(list);
		// For example, n = 13 gives 5 + (13 - 9) / 2 = 7 rows, and n = 20 gives 5 + 5 = 10.
		assertEquals(5 + (n - 9) / 2, count(list));
		// pull to refresh: page 1 again
		list.setSelection(0);
		AppHost.next(main, 300);
		pull(main.findViewById(R.id.replay_store_house_ptr_frame));
		AppHost.next(main, 2500);
		// After a refresh only page 1 is shown again, not the pages loaded before.
		assertEquals(5, count(list));
		// opened by a publish: the first load and the reload after the publish both answer page 1
		// (the reload is asked as the first refresh starts, as on a network slower than that refresh's 100 ms delay)
		controller = Robolectric.buildActivity(MainFragmentActivity.class, new Intent().putExtra("IsSuccess", true)).create().start().postCreate(null).visible();
		ShadowSystemClock.advanceBy(Duration.ofMillis(150));
		main = controller.resume().get();
		AppHost.next(main, 2500);
		// Still 5 rows: neither load added a second copy of page 1.
		assertEquals(5, count((ListView) main.findViewById(R.id.SportRecommendListView)));
	}

	@Test
	public void coachesFilterByCityTagAndRole() throws Exception {
		// Copies member 4 under an id above every existing one, in its own city and not
		// recommended, so it is the only coach in that city.
		JsonObject sh = copy("Members", "MemberId", 4, store.list("Members").size() + 100L);
		sh.getAsJsonObject("Info").addProperty("City", "上海市");
		sh.addProperty("Recommend", 0);
		open("0");
		click(R.id.Good_coach);
		ListView list = (ListView) main.findViewById(R.id.GoodCoachList);
		// coaches(0, 0) is the expected first page for no city, any tag and any role.
		assertEquals(coaches(0, 0), count(list));
		click(R.id.CityLayout);
		pick("上海市");
		assertEquals(1, count(list));
		assertEquals(sh.get("MemberId").getAsLong(), row(list, 0).getLongExtra("UserId", 0));
		click(R.id.CityLayout);
		pick("全部城市");
		click(R.id.TagLayout);
		pick("游泳");
		assertEquals(coaches(6, 0), count(list));
		GridView tags = (GridView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.choose_tag_gridview);
		int chosen = 0;
		for (int i = 0; i < tags.getCount(); i++) {
			chosen += ((TagBean) tags.getItemAtPosition(i)).isChoose() ? 1 : 0;
		}
		assertEquals(1, chosen); // 游泳 only: 全部项目, shown when the window opened, is unmarked
		click(R.id.TagLayout);
		pick("全部项目");
		// Opens the role window and chooses its accompanist entry.
		click(R.id.choose_user_layout);
		click(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.accompany_item_Imageview));
		assertEquals(coaches(0, 1), count(list));
		click(R.id.CityLayout);
		pick("上海市");
		// The accompanist filter and the city together match no coach, which is shown as an empty
		// list and a toast.
		assertEquals(0, count(list));
		assertEquals("暂无符合您要查找的教练", ShadowToast.getTextOfLatestToast());
		// the server fails on a coach without tags: the loading dialog still goes
		sh.add("Tags", null);
		click(R.id.TagLayout);
		pick("游泳");
		// The loading dialog must be closed even though the request failed.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	/** Coaches (Role 2, 3) with the tag (0 any), only accompanists when acc is 1. */
	private static int coaches(int tag, int acc) {
		// Mirrors the server's filter over the store to give the row count the list should show.
		int n = 0;
		for (JsonElement e : store.list("Members")) {
			JsonObject m = e.getAsJsonObject();
			int role = m.get("Role").getAsInt();
			// JsonPrimitive compares numbers by value, so tag 6 matches an entry 6 in Tags;
			// IsAccompany >= acc lets acc = 0 pass every member.
			if ((role == 2 || role == 3) && (tag == 0 || m.getAsJsonArray("Tags").contains(new JsonPrimitive(tag)))
					&& m.getAsJsonObject("Info").get("IsAccompany").getAsInt() >= acc) {
				n++;
			}
		}
		// Capped at a 10-row first page: 14 matching members give 10.
		return Math.min(n, 10);
	}

	@Test
	public void feedFiltersOpensDetailsAndSendsAGuestToLogIn() throws Exception {
		// An extra activity in the second city, so that city has at least one match.
		copy("Activities", "Id", "3", "sh" + store.list("Activities").size()).addProperty("City", "上海市");
		open("0");
		click(R.id.SportZone);
		ListView list = (ListView) main.findViewById(R.id.NewTrendList);
		assertEquals(Math.min(10, store.list("Activities").size()), count(list));
		// Tapping the top of the list starts no activity.
		assertNull(tapTop(main, list));
		assertEquals("NewTrendFragment", row(list, 0).getStringExtra("Name"));
		click(R.id.SportCityLayout);
		pick("上海市");
		click(R.id.SportTagLayout);
		pick(store.find("Tags", "Id", 4).get("Title").getAsString());
		// With the city and tag 4 chosen, every activity in that city is listed.
		assertEquals(store.where("Activities", "City", "上海市").size(), count(list));
		click(R.id.SportTagLayout);
		pick(store.find("Tags", "Id", 1).get("Title").getAsString());
		assertEquals(0, count(list));
		assertEquals("暂无符合您要查找的动态", ShadowToast.getTextOfLatestToast());
		// For a guest the publish button opens the login screen.
		assertEquals("LoginActivity", started(click(R.id.home)));
	}

	@Test
	public void feedWithNoActivitiesSaysSo() throws Exception {
		JsonArray all = store.list("Activities");
		// Kept as a copy so the finally block can put every activity back even when an assertion
		// fails.
		JsonArray saved = all.deepCopy();
		try {
			// asList is a view backed by the array, so clearing it empties the store's own list.
			all.asList().clear();
			open("0");
			click(R.id.SportZone);
			assertEquals(0, count((ListView) main.findViewById(R.id.NewTrendList)));
			assertEquals("暂无符合您要查找的动态", ShadowToast.getTextOfLatestToast());
		} finally {
			all.addAll(saved);
		}
	}

	@Test
	public void hotSportsGridShowsEveryArticle() throws Exception {
		open("0");
		// the waterfall grid, which no tab shows, in the main screen's container: a page's last items, past its groups of three, show too
		HotSportsFragment hot = new HotSportsFragment();
		main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, hot).commit();
		main.getSupportFragmentManager().executePendingTransactions();
		hot.InitViewWithMenu();
		AppHost.next(main, 2500);
		AsymmetricGridView grid = (AsymmetricGridView) main.findViewById(R.id.listView);
		// The grid's adapter wraps one that has a row per item, each row a list of articles; the
		// sum of their sizes counts every article shown.
		ListAdapter rows = ((WrapperListAdapter) grid.getAdapter()).getWrappedAdapter();
		int n = 0;
		for (int i = 0; i < rows.getCount(); i++) {
			n += ((List<?>) rows.getItem(i)).size();
		}
		// Compared with a first page of at most 10, so articles left over after the groups of
		// three still count.
		assertEquals(Math.min(10, store.list("Articles").size()), n);
	}

	@Test
	public void memberPostsAndTheTabsReloadOnceAfterThePublish() throws Exception {
		// At least 13 activities and 12 articles, so each list has a second page for loadMore.
		for (int i = store.list("Activities").size(); i <= 12; i++) {
			copy("Activities", "Id", "3", "f" + i);
		}
		for (int i = store.list("Articles").size(); i < 12; i++) {
			copy("Articles", "Id", "4", "x" + i);
		}
		open("6");
		click(R.id.SportZone);
		// A member tapping the publish button is sent to the publish screen, not the login screen.
		assertEquals("ReleaseDynamicActivity", started(click(R.id.home)));
		// what Send_Active stores, then the intent the publish screen returns with
		JsonObject a = copy("Activities", "Id", "3", "p" + store.list("Activities").size());
		a.addProperty("Title", "新发布的活动");
		a.addProperty("AddTime", now());
		// The publish screen returns to the main screen through a new intent that carries
		// IsSuccess while the screen is paused.
		controller.pause().newIntent(new Intent(main, MainFragmentActivity.class).putExtra("IsSuccess", true)).resume();
		AppHost.next(main, 2500);
		ListView list = (ListView) main.findViewById(R.id.NewTrendList);
		// The feed's first data row is the new activity, so the feed was reloaded.
		assertEquals("新发布的活动", ((NewTrendDataBean) list.getItemAtPosition(list.getHeaderViewsCount())).getTitle());
		// then the main screen comes back (as from a details screen) and the lists keep their pages
		int[] tabs = { R.id.Recommend, R.id.SportRecommendListView, R.id.HotSport, R.id.sport_called_listView, R.id.SportZone, R.id.NewTrendList };
		// The count of each list after one more page, joined into a string for a single
		// comparison.
		String paged = "";
		for (int i = 0; i < tabs.length; i += 2) {
			click(tabs[i]);
			loadMore((ListView) main.findViewById(tabs[i + 1]));
			paged += count((ListView) main.findViewById(tabs[i + 1])) + " ";
		}
		// A plain pause and resume, with no IsSuccess, must not reload any list back to page 1.
		controller.pause().resume();
		AppHost.next(main, 2500);
		String kept = "";
		for (int i = 1; i < tabs.length; i += 2) {
			kept += count((ListView) main.findViewById(tabs[i])) + " ";
		}
		assertEquals(paged, kept);
	}

	@Test
	public void articlesPageAndCountTheRead() throws Exception {
		for (int i = store.list("Articles").size(); i < 12; i++) {
			copy("Articles", "Id", "4", "x" + i);
		}
		open("0");
		click(R.id.HotSport);
		ListView list = (ListView) main.findViewById(R.id.sport_called_listView);
		// The articles tab's first page holds 10 rows.
		assertEquals(10, count(list));
		assertNull(tapTop(main, list));
		click(R.id.Recommend);
		click(R.id.HotSport); // a second visit refreshes, adding no spacer or footer
		// The header count, footer count and row count together, so an extra spacer or footer
		// added by the refresh would show here.
		assertEquals("1 1 10", list.getHeaderViewsCount() + " " + list.getFooterViewsCount() + " " + count(list));
		loadMore(list);
		assertEquals(Math.min(20, store.list("Articles").size()), count(list));
		// The second page was the last, so this asks for nothing more and the footer changes its
		// text instead.
		loadMore(list); // past the last page: asks for none
		TextView footer = (TextView) ((ViewGroup) list.getAdapter().getView(list.getCount() - 1, null, list)).getChildAt(0);
		// A hidden footer compares as "" so that the assertion fails.
		assertEquals("没有更多", footer.getVisibility() == View.VISIBLE ? footer.getText().toString() : "");
		list.setSelection(0);
		HotSportBean first = (HotSportBean) list.getItemAtPosition(list.getHeaderViewsCount());
		JsonObject article = store.find("Articles", "Id", first.getId());
		int reads = article.get("ReadCount").getAsInt();
		// Opening a row shows the article's Visit_Url, and the server counts the read.
		assertEquals(article.get("Visit_Url").getAsString(), row(list, 0).getStringExtra("URL"));
		AppHost.next(main, 300);
		assertEquals(reads + 1, article.get("ReadCount").getAsInt());
	}

	@Test
	public void hotSportsRowsShowBothImages() throws Exception {
		open("0");
		HotSportsBean bean = new HotSportsBean();
		bean.ImgUrl1 = "http://img.demo-host.example:8097/articles/1.png";
		bean.ImgUrl2 = "http://img.demo-host.example:8097/articles/2.png";
		ArrayList<HotSportsBean> sports = new ArrayList<>();
		sports.add(bean);
		// An adapter with one bean and no parent view; the 2500 ms that follow let both images
		// load.
		View row = new HotSportsAdapter(main, sports).getView(0, null, null);
		AppHost.next(main, 2500);
		assertNotNull(((ImageView) row.findViewById(R.id.Sports_Img1)).getDrawable());
		assertNotNull(((ImageView) row.findViewById(R.id.Sports_Img2)).getDrawable());
	}

	@Test
	public void personalCentreSendsAGuestToLogInAndShowsAMember() throws Exception {
		open("0");
		// A guest tapping the personal centre is sent to log in, with the tab named as the source.
		assertEquals("PersonalCenterFragment", click(R.id.PersonalCenter).getStringExtra("ActivityTag"));
		// Ids that use the current time are new to the store, and unread records dated now make
		// the message badges show.
		copy("ActiveMessages", "Id", "2", "pc" + now()).addProperty("Addtime", now());
		JsonObject mail = copy("Mails", "Id", "2", "pc" + now());
		mail.addProperty("IsRead", 0);
		mail.addProperty("Addtime", now());
		// The member's personal centre is opened in a new activity; the earlier guest one stays
		// where it is.
		open("1");
		click(R.id.PersonalCenter);
		JsonObject me = store.find("Members", "MemberId", 1);
		assertEquals(me.get("UserNick").getAsString(), text(R.id.name));
		// The counts shown are compared with the store's rows for member 1.
		assertEquals(String.valueOf(store.where("Joins", "MemberId", 1).size()), text(R.id.joinCount_TextView));
		assertEquals(String.valueOf(store.where("Activities", "MemberId", 1).size()), text(R.id.createCount_TextView));
		assertTrue(main.findViewById(R.id.sport_msg_number).isShown() && main.findViewById(R.id.msg_number).isShown());
		assertEquals("MySportsFragment", click(R.id.MySport_Layout).getStringExtra("fragment_name"));
		assertEquals("MyMessageFragment", click(R.id.MyMessage_Layout).getStringExtra("fragment_name"));
		// The profile screen gets every tag id of the member.
		assertEquals(me.getAsJsonArray("Tags").size(), click(R.id.PersonData_Layout).getIntArrayExtra("tagId").length);
		assertEquals(me.getAsJsonArray("Photos").size(), ((PhotosBean) click(R.id.MyPhoto_Layout).getSerializableExtra("photosBean")).getPhotos().size());
		assertEquals("ApplyCertificationActivity", started(click(R.id.Apply_Layout)));
		assertEquals("SettingActivity", started(click(R.id.Setting_Layout)));
	}
}
