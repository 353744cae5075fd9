/*
 * Drives the personal-centre screens under Robolectric against the stub backend: editing the
 * member's data, adding a camera photo, picking from the device album, applying for certification
 * and opening a course page. Most tests first call logIn, which adds a new member to the backend
 * store and sets its id as the phone's local uid, and then personalCentre, which opens the main
 * screen on that tab. Assertions read both the screens and the store's JSON. For the member that
 * logIn made, they can check its JsonObject directly, because that object itself sits in the
 * store's Members array.
 */
package com.example.zhagnkongISport.profile;

import static com.example.zhagnkongISport.sports.PublishTest.tapTop;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.ApplyCertificationActivity;
import com.example.zhagnkongISport.activity.EditDataActivity;
import com.example.zhagnkongISport.activity.EditPhotoContentActivity;
import com.example.zhagnkongISport.activity.ImageBucketActivity;
import com.example.zhagnkongISport.activity.ImagePagerActivity;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.activity.WebViewActivity;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Scanner;

import stub.backend.BackendServer;
import stub.backend.Store;

public class ProfileJobsTest extends JobTest {

	/** A fresh member of the role, copied from seed member 1, logged in on the phone. */
	static JsonObject logIn(int role) {
		// Each call adds its own member, so tests don't share one; the new id is one above the
		// largest MemberId already in the store.
		Store store = BackendServer.start().store;
		long id = 0;
		for (int i = 0; i < store.list("Members").size(); i++) {
			id = Math.max(id, store.list("Members").get(i).getAsJsonObject().get("MemberId").getAsLong());
		}
		// deepCopy leaves seed member 1 untouched; the copy gets its own id, phone and nickname,
		// e.g. id 7 gives phone 13900001007 and nickname 会员7.
		JsonObject m = store.find("Members", "MemberId", 1).deepCopy();
		m.addProperty("MemberId", ++id);
		m.addProperty("Phone", "1390000" + (1000 + id));
		m.addProperty("UserNick", "会员" + id);
		m.addProperty("Role", role);
		// Gson's JsonArray.add keeps this very object, so the returned m shows whatever the
		// backend later writes to the member.
		store.list("Members").add(m);
		// Setting the local uid is what logs the new member in on the phone.
		LocalDataObj.SetUserLocalData("uid", String.valueOf(id));
		return m;
	}

	/** The main screen's personal centre tab, loaded. */
	static Activity personalCentre() throws Exception {
		Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
		main.findViewById(R.id.PersonalCenter).performClick();
		// The 1500 given to AppHost.next is the time allowed for the tab to load the member before
		// callers assert.
		AppHost.next(main, 1500);
		return main;
	}

