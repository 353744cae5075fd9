/*
 * Tests a member's home page for guests and members against the shared backend store: profile
 * values, the photo viewer, the route map, likes and the tag screens. page writes the viewer's
 * uid, launches the page and waits until the shown nickname matches the store, so assertions run
 * on a loaded profile. freshMember adds members to the store and nothing removes them, so every
 * new member gets an id above all earlier ones. The static helpers are also used by
 * ConversationTest, so changes to them affect both classes.
 */
package com.example.zhagnkongISport.member;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.ImagePagerActivity;
import com.example.zhagnkongISport.activity.LoginActivity;
import com.example.zhagnkongISport.activity.MyTagActivity;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.activity.RouteMapViewActivity;
import com.example.zhagnkongISport.activity.UserTagActivity;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import stub.backend.BackendServer;
import stub.backend.Store;

public class MemberPageTest extends JobTest {

	@Test
	public void coachPageShowsProfileOpensPhotosAndRouteAndSendsGuestsToLogIn() throws Exception {
		JsonObject coach = store().find("Members", "MemberId", 2);
		Activity page = page(0, 2);
		// The price is the stored Info.Price followed by the unit text.
		assertEquals(coach.getAsJsonObject("Info").get("Price").getAsInt() + "元/小时", text(page, R.id.price_text));
		assertEquals(String.valueOf(store().where("Activities", "MemberId", 2).size()), text(page, R.id.createCount));
		LinearLayout photos = (LinearLayout) page.findViewById(R.id.container);
		// One child view per stored photo.
		assertEquals(coach.getAsJsonArray("Photos").size(), photos.getChildCount());

		// Tapping the second photo opens the viewer at index 1.
		photos.getChildAt(1).performClick();
		Intent viewer = AppHost.next(page, 1000);
		assertEquals(ImagePagerActivity.class.getName(), viewer.getComponent().getClassName());
		assertEquals(1, viewer.getIntExtra("image_index", -1));
		JsonObject venue = store().find("Venues", "Id", coach.getAsJsonObject("Info").get("VenueID").getAsString());
		// The venue's title arrives after the profile, so this polls for it.
		untilText(page, R.id.workplaceName_textview, venue.get("Title").getAsString());
		page.findViewById(R.id.map_img).performClick();
		Intent route = AppHost.next(page, 1000);
		assertEquals(RouteMapViewActivity.class.getName(), route.getComponent().getClassName());
		// The route screen gets the venue's latitude; it is compared within 1e-9.
		assertEquals(venue.get("Lat").getAsDouble(), route.getDoubleExtra("lat", 0), 1e-9);

		// For a guest, liking, contacting and opening tags each lead to login, marked as coming
		// from the member page.
		for (int id : new int[] { R.id.suppot_imgview, R.id.contact_but, R.id.user_tag_list }) {
			page.findViewById(id).performClick();
			Intent login = AppHost.next(page, 1000);
			assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
			assertEquals("PersonalHomeActivity", login.getStringExtra("ActivityTag"));
		}
	}

