/*
 * Drives the account screens end to end against BackendServer, reading its store directly to get
 * verification codes, seed members and what the server saved. The helpers chain together: register
 * walks from the login screen through register, role and tags; logIn signs in from a new login
 * screen; newMember inserts a member with password 123456; type, click and assertToast fill
 * fields, press buttons and check the toast. Every press through click or assertToast is followed
 * by 800 ms of looper time, so the replies posted in that time are seen.
 */
package com.example.zhagnkongISport.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.example.zhagnkongISport.JobTest;
import com.example.zhagnkongISport.AppHost;
import com.example.zhagnkongISport.MyApplication;
import com.example.zhagnkongISport.R;
import com.example.zhagnkongISport.activity.AboutISportsActivity;
import com.example.zhagnkongISport.activity.ApplyCertificationActivity;
import com.example.zhagnkongISport.activity.LoginActivity;
import com.example.zhagnkongISport.activity.MainFragmentActivity;
import com.example.zhagnkongISport.activity.PersonalHomeActivity;
import com.example.zhagnkongISport.activity.RegisterActivity;
import com.example.zhagnkongISport.activity.SettingActivity;
import com.example.zhagnkongISport.activity.TeacherChooseTagActivity;
import com.example.zhagnkongISport.util.FileUtils;
import com.example.zhagnkongISport.util.LocalDataObj;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.utils.StorageUtils;

import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import stub.backend.BackendServer;
import stub.backend.Store;

public class AccountJobsTest extends JobTest {

	/**
	 * Set once per class. Tests add members to it, so freshPhone checks each new phone against it.
	 */
	private static Store store;

	/**
	 * Has the same name as JobTest's method and so hides it. It still starts BackendServer itself
	 * and keeps the server's store.
	 */
	@BeforeClass
	public static void startServer() {
		store = BackendServer.start().store;
	}