	/** Opens the row's CustomAlert dialog, types the text and confirms. */
	static void edit(Activity screen, int row, String text) throws Exception {
		((ViewGroup) screen.findViewById(R.id.edit_data_rows)).getChildAt(row).performClick();
		// The row opens an AlertDialog; ShadowDialog hands back the latest one, whose input field
		// takes the text.
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) dialog.findViewById(R.id.input)).setText(text);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Confirming may send a request, so the screen gets 1 s for the reply before callers check
		// rows or toasts.
		AppHost.next(screen, 1000);
	}

	/**
	 * Reads the value shown in one row of the edit-data list, e.g. row 7 for the price.
	 */
	static String row(Activity screen, int row) {
		return ((TextView) ((ViewGroup) screen.findViewById(R.id.edit_data_rows)).getChildAt(row).findViewById(R.id.row_value)).getText().toString();
	}

	@Test
	public void editDataFromThePersonalCentre() throws Exception {
		// A role 2 member; the rows used below are 0 for the nickname, 3 for the age and 7 for the
		// price.
		JsonObject m = logIn(2);
		Activity main = personalCentre();
		// The tab shows the new member's nickname, so it loaded the logged-in member.
		assertEquals(m.get("UserNick").getAsString(), ((TextView) main.findViewById(R.id.name)).getText().toString());
		main.findViewById(R.id.PersonData_Layout).performClick();
		// The click starts EditDataActivity; AppHost.next returns its intent and launch opens it.
		Activity screen = AppHost.launch(AppHost.next(main, 1000));
		assertTrue(screen instanceof EditDataActivity);

		edit(screen, 0, "新昵称");
		assertEquals("新昵称", row(screen, 0));
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("新昵称", LocalDataObj.GetUserLocalData("UserNick"));
		edit(screen, 3, "33");
		// The age lands in the member's Info object in the store as well as in local data.
		assertEquals("33", m.getAsJsonObject("Info").get("Age").getAsString());
		assertEquals("33", LocalDataObj.GetUserLocalData("Age"));
		// A price of -1 is shown as 面议 but is stored and kept locally as -1.
		edit(screen, 7, "-1");
		assertEquals("面议", row(screen, 7));
		assertEquals("价格更新成功", ShadowToast.getTextOfLatestToast());
		assertEquals(-1, m.getAsJsonObject("Info").get("Price").getAsInt());
		assertEquals("-1", LocalDataObj.GetUserLocalData("Price"));

		// A freshly opened personal centre also shows the changed nickname.
		assertEquals("新昵称", ((TextView) personalCentre().findViewById(R.id.name)).getText().toString());
	}

	@Test
	public void editDataPicksTheSexAndRefusesAnEmptyNickname() throws Exception {
		JsonObject m = logIn(2);
		personalCentre();
		Activity screen = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class));
		((ViewGroup) screen.findViewById(R.id.edit_data_rows)).getChildAt(1).performClick();
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.choose_item_layout).performClick();
		// The sex choices come up in a ListPopupWindow; item 1 is picked, which shows 女 and stores
		// UserSex 0.
		ListView sexes = shadowOf(RuntimeEnvironment.getApplication()).getLatestListPopupWindow().getListView();
		sexes.performItemClick(sexes.getAdapter().getView(1, null, sexes), 1, 1);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.next(screen, 1000);
		assertEquals("女", row(screen, 1));
		assertEquals(0, m.get("UserSex").getAsInt());
		assertEquals("0", LocalDataObj.GetUserLocalData("UserSex"));

		// An empty nickname is refused with a toast, and neither the store nor the local copy
		// changes.
		String nick = m.get("UserNick").getAsString();
		edit(screen, 0, "");
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertEquals(nick, m.get("UserNick").getAsString());
		assertEquals(nick, LocalDataObj.GetUserLocalData("UserNick"));
	}

	@Test
	public void editDataRefusesAPriceThatIsNoNumberAndClosesItsDialogOnAFailedSave() throws Exception {
		JsonObject m = logIn(2);
		personalCentre();
		Activity screen = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), EditDataActivity.class));
		// The price shown before, which both refused inputs must leave in place.
		String price = row(screen, 7);
		// Both an empty text and 12:30 fail as a price and get the same hint toast.
		for (String text : new String[] { "", "12:30" }) {
			edit(screen, 7, text);
			assertEquals("O代表免费，-1代表面议或金额", ShadowToast.getTextOfLatestToast());
			assertEquals(price, row(screen, 7));
		}
		JsonElement info = m.remove("Info"); // the backend fails on this member, and the app gets no reply
		// Saving the age with Info gone gets no reply; the dialog must still close.
		edit(screen, 3, "40");
		// Info goes back right after, so the member's data is whole again.
		m.add("Info", info);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void photoTakenWithTheCameraShowsInTheAlbumAndOnTheMemberPage() throws Exception {
		// A role 1 member; the album starts with one view per entry in the member's Photos array.
		JsonObject m = logIn(1);
		Activity main = personalCentre();
		main.findViewById(R.id.MyPhoto_Layout).performClick();
		Activity album = AppHost.launch(AppHost.next(main, 1000));
		assertTrue(album instanceof EditPhotoContentActivity);
		LinearLayout photos = (LinearLayout) album.findViewById(R.id.photo_layout);
		int before = m.getAsJsonArray("Photos").size();
		assertEquals(before, photos.getChildCount());

		album.findViewById(R.id.add_photo_but).performClick();
		// The choice dialog is given window focus before its camera item is looked up, as a shown
		// dialog would have.
		ShadowDialog.getLatestDialog().onWindowFocusChanged(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_camera).performClick();
		// Tapping camera starts ACTION_IMAGE_CAPTURE for a result; the test answers it below
		// instead of running a camera.
		Intent camera = shadowOf(album).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		Bitmap shot = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		shot.eraseColor(0xff3366cc);
		// A 40 by 30 filled bitmap comes back in the data extra, as a camera app returns its
		// thumbnail, and the app then uploads it.
		shadowOf(album).receiveResult(camera, Activity.RESULT_OK, new Intent().putExtra("data", shot));
		AppHost.next(album, 1500);
		assertTrue(ShadowToast.showedToast("上传成功"));
		// The upload adds one view, and one entry at the end of Photos at index before.
		assertEquals(before + 1, photos.getChildCount());
		String path = m.getAsJsonArray("Photos").get(before).getAsJsonObject().get("Path").getAsString();
		// The stored path is fetched from the image host; reading a first byte of 0xff checks that
		// the host serves the uploaded file.
		InputStream served = new URL("http://img.demo-host.example:8097/" + path).openStream();
		assertEquals(0xff, served.read());
		served.close();

		photos.getChildAt(before).performClick();
		Intent pager = AppHost.next(album, 500);
		// Tapping the new thumbnail opens ImagePagerActivity at that photo's index.
		assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
		assertEquals(before, pager.getIntExtra("image_index", -1));

		// The member's own home page, opened by UserId, shows before + 1 views, one per photo.
		Intent home = new Intent(album, PersonalHomeActivity.class).putExtra("UserId", m.get("MemberId").getAsLong());
		Activity page = AppHost.launch(home);
		AppHost.next(page, 1500);
		assertEquals(before + 1, ((ViewGroup) page.findViewById(R.id.container)).getChildCount());
	}

	@Test
	public void theAlbumsFirstPictureShowsAndIsPicked() throws Exception {
		// Two pictures go into the shadow MediaStore under DCIM/, a.png first.
		for (String name : new String[] { "a.png", "b.png" }) {
			ContentValues picture = new ContentValues();
			picture.put(MediaStore.Images.Media.DISPLAY_NAME, name);
			picture.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/");
			RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, picture);
		}
		Activity album = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), ImageBucketActivity.class));
		((ListView) album.findViewById(R.id.bucket_list)).performItemClick(null, 0, 0);
		AppHost.next(album, 300);
		// tapTop hits the grid's first cell, so a.png becomes the picked path, and picking
		// finishes the album screen.
		tapTop(album, (AbsListView) album.findViewById(R.id.image_grid));
		assertTrue(String.valueOf(ImageBucketActivity.pickedPath).contains("/DCIM/a"));
		assertTrue(album.isFinishing());
		ImageBucketActivity.pickedPath = null; // no screen opened it here to take it
	}

	@Test
	public void certificationIsSentWithAnAlbumPhotoAndKeptPending() throws Exception {
		JsonObject m = logIn(2);
		Activity main = personalCentre();
		main.findViewById(R.id.Apply_Layout).performClick();
		// The screen is built through a controller rather than AppHost.launch so that it can be
		// paused and resumed below.
		ActivityController<ApplyCertificationActivity> controller = Robolectric.buildActivity(
				ApplyCertificationActivity.class, AppHost.next(main, 1000)).setup();
		Activity screen = controller.get();
		// Submitting without a photo is refused first.
		screen.findViewById(R.id.submit_but).performClick();
		assertEquals("请选择证书照片", ShadowToast.getTextOfLatestToast());

		screen.findViewById(R.id.cert_img).performClick();
		ShadowDialog.getLatestDialog().onWindowFocusChanged(true);
		ShadowDialog.getLatestDialog().findViewById(R.id.item_popupwindows_Photo).performClick();
		// The Photo choice starts ImageBucketActivity; instead of running it, the test writes a 40
		// by 30 PNG to the cache dir and sets pickedPath as that screen would.
		assertEquals(ImageBucketActivity.class.getName(), AppHost.next(screen, 500).getComponent().getClassName());
		// The album screen leaves the picked file here and finishes.
		File picked = new File(screen.getCacheDir(), "cert.png");
		Bitmap cert = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
		cert.eraseColor(0xff33aa66);
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		cert.compress(Bitmap.CompressFormat.PNG, 100, png);
		Files.write(picked.toPath(), png.toByteArray());
		ImageBucketActivity.pickedPath = picked.getPath();
		// Pausing and resuming brings the screen back to the foreground, as after the album screen
		// finishes, so it takes up the picked path.
		controller.pause().resume();

		screen.findViewById(R.id.submit_but).performClick();
		AppHost.next(screen, 1000);
		// With a photo but no description the submit gets the second refusal.
		assertEquals("请填写认证说明", ShadowToast.getTextOfLatestToast());
		((EditText) screen.findViewById(R.id.auth_info)).setText("国家一级裁判");
		screen.findViewById(R.id.submit_but).performClick();
		AppHost.next(screen, 1000);
		assertEquals("提交成功，等待审核", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		// The store then holds a Certificates record for the member with the text and State 0, and
		// the member's Role stays 2 while it waits.
		JsonObject record = BackendServer.start().store.find("Certificates", "MemberId", m.get("MemberId").getAsLong());
		assertEquals("国家一级裁判", record.get("Auth_Info").getAsString());
		assertEquals(0, record.get("State").getAsInt());
		assertEquals(2, m.get("Role").getAsInt());
	}

	@Test
	public void aCourseOpensItsPageAndBackLeavesIt() throws Exception {
		Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
		AppHost.next(main, 1500);
		ViewPager courses = (ViewPager) main.findViewById(R.id.courser_pager);
		// The first page of the course pager is tapped; the intent it starts carries the page's
		// URL extra.
		courses.getChildAt(0).performClick();
		Intent intent = AppHost.next(main, 1000);
		Activity web = AppHost.launch(intent);
		assertTrue(web instanceof WebViewActivity);
		String url = intent.getStringExtra("URL");
		assertEquals(url, shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
		// The Article whose Visit_Url is that URL gives the title that the fetched page must
		// contain; the \A delimiter makes Scanner return the whole stream as one token.
		String title = BackendServer.start().store.find("Articles", "Visit_Url", url).get("Title").getAsString();
		String page = new Scanner(new URL(url).openStream(), "UTF-8").useDelimiter("\\A").next();
		assertTrue(page.contains(title));
		// Pressing back on the web screen finishes it.
		web.onBackPressed();
		assertTrue(web.isFinishing());
	}
}
