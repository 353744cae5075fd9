/*
 * Tests the activity details screen reached from the feed: joining and leaving, liking, replying,
 * and the sign-up list with its pull-to-refresh and paging. Each test makes its own activity with
 * newActivity, so counts start at 0, and picks the acting member by setting the local uid. Screens
 * are polled with waitFor until the backend's replies have landed, and the store is checked for
 * what the app sent.
 */
package com.example.zhagnkongISport.sports;

import static com.example.zhagnkongISport.sports.PublishTest.open;
import static com.example.zhagnkongISport.sports.PublishTest.pull;
import static com.example.zhagnkongISport.sports.PublishTest.rows;
import static com.example.zhagnkongISport.sports.PublishTest.text;
import static com.example.zhagnkongISport.sports.PublishTest.waitFor;
import static com.example.zhagnkongISport.venue.VenueJobsTest.network;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.LoginActivity;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.SignUserActivity;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.example.zhagnkongISport.util.NewTrendDataBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import stub.backend.BackendServer;
import stub.backend.Store;

/** An activity's details from a feed row: join, like and reply; its sign-up list. */
public class DetailsTest extends JobTest {

	/**
	 * The stub backend's store, set once before the class, used to seed activities and joins and
	 * to read what the app wrote.
	 */
	private static Store store;

	@BeforeClass
	public static void startServer() {
		store = BackendServer.start().store;
	}

