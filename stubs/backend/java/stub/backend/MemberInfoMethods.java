/** Stand-in for the app's backend server: the public view of several members at once. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class MemberInfoMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_Member_Info", MemberInfoMethods::getMemberInfo);
	}

	/** Params [MemberId, ...]: one member (with its Info and Tags, which every record holds) per id sent, in order. */
	static JsonObject getMemberInfo(Call c) {
		JsonArray result = new JsonArray();
		for (JsonElement id : c.args()) {
			result.add(c.store.member(id.getAsLong()));
		}
		return Call.ok(result);
	}
}
