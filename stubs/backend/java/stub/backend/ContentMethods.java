/** Stand-in for the app's backend server: the home page and the articles ("visit resources"). */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ContentMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_Index_PageView", ContentMethods::getIndexPageView);
		methods.put("Get_Visit_Resource_List", ContentMethods::getVisitResourceList);
		methods.put("Update_Visit_Resource_ReadCount", ContentMethods::updateVisitResourceReadCount);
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

	/** Params [PageSize, PageIndex]: a page of the articles. */
	static JsonObject getVisitResourceList(Call c) {
		JsonArray a = c.args();
		return Call.ok(Store.page(articles(c.store), a.get(0).getAsInt(), a.get(1).getAsInt()));
	}

	/** Params [Id]: the article was read once more (ReadCount + 1). */
	static JsonObject updateVisitResourceReadCount(Call c) {
		JsonObject article = c.store.find("Articles", "Id", c.args().get(0).getAsString());
		if (article == null) {
			return Call.fail("文章不存在");
		}
		article.addProperty("ReadCount", article.get("ReadCount").getAsInt() + 1);
		return Call.ok("");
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
