/** Stand-in for the app's backend server: the coach list and the cities to filter by. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CoachMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_Cocah_List_View", CoachMethods::getCocahListView);
		methods.put("Get_Local_City_List", CoachMethods::getLocalCityList);
	}

	/**
	 * Params [PageSize, PageIndex, City ("" or null all), TagId (0 all)(, 1 only accompanists)]:
	 * a page of the coaches (Role 2 and 3) in that city with that tag.
	 */
	static JsonObject getCocahListView(Call c) {
		JsonArray a = c.args();
		String city = a.get(2).isJsonNull() ? "" : a.get(2).getAsString();
		int tag = a.get(3).getAsInt();
		boolean onlyAccompany = a.size() > 4 && a.get(4).getAsInt() == 1;
		List<JsonObject> coaches = new ArrayList<>();
		for (JsonElement e : c.store.list("Members")) {
			JsonObject m = e.getAsJsonObject();
			JsonObject info = m.getAsJsonObject("Info");
			int role = m.get("Role").getAsInt();
			if ((role == 2 || role == 3)
					&& (city.isEmpty() || city.equals(info.get("City").getAsString()))
					&& (tag == 0 || m.getAsJsonArray("Tags").contains(new JsonPrimitive(tag)))
					&& (!onlyAccompany || info.get("IsAccompany").getAsInt() == 1)) {
				coaches.add(c.store.member(m.get("MemberId").getAsLong()));
			}
		}
		return Call.ok(Store.page(coaches, a.get(0).getAsInt(), a.get(1).getAsInt()));
	}

	/** The cities of the members and activities, each once: [{"Name"}]. */
	static JsonObject getLocalCityList(Call c) {
		List<String> names = new ArrayList<>();
		for (JsonElement e : c.store.list("Members")) {
			names.add(e.getAsJsonObject().getAsJsonObject("Info").get("City").getAsString());
		}
		for (JsonElement e : c.store.list("Activities")) {
			names.add(e.getAsJsonObject().get("City").getAsString());
		}
		JsonArray cities = new JsonArray();
		for (String name : names) {
			JsonObject city = new JsonObject();
			city.addProperty("Name", name);
			if (!name.isEmpty() && !cities.contains(city)) {
				cities.add(city);
			}
		}
		return Call.ok(cities);
	}
}
