/**
 * Stand-in for the app's backend server: accounts (SMS codes, register, log in, passwords, place).
 * There is no SMS service: a code is kept in the "VerifyCodes" section ({Phone, Type, Code}) and
 * sent back in the reply, as the client expects.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

public class AccountMethods {
	private static final Random RANDOM = new Random();

	static void register(Map<String, Method> methods) {
		methods.put("Send_Verify_Code", AccountMethods::sendVerifyCode);
		methods.put("Check_Member_Nick", AccountMethods::checkMemberNick);
		methods.put("Register", AccountMethods::registerMember);
		methods.put("Login", AccountMethods::login);
		methods.put("Update_Member_Location", AccountMethods::updateMemberLocation);
		methods.put("Member_Find_Password", AccountMethods::memberFindPassword);
		methods.put("Member_Change_Password", AccountMethods::memberChangePassword);
	}

	/**
	 * Params [phone, type 1 register | 2 find password]: a new code for the phone, replacing the one
	 * sent before; Code 20301 for register when the phone is a member's, 1 when it is not for type 2.
	 */
	static JsonObject sendVerifyCode(Call c) {
		JsonArray a = c.args();
		String phone = a.get(0).getAsString();
		int type = a.get(1).getAsInt();
		boolean member = c.store.find("Members", "Phone", phone) != null;
		if (!phone.matches("1\\d{10}")) {
			return Call.fail("手机号码有误");
		}
		if (type == 1 && member) {
			return Call.reply(20301, "此手机号码已注册");
		}
		if (type == 2 && !member) {
			return Call.fail("此手机号码未注册");
		}
		useCode(c.store, phone, type, null);
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		JsonObject r = new JsonObject();
		r.addProperty("Phone", phone);
		r.addProperty("Type", type);
		r.addProperty("Code", code);
		c.store.list("VerifyCodes").add(r);
		return Call.ok(code);
	}

	/** Whether code (null: any) is the one kept for the phone and type; it is used up. */
	private static boolean useCode(Store store, String phone, int type, String code) {
		for (JsonObject r : store.where("VerifyCodes", "Phone", phone)) {
			if (r.get("Type").getAsInt() == type && (code == null || code.equals(r.get("Code").getAsString()))) {
				store.list("VerifyCodes").remove(r);
				return true;
			}
		}
		return false;
	}

	/** Params [nick]: Code 0 when no member has the nickname. */
	static JsonObject checkMemberNick(Call c) {
		return c.store.find("Members", "UserNick", c.args().get(0).getAsString()) == null
				? Call.ok("昵称可用") : Call.fail("昵称已存在");
	}

	/** Params [1, phone, password, nick, UserSex, Role, [TagId...], code]: the new member, as Login replies. */
	static JsonObject registerMember(Call c) {
		JsonArray a = c.args();
		String phone = a.get(1).getAsString();
		if (c.store.find("Members", "Phone", phone) != null) {
			return Call.fail("此手机号码已注册");
		}
		if (!useCode(c.store, phone, 1, a.get(7).getAsString())) {
			return Call.fail("验证码错误");
		}
		long id = 0;
		for (JsonElement e : c.store.list("Members")) {
			id = Math.max(id, e.getAsJsonObject().get("MemberId").getAsLong());
		}
		JsonObject info = new JsonObject();
		for (String k : new String[] { "Auth_Info", "TeachArea", "VenueID", "City", "Province", "Country", "Address", "TeachMode", "Age", "CocahYear" }) {
			info.addProperty(k, "");
		}
		for (String k : new String[] { "Lng", "Lat", "Price", "IsAccompany" }) {
			info.addProperty(k, 0);
		}
		info.addProperty("LastUpdate", Store.now());
		JsonObject m = new JsonObject();
		m.addProperty("MemberId", id + 1);
		m.addProperty("Phone", phone);
		m.add("Password", a.get(2));
		m.add("UserNick", a.get(3));
		m.addProperty("HeadPhoto", "");
		m.addProperty("Remark", "");
		m.add("UserSex", a.get(4));
		m.add("Role", a.get(5));
		m.add("Tags", a.get(6));
		m.addProperty("Recommend", 0);
		m.add("Info", info);
		m.add("Photos", new JsonArray());
		c.store.list("Members").add(m);
		return Call.ok(c.store.member(id + 1));
	}

	/** Params [1, phone, password]: the member whose phone and password these are. */
	static JsonObject login(Call c) {
		JsonArray a = c.args();
		JsonObject m = c.store.find("Members", "Phone", a.get(1).getAsString());
		if (m == null || !m.get("Password").getAsString().equals(a.get(2).getAsString())) {
			return Call.fail("账号或密码错误");
		}
		return Call.ok(c.store.member(m.get("MemberId").getAsLong()));
	}

	/** Params [Country, Province, City, Lat, Lng]: stores the caller's place; {Id, City, Province, Auth_Info, Lat, Lng}. */
	static JsonObject updateMemberLocation(Call c) {
		JsonArray a = c.args();
		JsonObject info = c.store.find("Members", "MemberId", c.uid).getAsJsonObject("Info");
		info.add("Province", a.get(1));
		info.add("City", a.get(2));
		info.add("Lat", a.get(3));
		info.add("Lng", a.get(4));
		info.addProperty("LastUpdate", Store.now());
		JsonObject r = new JsonObject();
		r.addProperty("Id", c.uid);
		for (String k : new String[] { "City", "Province", "Auth_Info", "Lat", "Lng" }) {
			r.add(k, info.get(k));
		}
		return Call.ok(r);
	}

	/** Params [phone, new password, code]: sets the password when code is the one sent for finding it. */
	static JsonObject memberFindPassword(Call c) {
		JsonArray a = c.args();
		String phone = a.get(0).getAsString();
		if (!useCode(c.store, phone, 2, a.get(2).getAsString())) {
			return Call.fail("验证码错误");
		}
		c.store.find("Members", "Phone", phone).add("Password", a.get(1));
		return Call.ok("密码已找回");
	}

	/** Params [old password, new password]: sets the caller's password when the old one is right. */
	static JsonObject memberChangePassword(Call c) {
		JsonArray a = c.args();
		JsonObject m = c.store.find("Members", "MemberId", c.uid);
		if (!m.get("Password").getAsString().equals(a.get(0).getAsString())) {
			return Call.fail("原密码错误");
		}
		m.add("Password", a.get(1));
		return Call.ok("修改密码成功");
	}

}
