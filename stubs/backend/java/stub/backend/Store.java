/**
 * Stand-in for the app's backend server: its data, in memory, seeded from stubs/backend/seed.json.
 * Each top-level section of the seed is a JSON array of records that handlers read and change.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
	/** stubs/backend: seed.json and images/ live here. */
	public final File dir;
	/** Pictures members uploaded, by path ("uploads/1.jpg"); the server serves them like images/. */
	public final Map<String, byte[]> uploads = new HashMap<>();
	private final JsonObject data;

	Store(File stubsDir) throws IOException {
		dir = new File(stubsDir, "backend");
		try (Reader in = new InputStreamReader(new FileInputStream(new File(dir, "seed.json")), StandardCharsets.UTF_8)) {
			data = JsonParser.parseReader(in).getAsJsonObject();
		}
	}

	/** The records of one seed section, e.g. "Tags"; changes are kept. */
	public JsonArray list(String section) {
		return data.getAsJsonArray(section);
	}

	/** The records of a section whose key holds value (compared as text, so 3 matches "3"). */
	public List<JsonObject> where(String section, String key, Object value) {
		List<JsonObject> found = new ArrayList<>();
		for (JsonElement e : list(section)) {
			if (e.getAsJsonObject().get(key).getAsString().equals(String.valueOf(value))) {
				found.add(e.getAsJsonObject());
			}
		}
		return found;
	}

	/** The first such record, or null. */
	public JsonObject find(String section, String key, Object value) {
		List<JsonObject> found = where(section, key, value);
		return found.isEmpty() ? null : found.get(0);
	}

	/** A member as the clients see it (MebmberMessageDataFirst): the record without phone, password, photos and flag. */
	public JsonObject member(long id) {
		JsonObject m = find("Members", "MemberId", id).deepCopy();
		m.remove("Phone");
		m.remove("Password");
		m.remove("Photos");
		m.remove("Recommend");
		return m;
	}

	/** An activity as the clients see it (NewTrendDataBean): the record with its counts. */
	public JsonObject activity(JsonObject record) {
		JsonObject a = record.deepCopy();
		String id = a.get("Id").getAsString();
		a.addProperty("JoinCount", where("Joins", "ActiveId", id).size());
		a.addProperty("SupportCount", where("Supports", "ActiveId", id).size());
		a.addProperty("ReplayCount", where("Replies", "ActiveId", id).size());
		a.addProperty("PhotoCount", a.getAsJsonArray("Photos").size());
		return a;
	}

	/** One page (1-based index) of items: {"PageSize","PageCount","DataCount","PageIndex","Data"}. */
	public static JsonObject page(List<JsonObject> items, int size, int index) {
		JsonObject p = new JsonObject();
		p.addProperty("PageSize", size);
		p.addProperty("PageCount", (items.size() + size - 1) / size);
		p.addProperty("DataCount", items.size());
		p.addProperty("PageIndex", index);
		JsonArray data = new JsonArray();
		for (int i = (index - 1) * size; i < Math.min(items.size(), index * size); i++) {
			data.add(items.get(i));
		}
		p.add("Data", data);
		return p;
	}

	/** One more than the highest numeric id in the section's key, as text. */
	public String nextId(String section, String key) {
		long max = 0;
		for (JsonElement e : list(section)) {
			max = Math.max(max, e.getAsJsonObject().get(key).getAsLong());
		}
		return String.valueOf(max + 1);
	}

	/** The time now, as the records keep it. */
	public static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
