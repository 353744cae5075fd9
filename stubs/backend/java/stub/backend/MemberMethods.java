/** Stand-in for the app's backend server: one member's profile (personal centre, member page). */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class MemberMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_Member_Info_V2", MemberMethods::getMemberInfoV2);
	}

	/**
	 * Params [MemberId]: {"Member": [member], "Photos": {"Key_<id>": {"Photos": [{"Path"}]}},
	 * "Count": {"Key_<id>": {"Join_Count": activities joined, "Creat_Count": activities published}}}.
	 */
	static JsonObject getMemberInfoV2(Call c) {
		long id = c.args().get(0).getAsLong();
		JsonObject record = c.store.find("Members", "MemberId", id);
		if (record == null) {
			return Call.fail("用户不存在");
		}
		JsonArray member = new JsonArray();
		member.add(c.store.member(id));
		JsonObject photos = new JsonObject();
		photos.add("Photos", record.getAsJsonArray("Photos").deepCopy());
		JsonObject count = new JsonObject();
		count.addProperty("Join_Count", c.store.where("Joins", "MemberId", id).size());
		count.addProperty("Creat_Count", c.store.where("Activities", "MemberId", id).size());
		JsonObject r = new JsonObject();
		r.add("Member", member);
		r.add("Photos", key(id, photos));
		r.add("Count", key(id, count));
		return Call.ok(r);
	}

	private static JsonObject key(long id, JsonObject value) {
		JsonObject o = new JsonObject();
		o.add("Key_" + id, value);
		return o;
	}
}
