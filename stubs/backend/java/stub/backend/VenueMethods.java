/**
 * Stand-in for the app's backend server: venues (one per Baidu POI, Id = the POI's uid), their
 * messages (Type 0 comment or reply, 1 good, 2 bad), coaches and activities.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class VenueMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Register_Venue", VenueMethods::registerVenue);
		methods.put("Submit_Venue_Message", VenueMethods::submitVenueMessage);
		methods.put("Get_Venue_Message_v2", VenueMethods::getVenueMessageV2);
		methods.put("Get_Cocah_View_From_Venue", VenueMethods::getCocahViewFromVenue);
		methods.put("Get_Active_List_View_From_Vanue_v2", VenueMethods::getActiveListViewFromVanueV2);
	}

	private static final String[] FIELDS = {"Id", "Title", "Country", "Province", "City", "Address", "Lat", "Lng"};

	/** Params [Id, Title, Country, Province, City, Address, Lat, Lng]: the venue (added if new) with its counts. */
	static JsonObject registerVenue(Call c) {
		JsonArray a = c.args();
		JsonObject v = c.store.find("Venues", "Id", a.get(0).getAsString());
		if (v == null) {
			v = new JsonObject();
			for (int i = 0; i < FIELDS.length; i++) {
				v.add(FIELDS[i], a.get(i));
			}
			c.store.list("Venues").add(v);
		}
		JsonObject r = v.deepCopy();
		int good = rated(c.store, v, 1, -1), bad = rated(c.store, v, 2, -1);
		r.addProperty("GoodCount", good);
		r.addProperty("BadCount", bad);
		r.addProperty("Count", good + bad);
		return Call.ok(r);
	}

	/** How many Type messages a venue has (from one member, or all when member is -1). */
	private static int rated(Store store, JsonObject venue, int type, long member) {
		int n = 0;
		for (JsonObject m : store.where("VenueMessages", "VenueID", venue.get("Id").getAsString())) {
			if (m.get("Type").getAsInt() == type && (member == -1 || m.get("MemberID").getAsLong() == member)) {
				n++;
			}
		}
		return n;
	}

	/** Params [venue Id, text, Type]: a member's message; good or bad once per member and venue. */
	static JsonObject submitVenueMessage(Call c) {
		JsonArray a = c.args();
		JsonObject venue = c.store.find("Venues", "Id", a.get(0).getAsString());
		int type = a.get(2).getAsInt();
		if (c.uid == 0) {
			return Call.fail("请先登录");
		}
		if (venue == null) {
			return Call.fail("场馆不存在");
		}
		if (type != 0 && rated(c.store, venue, 1, c.uid) + rated(c.store, venue, 2, c.uid) > 0) {
			return Call.fail("您已经评价过了");
		}
		JsonArray list = c.store.list("VenueMessages");
		JsonObject m = new JsonObject();
		m.addProperty("Id", String.valueOf(list.size() + 1));
		m.add("VenueID", venue.get("Id"));
		m.addProperty("MemberID", c.uid);
		m.add("Message", a.get(1));
		m.addProperty("Type", type);
		m.addProperty("Addtime", Store.now());
		list.add(m);
		return Call.ok("");
	}

	/** Params [venue Id, PageSize, PageIndex]: its messages, newest first, with their authors. */
	static JsonObject getVenueMessageV2(Call c) {
		JsonArray a = c.args();
		List<JsonObject> list = c.store.where("VenueMessages", "VenueID", a.get(0).getAsString());
		Collections.reverse(list);
		list.sort((x, y) -> y.get("Addtime").getAsString().compareTo(x.get("Addtime").getAsString()));
		JsonObject r = Store.page(list, a.get(1).getAsInt(), a.get(2).getAsInt());
		JsonObject members = new JsonObject();
		for (JsonElement e : r.getAsJsonArray("Data")) {
			long id = e.getAsJsonObject().get("MemberID").getAsLong();
			members.add("Key_" + id, c.store.member(id));
		}
		JsonObject message = new JsonObject();
		message.add("Data", r.remove("Data"));
		r.add("Message", message);
		r.add("Member", members);
		return Call.ok(r);
	}

	/** Params [venue Id, PageSize, PageIndex]: the coaches (Role 2 or 3) whose Info.VenueID it is. */
	static JsonObject getCocahViewFromVenue(Call c) {
		JsonArray a = c.args();
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : c.store.list("Members")) {
			JsonObject m = e.getAsJsonObject();
			int role = m.get("Role").getAsInt();
			if ((role == 2 || role == 3) && m.getAsJsonObject("Info").get("VenueID").getAsString().equals(a.get(0).getAsString())) {
				list.add(c.store.member(m.get("MemberId").getAsLong()));
			}
		}
		return Call.ok(Store.page(list, a.get(1).getAsInt(), a.get(2).getAsInt()));
	}

	/** Params [venue Id, PageSize, PageIndex]: the activities held there, newest first. */
	static JsonObject getActiveListViewFromVanueV2(Call c) {
		JsonArray a = c.args();
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject r : c.store.where("Activities", "VenueID", a.get(0).getAsString())) {
			list.add(c.store.activity(r));
		}
		list.sort((x, y) -> y.get("AddTime").getAsString().compareTo(x.get("AddTime").getAsString()));
		return Call.ok(ActiveMethods.listReply(c.store, list, a.get(1).getAsInt(), a.get(2).getAsInt()));
	}
}
