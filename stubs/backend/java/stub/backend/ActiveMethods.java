/** Stand-in for the app's backend server: the activities ("sports") and their lists. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ActiveMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_Top_Active_List_View_V2", ActiveMethods::getTopActiveListViewV2);
		methods.put("Get_Active_List_View_V2", ActiveMethods::getActiveListViewV2);
	}

	/** Params [PageSize, PageIndex, City, TagId, [Type...]]: the matching activities, most joined first. */
	static JsonObject getTopActiveListViewV2(Call c) {
		JsonArray a = c.args();
		List<JsonObject> list = filter(c.store, a);
		list.sort(Comparator.comparingInt((JsonObject x) -> -x.get("JoinCount").getAsInt())
				.thenComparing(x -> x.get("AddTime").getAsString(), Comparator.reverseOrder()));
		return Call.ok(listReply(c.store, list, a.get(0).getAsInt(), a.get(1).getAsInt()));
	}

	/** Params [PageSize, PageIndex, City, TagId, [Type...]]: the matching activities, newest first. */
	static JsonObject getActiveListViewV2(Call c) {
		JsonArray a = c.args();
		List<JsonObject> list = filter(c.store, a);
		list.sort(Comparator.comparing((JsonObject x) -> x.get("AddTime").getAsString()).reversed());
		return Call.ok(listReply(c.store, list, a.get(0).getAsInt(), a.get(1).getAsInt()));
	}

	/**
	 * The activities (with counts) in City (args[2], "" or null all), of TagId (args[3], 0 all)
	 * and of one of the Types (args[4], [] all).
	 */
	static List<JsonObject> filter(Store store, JsonArray args) {
		String city = args.get(2).isJsonNull() ? "" : args.get(2).getAsString();
		int tag = args.get(3).getAsInt();
		JsonArray types = args.get(4).getAsJsonArray();
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : store.list("Activities")) {
			JsonObject r = e.getAsJsonObject();
			if ((city.isEmpty() || city.equals(r.get("City").getAsString()))
					&& (tag == 0 || tag == r.get("TagId").getAsInt())
					&& (types.size() == 0 || types.contains(r.get("Type")))) {
				list.add(store.activity(r));
			}
		}
		return list;
	}

	/**
	 * A page of activities as the lists read it: {"Active": page, "Member": {"Key_<MemberId>":
	 * member}, "Photos": {"Key_<Id>": {"ActiveId", "Data": [{"Message"}]}}}.
	 */
	static JsonObject listReply(Store store, List<JsonObject> activities, int size, int index) {
		JsonObject page = Store.page(activities, size, index);
		JsonObject members = new JsonObject();
		JsonObject photos = new JsonObject();
		for (JsonElement e : page.getAsJsonArray("Data")) {
			JsonObject a = e.getAsJsonObject();
			long memberId = a.get("MemberId").getAsLong();
			members.add("Key_" + memberId, store.member(memberId));
			JsonObject p = new JsonObject();
			p.add("ActiveId", a.get("Id"));
			p.add("Data", a.remove("Photos"));
			photos.add("Key_" + a.get("Id").getAsString(), p);
		}
		JsonObject r = new JsonObject();
		r.add("Active", page);
		r.add("Member", members);
		r.add("Photos", photos);
		return r;
	}
}