	@Test
	public void memberJoinsLikesRepliesAndSeesTheSignUpList() throws Exception {
		// A new activity of member 1, seen below as member 2.
		String id = newActivity();
		LocalDataObj.SetUserLocalData("uid", "2");
		final Activity details = fromFeed(id);
		final ViewGroup heads = (ViewGroup) details.findViewById(R.id.join_heads);
		// The counts read sign-ups, likes and replies in that order.
		assertEquals("报名 0    赞 0    回复 0", text(details, R.id.count_text));
		details.findViewById(R.id.join_but).performClick();
		// Joining raises the sign-up count and adds one head; the next click leaves again.
		waitFor(details, () -> text(details, R.id.count_text).startsWith("报名 1") && heads.getChildCount() == 1);
		details.findViewById(R.id.join_but).performClick();
		waitFor(details, () -> text(details, R.id.count_text).startsWith("报名 0"));

		details.findViewById(R.id.support_but).performClick();
		waitFor(details, () -> text(details, R.id.count_text).contains("赞 1"));
		final Activity again = AppHost.launch(details.getIntent()); // its row's counts are older: the server's show
		waitFor(again, () -> text(again, R.id.count_text).contains("赞 1") && "取消赞".equals(text(again, R.id.support_but)));
		again.findViewById(R.id.support_but).performClick();
		waitFor(again, () -> text(again, R.id.count_text).contains("赞 0"));

		// The reply is typed into the comment dialog and comes back as the list's first row under
		// member 2's name.
		details.findViewById(R.id.replay_but).performClick();
		Dialog box = ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.comment_text)).setText("算我一个");
		box.findViewById(R.id.ok).performClick();
		final ListView list = (ListView) details.findViewById(R.id.sports_details_list);
		waitFor(details, () -> rows(list) == 1);
		// Rows start after the header views, so the first reply sits at getHeaderViewsCount.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("算我一个 李强教练", ((TextView) row.findViewById(R.id.Content)).getText() + " "
				+ ((TextView) row.findViewById(R.id.UserName)).getText());
		assertEquals(true, text(details, R.id.count_text).endsWith("回复 1"));
		// After join, leave, like, unlike and reply, the store holds three messages for the
		// activity, with actions 1, 2 and 0 in that order.
		JsonArray actions = new JsonArray();
		for (JsonObject m : store.where("ActiveMessages", "ActiveId", id)) {
			actions.add(m.get("Action"));
		}
		assertEquals("[1,2,0]", actions.toString());

		// Member 6 joins on a second details screen; member 2 has left, so the sign-up list holds
		// one row.
		LocalDataObj.SetUserLocalData("uid", "6");
		Activity other = AppHost.launch(details.getIntent());
		other.findViewById(R.id.join_but).performClick();
		AppHost.next(other, 1000);
		// Tapping the heads opens the sign-up list, passing this activity's id.
		heads.performClick();
		Intent signUp = AppHost.next(details, 1000);
		assertEquals(id, signUp.getStringExtra("ActivityId"));
		Activity users = AppHost.launch(signUp);
		final ListView joined = (ListView) users.findViewById(R.id.SignUserList);
		waitFor(users, () -> rows(joined) == 1);
		// Position 1 opens member 6's page.
		joined.performItemClick(null, 1, 0);
		assertEquals(6, AppHost.next(users, 1000).getLongExtra("UserId", 0));

		// both are signed up, then each leaves in turn: the list, pulled again, shows who is left
		LocalDataObj.SetUserLocalData("uid", "2");
		// With the uid back at 2, the first details screen acts as member 2 again.
		details.findViewById(R.id.join_but).performClick();
		waitFor(details, () -> text(details, R.id.count_text).startsWith("报名 2"));
		assertEquals(2, pulled(users));
		details.findViewById(R.id.join_but).performClick();
		waitFor(details, () -> text(details, R.id.count_text).startsWith("报名 1"));
		assertEquals(1, pulled(users));
		joined.performItemClick(null, 1, 0);
		assertEquals(6, AppHost.next(users, 1000).getLongExtra("UserId", 0));
		LocalDataObj.SetUserLocalData("uid", "6");
		other.findViewById(R.id.join_but).performClick();
		AppHost.next(other, 1000);
		assertEquals(0, pulled(users));
	}

	/** Pulls the sign-up list down as a finger would and lets the replies land; the rows it then shows. */
	private static int pulled(Activity users) throws Exception {
		// The 3000 given to AppHost.next is the time for the refresh's replies to land.
		pull(users.findViewById(R.id.sign_user_ptr_frame));
		AppHost.next(users, 3000);
		return rows((ListView) users.findViewById(R.id.SignUserList));
	}

	@Test
	public void guestIsSentToLogin() throws Exception {
		// A uid of 0 stands for a guest; joining then starts LoginActivity.
		LocalDataObj.SetUserLocalData("uid", "0");
		Activity details = fromFeed(newActivity());
		details.findViewById(R.id.join_but).performClick();
		assertEquals(LoginActivity.class.getName(), AppHost.next(details, 1000).getComponent().getClassName());
	}

	@Test
	public void signUpListOfAnActivityWithNoneClosesItsRefresh() throws Exception {
		Activity users = signUps(newActivity());
		AppHost.next(users, 3000);
		// A top of 0 for the list container means the refresh header has closed again, both when
		// an empty list loads and when the request fails with the network off.
		assertEquals(0, users.findViewById(R.id.sign_user_load_more_list_view_container).getTop());
		network(false);
		try {
			users = signUps(newActivity());
			AppHost.next(users, 3000);
			assertEquals(0, users.findViewById(R.id.sign_user_load_more_list_view_container).getTop());
		} finally {
			// finally turns the network back on, so later tests are not left offline.
			network(true);
		}
	}

	@Test
	public void signUpListLoadsMoreInPlace() throws Exception {
		String id = newActivity();
		// Twelve joins copied from the first, for members 1 to 6 twice over, e.g. i = 7 gives
		// member 2.
		for (int i = 0; i < 12; i++) {
			JsonObject j = store.list("Joins").get(0).getAsJsonObject().deepCopy();
			j.addProperty("Id", store.nextId("Joins", "Id"));
			j.addProperty("ActiveId", id);
			j.addProperty("MemberId", i % 6 + 1);
			store.list("Joins").add(j);
		}
		Activity users = signUps(id);
		final ListView list = (ListView) users.findViewById(R.id.SignUserList);
		// The first page shows 10 of the 12 rows.
		waitFor(users, () -> rows(list) == 10);
		AppHost.next(users, 2000); // and the auto refresh's page 1
		// Selecting the last row reaches the list's end, which loads the remaining 2; a first
		// visible position above 0 shows the list did not jump back to the top.
		list.setSelection(list.getCount() - 1);
		waitFor(users, () -> rows(list) == 12);
		assertEquals(true, list.getFirstVisiblePosition() > 0);
	}

	/**
	 * Opens an activity's sign-up list directly, as member 2.
	 */
	private static Activity signUps(String id) throws Exception {
		LocalDataObj.SetUserLocalData("uid", "2");
		return AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), SignUserActivity.class).putExtra("ActivityId", id));
	}

	/** A new activity of member 1, the newest in the feed. */
	private static String newActivity() {
		JsonObject a = store.list("Activities").get(0).getAsJsonObject().deepCopy();
		// The id is 100 plus the current count, e.g. 5 activities give 105, so ids don't repeat
		// while the list only grows.
		String id = String.valueOf(100 + store.list("Activities").size());
		a.addProperty("Id", id);
		a.addProperty("Title", "详情" + id);
		a.addProperty("AddTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		store.list("Activities").add(a);
		return id;
	}

	/** Opens the feed tab and taps the activity's row. */
	private static Activity fromFeed(final String id) throws Exception {
		Activity main = open(MainFragmentActivity.class);
		main.findViewById(R.id.SportZone).performClick();
		final ListView list = (ListView) main.findViewById(R.id.NewTrendList);
		final int top = list.getHeaderViewsCount();
		// Waits until the first data row, just past the headers, is this activity, then taps it.
		waitFor(main, () -> rows(list) > 0 && id.equals(((NewTrendDataBean) list.getItemAtPosition(top)).getId()));
		list.performItemClick(null, top, list.getItemIdAtPosition(top));
		Activity details = AppHost.launch(AppHost.next(main, 1000));
		// The details title confirms the right activity opened.
		assertEquals("详情" + id, text(details, R.id.title_text));
		return details;
	}
}