	@Test
	public void aCoachWithAnAddressButNoVenueHasNoRoute() throws Exception {
		long coach = freshMember();
		JsonObject m = store().find("Members", "MemberId", coach);
		// Role 2 makes the copy a coach; with an address and an empty VenueID there is nothing to
		// route to.
		m.addProperty("Role", 2);
		m.getAsJsonObject("Info").addProperty("Address", "北京市海淀区学院路1号");
		m.getAsJsonObject("Info").addProperty("VenueID", "");
		Activity page = page(0, coach);
		assertEquals("北京市海淀区学院路1号", text(page, R.id.workplaceName_textview));
		page.findViewById(R.id.map_img).performClick();
		// Tapping the map starts nothing and shows a toast instead.
		assertNull(AppHost.next(page, 500));
		assertEquals("您暂时还未申请认证的机构", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void likeCountsOnceAndShows() throws Exception {
		long me = freshMember();
		long coach = freshMember();
		Activity page = page(me, coach);
		// Opened before the like, so this page still offers it.
		Activity stale = page(me, coach);

		page.findViewById(R.id.suppot_imgview).performClick();
		untilText(page, R.id.supportNum_TextView, "1");
		assertTrue(page.findViewById(R.id.suppot_imgview).isSelected());
		page.findViewById(R.id.suppot_imgview).performClick();
		// The second tap on the page that liked is refused with a toast.
		assertEquals("您已经赞过了，不能重复哦！", ShadowToast.getTextOfLatestToast());

		// A second screen opened before the like still offers it: the stand-in refuses the repeat.
		stale.findViewById(R.id.suppot_imgview).performClick();
		AppHost.next(stale, 1500);
		// The stale page's like is refused by the server: it stays unselected and the store still
		// holds one support row.
		assertFalse(stale.findViewById(R.id.suppot_imgview).isSelected());
		assertEquals(1, store().where("MemberSupports", "MemberId", coach).size());

		// A page opened afterwards loads the like from the server, selected and counting 1.
		final Activity again = page(me, coach);
		until(again, new Callable<Boolean>() {
			public Boolean call() {
				return again.findViewById(R.id.suppot_imgview).isSelected();
			}
		});
		untilText(again, R.id.supportNum_TextView, "1");
	}

	@Test
	public void tagRowOpensTheirTagsAndThoseInCommonOrMine() throws Exception {
		// The viewer's own tags are stored locally as 1 and 7.
		LocalDataObj.SetUserLocalData("Tags", "[1,7]");
		Activity page = page(1, 2);
		page.findViewById(R.id.user_tag_list).performClick();
		Intent theirs = AppHost.next(page, 1000);
		assertEquals(UserTagActivity.class.getName(), theirs.getComponent().getClassName());
		// Member 2's tags are 1 and 8, so the tags in common with the viewer are just 1.
		assertArrayEquals(new int[] { 1, 8 }, theirs.getIntArrayExtra("otherTagIds"));
		Activity tags = AppHost.launch(theirs);
		assertEquals(names(1), shown(tags, R.id.equal_tag_gride));
		assertEquals(names(1, 8), shown(tags, R.id.user_tag_gride));

		// On the viewer's own page the tag row opens MyTagActivity with the stored tags.
		Activity mine = page(1, 1);
		mine.findViewById(R.id.user_tag_list).performClick();
		Activity myTags = AppHost.launch(AppHost.next(mine, 1000));
		assertTrue(myTags instanceof MyTagActivity);
		assertEquals(names(1, 7), shown(myTags, R.id.my_tag_gride));
		// With no local tags, no tag is in common.
		LocalDataObj.SetUserLocalData("Tags", "");
		assertEquals(names(), shown(AppHost.launch(theirs), R.id.equal_tag_gride));
		// tapped before their profile has loaded (here: never does), their tags are none yet
		Activity unloaded = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class).putExtra("UserId", 999999L));
		unloaded.findViewById(R.id.user_tag_list).performClick();
		assertEquals(names(), shown(AppHost.launch(AppHost.next(unloaded, 1000)), R.id.user_tag_gride));
	}

	static Store store() {
		return BackendServer.start().store;
	}

	/** A new member with no likes, chats or activities, copied from member 6. */
	static long freshMember() {
		// Copies member 6; the loop sets id to the largest MemberId so far, so with ids up to 8
		// the new member gets 9.
		JsonObject m = store().find("Members", "MemberId", 6).deepCopy();
		long id = 0;
		for (JsonElement e : store().list("Members")) {
			id = Math.max(id, e.getAsJsonObject().get("MemberId").getAsLong());
		}
		m.addProperty("MemberId", ++id);
		m.addProperty("UserNick", "新会员" + id);
		// With an empty photo list and an id no record uses yet, the member has no photos, likes,
		// chats or activities.
		m.add("Photos", new JsonArray());
		store().list("Members").add(m);
		return id;
	}

	/** The member page of member as viewer (0 guest) sees it, once its profile has loaded. */
	static Activity page(long viewer, long member) throws Exception {
		LocalDataObj.SetUserLocalData("uid", String.valueOf(viewer));
		Activity page = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), PersonalHomeActivity.class)
				.putExtra("UserId", member));
		// Waits on the nickname because it appears only once the profile has loaded.
		untilText(page, R.id.name, store().find("Members", "MemberId", member).get("UserNick").getAsString());
		return page;
	}

	static void untilText(final Activity activity, final int id, final String value) throws Exception {
		until(activity, new Callable<Boolean>() {
			public Boolean call() {
				return value.equals(text(activity, id));
			}
		});
	}

	/** Runs the app until the condition holds (8 s at most). */
	static void until(Activity activity, Callable<Boolean> condition) throws Exception {
		// At most 80 checks, with 100 ms of app time between them; the last check is asserted, so
		// a timeout fails the test.
		for (int i = 0; i < 80 && !condition.call(); i++) {
			AppHost.next(activity, 100);
		}
		assertTrue(condition.call());
	}

	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * Maps tag ids to titles through the store; no ids give the empty set.
	 */
	private static Set<String> names(int... tagIds) {
		Set<String> names = new HashSet<String>();
		for (int id : tagIds) {
			names.add(store().find("Tags", "Id", id).get("Title").getAsString());
		}
		return names;
	}

	private static Set<Object> shown(Activity activity, int gridId) {
		GridView grid = (GridView) activity.findViewById(gridId);
		Set<Object> names = new HashSet<Object>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			// Each grid item is a map that holds the shown name under "tagName".
			names.add(((Map<?, ?>) grid.getAdapter().getItem(i)).get("tagName"));
		}
		return names;
	}
}