	@Test
	public void registerFromThePersonalCentreLogsInOnTheMainScreen() throws Exception {
		Activity main = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), MainFragmentActivity.class));
		main.findViewById(R.id.PersonalCenter).performClick();
		String phone = freshPhone();
		// The personal centre click is expected to open the login screen, where register starts. A
		// plain member ends on the main screen.
		Intent next = register(AppHost.launch(AppHost.next(main, 1000)), phone, "新人" + phone, false);
		assertEquals(MainFragmentActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
		JsonObject m = store.find("Members", "Phone", phone);
		assertEquals("新人" + phone, m.get("UserNick").getAsString());
		// Packs three values into one string so a mismatch shows all of them: sex 1 from the male
		// radio, role 1 for a member (a coach is 2), and two tags from grid items 0 and 2.
		assertEquals("[1,1,2]", "[" + m.get("UserSex") + "," + m.get("Role") + "," + m.getAsJsonArray("Tags").size() + "]");
		assertEquals(m.get("MemberId").getAsString(), LocalDataObj.GetUserLocalData("uid"));
		assertEquals("新人" + phone, LocalDataObj.GetUserLocalData("UserNick"));
		// The local "pass" value is a PassHash of uid and password, as the change-password test
		// checks, so the plain text must not appear in it.
		assertFalse(LocalDataObj.GetUserLocalData("pass").contains("123456"));
	}

	@Test
	public void aCoachGoesOnToApplyForCertificationOrTheMainScreen() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "0");
		String phone = freshPhone();
		Activity teacher = AppHost.launch(register(AppHost.launch(intent(LoginActivity.class)), phone, "教练" + phone, true));
		assertTrue(teacher instanceof TeacherChooseTagActivity);
		JsonObject coach = store.find("Members", "Phone", phone);
		assertEquals(2, coach.get("Role").getAsInt());
		// The price is then set through the dialog that getPriceBut opens: 150 is typed and
		// confirmed, and the coach's own home page must then show 150元/小时.
		click(teacher, R.id.discussBut);
		assertEquals(-1, coach.getAsJsonObject("Info").get("Price").getAsInt());
		teacher.findViewById(R.id.getPriceBut).performClick();
		// ShadowDialog returns the most recently shown dialog; its text field has the id
		// R.id.input.
		AlertDialog box = (AlertDialog) ShadowDialog.getLatestDialog();
		((EditText) box.findViewById(R.id.input)).setText("150");
		box.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.next(teacher, 800);
		assertEquals("价格更新成功", ShadowToast.getTextOfLatestToast());
		// PersonalHomeActivity takes the member id as the long extra "UserId". The 1.5 s lets its
		// data land before the price text is read.
		Activity page = AppHost.launch(intent(PersonalHomeActivity.class).putExtra("UserId", coach.get("MemberId").getAsLong()));
		AppHost.next(page, 1500);
		assertEquals("150元/小时", ((TextView) page.findViewById(R.id.price_text)).getText().toString());
		// The same tag screen is used for both exits: ApplyForBut must start
		// ApplyCertificationActivity and intoBut the main screen.
		teacher.findViewById(R.id.ApplyForBut).performClick();
		assertEquals(ApplyCertificationActivity.class.getName(), AppHost.next(teacher, 500).getComponent().getClassName());
		teacher.findViewById(R.id.intoBut).performClick();
		assertEquals(MainFragmentActivity.class.getName(), AppHost.next(teacher, 500).getComponent().getClassName());
	}

	@Test
	public void registerRefusesAMembersPhoneALongPasswordAWrongCodeAndATakenNickname() throws Exception {
		LocalDataObj.SetUserLocalData("uid", "0");
		Activity reg = AppHost.launch(intent(RegisterActivity.class));
		// The first seed member's phone is already registered, so asking for a code is refused
		// with the already-registered toast.
		type(reg, R.id.userId, store.list("Members").get(0).getAsJsonObject().get("Phone").getAsString());
		type(reg, R.id.passWord, "123456");
		assertToast(reg, R.id.getCodeBut, "此手机号码已注册，如忘记密码请点击找回密码");
		String phone = freshPhone();
		type(reg, R.id.userId, phone);
		// 13 characters is over the 12-character limit that the toast names; 123456 is then
		// accepted.
		type(reg, R.id.passWord, "1234567890123");
		assertToast(reg, R.id.getCodeBut, "密码长度不能小于6位字符或大于12位字符");
		type(reg, R.id.passWord, "123456");
		click(reg, R.id.getCodeBut);
		// Type 1 codes belong to registration; the forgotten-password flow reads type 2.
		String code = code(phone, 1);
		// Picks a code that always differs from the real one: 111111 when the real code is 000000,
		// otherwise 000000.
		type(reg, R.id.verificationCode, code.equals("000000") ? "111111" : "000000");
		type(reg, R.id.nickname, "新昵称" + phone);
		assertToast(reg, R.id.nextBut, "验证码输入有误");
		type(reg, R.id.verificationCode, code);
		// With the right code, the first seed member's nickname is refused as taken.
		type(reg, R.id.nickname, store.list("Members").get(0).getAsJsonObject().get("UserNick").getAsString());
		assertToast(reg, R.id.nextBut, "昵称已存在");
	}

	@Test
	public void loginChecksThePasswordThenReturnsToThePersonalCentreTab() throws Exception {
		String phone = newMember();
		// Kept as a controller so the intent the login returns can later be delivered with
		// newIntent.
		ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main.get().findViewById(R.id.PersonalCenter).performClick();
		Activity login = AppHost.launch(AppHost.next(main.get(), 1000));
		type(login, R.id.userId, phone);
		assertToast(login, R.id.loginBut, "账号或密码不能为空");
		// A wrong six-character password gets past the empty check. It is answered with a dialog
		// titled 账号或密码错误, not a toast.
		type(login, R.id.passWord, "wrong1");
		click(login, R.id.loginBut);
		assertEquals("账号或密码错误", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.title)).getText().toString());
		type(login, R.id.passWord, "");
		assertToast(login, R.id.loginBut, "账号或密码不能为空");
		type(login, R.id.passWord, "123456");
		login.findViewById(R.id.loginBut).performClick();
		Intent back = AppHost.next(login, 3000);
		// The login screen asks for the main screen with extra index "5". Delivered through
		// newIntent, this selects the personal centre tab.
		assertEquals("5", back.getStringExtra("index"));
		AppHost.next(login, 800);
		JsonObject m = store.find("Members", "Phone", phone);
		assertEquals(m.get("MemberId").getAsString(), LocalDataObj.GetUserLocalData("uid"));
		// After login, both the member's stored Info.City and the local City are expected to equal
		// the application's current City.
		assertEquals(MyApplication.GetInstance().City, m.getAsJsonObject("Info").get("City").getAsString());
		assertEquals(MyApplication.GetInstance().City, LocalDataObj.GetUserLocalData("City"));
		assertFalse(LocalDataObj.GetUserLocalData("pass").contains("123456"));
		main.newIntent(back);
		assertTrue(main.get().findViewById(R.id.PersonalCenter).isSelected());
	}

	@Test
	public void aForgottenPasswordIsSetWithTheSmsCode() throws Exception {
		String phone = newMember();
		LocalDataObj.SetUserLocalData("uid", "0");
		Activity login = AppHost.launch(intent(LoginActivity.class));
		login.findViewById(R.id.forgetPassword).performClick();
		Activity forget = AppHost.launch(AppHost.next(login, 500));
		type(forget, R.id.userId, freshPhone());
		type(forget, R.id.newpassWord, "888888888888");
		assertToast(forget, R.id.getCodeBut, "此手机号码未注册");
		assertEquals("获取验证码", ((TextView) forget.findViewById(R.id.getCodeBut)).getText().toString());
		type(forget, R.id.userId, phone);
		click(forget, R.id.getCodeBut);
		// Type 2 codes are the ones sent for password recovery.
		String code = code(phone, 2);
		type(forget, R.id.verificationCode, code.equals("000000") ? "111111" : "000000");
		assertToast(forget, R.id.confirmBut, "验证码错误");
		type(forget, R.id.verificationCode, code);
		assertToast(forget, R.id.confirmBut, "密码已找回");
		assertTrue(forget.isFinishing());
		// logIn returns null when no screen starts within 3 s, so a non-null intent shows the new
		// password works.
		assertNotNull(logIn(phone, "888888888888"));
	}

	@Test
	public void aChangedPasswordLogsInAndTheServerChecksTheOldOne() throws Exception {
		String phone = newMember();
		long uid = store.find("Members", "Phone", phone).get("MemberId").getAsLong();
		// Sets up a signed-in member as the app keeps one: the local uid plus the PassHash of
		// 123456 for that uid.
		LocalDataObj.SetUserLocalData("uid", String.valueOf(uid));
		LocalDataObj.SetUserLocalData("pass", LocalDataObj.PassHash(uid, "123456"));
		Activity settings = AppHost.launch(intent(SettingActivity.class));
		settings.findViewById(R.id.edit_password_layout).performClick();
		Intent edit = AppHost.next(settings, 500);
		Activity a = AppHost.launch(edit);
		// 旧密码错误 is the toast when the typed old password doesn't match the local hash. 原密码错误,
		// further down, comes when the local hash matches but the server refuses.
		type(a, R.id.oldpassword, "111111");
		type(a, R.id.newpassWord, "654321654321");
		assertToast(a, R.id.confirmBut, "旧密码错误");
		type(a, R.id.oldpassword, "123456");
		assertToast(a, R.id.confirmBut, "修改密码成功");
		// After a successful change, the local hash becomes the hash of the new password for the
		// same uid.
		assertEquals(LocalDataObj.PassHash(uid, "654321654321"), LocalDataObj.GetUserLocalData("pass"));
		assertNotNull(logIn(phone, "654321654321"));
		// a local password gone stale (changed elsewhere) is refused by the server
		LocalDataObj.SetUserLocalData("pass", LocalDataObj.PassHash(uid, "123456123456"));
		// Relaunching the same intent gives a new screen, which reads the altered local hash.
		a = AppHost.launch(edit);
		type(a, R.id.oldpassword, "123456123456");
		type(a, R.id.newpassWord, "777777");
		assertToast(a, R.id.confirmBut, "原密码错误");
		// The store's Password still holds the previous new password, so the refused change wrote
		// nothing.
		assertEquals("654321654321", store.find("Members", "Phone", phone).get("Password").getAsString());
	}

	@Test
	public void settingsOpenFeedbackAndAboutAndLogOutToTheFirstTab() throws Exception {
		LocalDataObj.SetUserLocalData("uid", store.find("Members", "Phone", newMember()).get("MemberId").getAsString());
		LocalDataObj.SetUserLocalData("UserNick", "某人");
		// A 2 KB file in the image loader's own cache directory gives the cache size something to
		// show. Clearing can then be checked by the file disappearing.
		File cached = new File(StorageUtils.getOwnCacheDirectory(RuntimeEnvironment.getApplication(), FileUtils.SDPATH), "a.jpg");
		Files.write(cached.toPath(), new byte[2048]);
		ActivityController<MainFragmentActivity> main = Robolectric.buildActivity(MainFragmentActivity.class).setup();
		main.get().findViewById(R.id.PersonalCenter).performClick();
		AppHost.settle(); // the centre's own data lands before settings open, as the user sees it first
		main.get().findViewById(R.id.Setting_Layout).performClick();
		Intent open = AppHost.next(main.get(), 500);
		Activity settings = AppHost.launch(open);
		// The size text is a decimal number with an optional K, M or G before B, such as 0B or
		// 1.5MB.
		assertTrue(((TextView) settings.findViewById(R.id.RubbishText)).getText().toString().matches("[0-9.]+[KMG]?B"));
		settings.findViewById(R.id.ClearRubbish_layout).performClick();
		assertEquals(false, cached.exists());
		// Relaunching settings from the same intent reads the size again, which is now 0B.
		assertEquals("0B", ((TextView) AppHost.launch(open).findViewById(R.id.RubbishText)).getText().toString());
		settings.findViewById(R.id.feedback_layout).performClick();
		assertEquals("com.umeng.fb.FeedbackActivity", AppHost.next(settings, 500).getComponent().getClassName());
		settings.findViewById(R.id.about_layout).performClick();
		assertEquals(AboutISportsActivity.class.getName(), AppHost.next(settings, 500).getComponent().getClassName());
		settings.findViewById(R.id.login_out_btn).performClick();
		Intent out = AppHost.next(settings, 500);
		// Logging out resets uid to "0" and UserNick to "". The intent it starts, delivered to the
		// main screen, selects the Recommend tab.
		assertEquals("0", LocalDataObj.GetUserLocalData("uid"));
		assertEquals("", LocalDataObj.GetUserLocalData("UserNick"));
		main.newIntent(out);
		assertTrue(main.get().findViewById(R.id.Recommend).isSelected());
	}

	/** Login screen → 注册 → phone, code, nickname → role and sex → two tags; what Register leads to. */
	private static Intent register(Activity login, String phone, String nick, boolean coach) throws Exception {
		login.findViewById(R.id.registerText).performClick();
		Activity reg = AppHost.launch(AppHost.next(login, 500));
		type(reg, R.id.userId, phone);
		// 123456 lies within the 6 to 12 character range that the register screen enforces.
		type(reg, R.id.passWord, "123456");
		type(reg, R.id.nickname, nick);
		// Asking for a code makes the server record a type-1 code in VerifyCodes, which code()
		// then reads straight from the store.
		click(reg, R.id.getCodeBut);
		type(reg, R.id.verificationCode, code(phone, 1));
		reg.findViewById(R.id.nextBut).performClick();
		Activity role = AppHost.launch(AppHost.next(reg, 3000));
		role.findViewById(R.id.male_radio).performClick();
		role.findViewById(coach ? R.id.coach_radio : R.id.member_radio).performClick();
		role.findViewById(R.id.nextBut).performClick();
		Activity tags = AppHost.launch(AppHost.next(role, 500));
		// 800 ms lets the tag grid fill before anything is pressed. Pressing intoBut with no tag
		// picked must show the 请选择标签 toast.
		AppHost.next(tags, 800);
		assertToast(tags, R.id.intoBut, "请选择标签");
		GridView grid = (GridView) tags.findViewById(R.id.sport_mark_gridview);
		// Grid items 0 and 2 are picked, so the stored member ends up with two Tags.
		grid.performItemClick(null, 0, 0);
		grid.performItemClick(null, 2, 2);
		tags.findViewById(R.id.intoBut).performClick();
		// Waits up to 3 s for the screen that follows: the main screen for a member,
		// TeacherChooseTagActivity for a coach.
		return AppHost.next(tags, 3000);
	}

	/** Logs in from a plain login screen; the screen it starts, null if none. */
	private static Intent logIn(String phone, String password) throws Exception {
		LocalDataObj.SetUserLocalData("uid", "0");
		Activity login = AppHost.launch(intent(LoginActivity.class));
		type(login, R.id.userId, phone);
		type(login, R.id.passWord, password);
		login.findViewById(R.id.loginBut).performClick();
		// Null when no screen was started within 3 s.
		return AppHost.next(login, 3000);
	}

	/** A new member (copy of a seed member) with a fresh phone and password 123456. */
	private static String newMember() {
		// deepCopy keeps the seed member, item 0, unchanged. Fields not set below, such as Info,
		// are copied from the seed.
		JsonObject m = store.list("Members").get(0).getAsJsonObject().deepCopy();
		String phone = freshPhone();
		// The member id is the phone's last eight digits; 13912345678 gives 12345678.
		m.addProperty("MemberId", Long.parseLong(phone.substring(3)));
		m.addProperty("Phone", phone);
		m.addProperty("UserNick", "会员" + phone);
		m.addProperty("Password", "123456");
		store.list("Members").add(m);
		return phone;
	}

	private static String freshPhone() {
		String phone;
		do {
			// 139 followed by eight zero-padded digits from 0 to 99999999, so 42 gives
			// 13900000042. A new number is drawn while any member already has the phone.
			phone = String.format("139%08d", new Random().nextInt(100000000));
		} while (store.find("Members", "Phone", phone) != null);
		return phone;
	}

	private static String code(String phone, int type) {
		// Returns the first code of the given type that where lists for the phone, or null if
		// there is none.
		for (JsonObject r : store.where("VerifyCodes", "Phone", phone)) {
			if (r.get("Type").getAsInt() == type) {
				return r.get("Code").getAsString();
			}
		}
		return null;
	}

	private static Intent intent(Class<?> type) {
		return new Intent(RuntimeEnvironment.getApplication(), type);
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) throws Exception {
		a.findViewById(id).performClick();
		// Each press is followed by 800 ms of looper time, so the toasts, dialogs and started
		// screens that replies cause appear before the caller checks.
		AppHost.next(a, 800);
	}

	private static void assertToast(Activity a, int id, String text) throws Exception {
		// Resetting keeps a toast from an earlier step from counting for this press. If the press
		// shows no toast, the latest text is null and the check fails.
		ShadowToast.reset();
		click(a, id);
		assertEquals(text, ShadowToast.getTextOfLatestToast());
	}
}
