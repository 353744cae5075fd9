/** Stand-in for the app's backend server: one request (caller's uid, Params text) and the reply builders. */
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Call {
	private static final Gson GSON = new Gson();
	public final Store store;
	/** The caller, from the URL's uid; 0 for a guest. */
	public final long uid;
	/** The Params text as the client sent it ("" for methods without params). */
	public final String params;

	Call(Store store, long uid, String params) {
		this.store = store;
		this.uid = uid;
		this.params = params;
	}

	/** Params parsed as the JSON array most methods send. */
	public JsonArray args() {
		return JsonParser.parseString(params).getAsJsonArray();
	}

	public static JsonObject reply(int code, Object result) {
		JsonObject r = new JsonObject();
		r.addProperty("Code", code);
		r.add("Result", GSON.toJsonTree(result));
		return r;
	}

	public static JsonObject ok(Object result) {
		return reply(0, result);
	}

	public static JsonObject fail(String message) {
		return reply(1, message);
	}
}
