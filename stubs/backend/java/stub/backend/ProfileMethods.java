/** Stand-in for the app's backend server: the caller's own profile, album photos and certificate application. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Base64;
import java.util.Map;

public class ProfileMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Update_Member_Base_Info", ProfileMethods::updateMemberBaseInfo);
		methods.put("Update_Member_Info_Other", ProfileMethods::updateMemberInfoOther);
		methods.put("Update_Cocah_Price", ProfileMethods::updateCocahPrice);
		methods.put("Member_Upload_Photos", ProfileMethods::memberUploadPhotos);
		methods.put("Submit_Cocah_Certificate", ProfileMethods::submitCocahCertificate);
	}

	/** Params [Remark, UserNick, UserSex, [tagId...]]: the member, with Info and Tags. An empty nickname is refused. */
	static JsonObject updateMemberBaseInfo(Call c) {
		JsonArray a = c.args();
		JsonObject m = c.store.find("Members", "MemberId", c.uid);
		if (m == null) {
			return Call.fail("请先登录");
		}
		if (a.get(1).getAsString().trim().isEmpty()) {
			return Call.fail("昵称不能为空");
		}
		m.add("Remark", a.get(0));
		m.add("UserNick", a.get(1));
		m.add("UserSex", a.get(2));
		m.add("Tags", a.get(3));
		return Call.ok(c.store.member(c.uid));
	}

	/** Params [Age, CocahYear, TeachMode, TeachArea, Address]: the member, whose Info holds them. */
	static JsonObject updateMemberInfoOther(Call c) {
		JsonArray a = c.args();
		JsonObject m = c.store.find("Members", "MemberId", c.uid);
		if (m == null) {
			return Call.fail("请先登录");
		}
		String[] keys = {"Age", "CocahYear", "TeachMode", "TeachArea", "Address"};
		for (int i = 0; i < keys.length; i++) {
			m.getAsJsonObject("Info").addProperty(keys[i], a.get(i).getAsString());
		}
		return Call.ok(c.store.member(c.uid));
	}

	/** Params [Price] (0 free, -1 negotiable, else yuan an hour): the member, whose Info holds Price and Auth_Info. */
	static JsonObject updateCocahPrice(Call c) {
		JsonObject m = c.store.find("Members", "MemberId", c.uid);
		if (m == null) {
			return Call.fail("请先登录");
		}
		m.getAsJsonObject("Info").addProperty("Price", c.args().get(0).getAsInt());
		return Call.ok(c.store.member(c.uid));
	}

	/** Params [base64 JPEG]: served as uploads/N.jpg and added to the member's Photos; the reply is {"Path"}. */
	static JsonObject memberUploadPhotos(Call c) {
		JsonObject m = c.store.find("Members", "MemberId", c.uid);
		if (m == null) {
			return Call.fail("请先登录");
		}
		JsonObject photo = new JsonObject();
		photo.addProperty("Path", upload(c, c.args().get(0).getAsString()));
		m.getAsJsonArray("Photos").add(photo);
		return Call.ok(photo);
	}

	/**
	 * Params [Auth_Info, base64 JPEG]: a Certificates record {MemberId, Auth_Info, Path, State 0 pending,
	 * Addtime}, replacing the member's earlier one; the role is unchanged until it is approved.
	 */
	static JsonObject submitCocahCertificate(Call c) {
		JsonArray a = c.args();
		if (c.store.find("Members", "MemberId", c.uid) == null) {
			return Call.fail("请先登录");
		}
		if (a.get(0).getAsString().trim().isEmpty()) {
			return Call.fail("请填写认证说明");
		}
		c.store.list("Certificates").remove(c.store.find("Certificates", "MemberId", c.uid));
		JsonObject cert = new JsonObject();
		cert.addProperty("MemberId", c.uid);
		cert.add("Auth_Info", a.get(0));
		cert.addProperty("Path", upload(c, a.get(1).getAsString()));
		cert.addProperty("State", 0);
		cert.addProperty("Addtime", Store.now());
		c.store.list("Certificates").add(cert);
		return Call.ok(cert);
	}

	/** Keeps the decoded picture in the store's uploads, which the server serves; returns its path. */
	private static String upload(Call c, String base64) {
		String path = "uploads/" + (c.store.uploads.size() + 1) + ".jpg";
		c.store.uploads.put(path, Base64.getDecoder().decode(base64));
		return path;
	}
}
