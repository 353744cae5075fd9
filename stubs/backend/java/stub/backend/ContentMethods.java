package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/** Stand-in for the app's backend server: the home page and the articles ("visit resources"). */
public class ContentMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_Index_PageView", ContentMethods::getIndexPageView);
	}

	/**
	 * Params [PageSize, PageIndex, City, 1] (the last two unused): {"Resource": a page of the
	 * articles, "Cocah": a page of the recommended coaches}.
	 */
	static JsonObject getIndexPageView(Call c) {
		JsonArray a = c.args();
		int size = a.get(0).getAsInt();
		int index = a.get(1).getAsInt();
		List<JsonObject> coaches = new ArrayList<>();
		for (JsonObject m : c.store.where("Members", "Recommend", 1)) {
			coaches.add(c.store.member(m.get("MemberId").getAsLong()));
		}
		JsonObject r = new JsonObject();
		r.add("Resource", Store.page(articles(c.store), size, index));
		r.add("Cocah", Store.page(coaches, size, index));
		return Call.ok(r);
	}

	/** The articles by ShowOrder. */
	static List<JsonObject> articles(Store store) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : store.list("Articles")) {
			list.add(e.getAsJsonObject());
		}
		list.sort(Comparator.comparingInt(x -> x.get("ShowOrder").getAsInt()));
		return list;
	}
}
