package com.example.WriteLogLib.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callers must check for null. Malformed text gives null, not an exception.
 */
public class JsonUtils {
	/** null when the text is not a JSON object. */
	public static JSONObject Str2Json(String s) {
		try {
			return new JSONObject(s);
		} catch (JSONException e) {
			return null;
		}
	}

	/** null when the text is not a JSON array. */
	public static JSONArray Str2JsonArray(String s) {
		try {
			return new JSONArray(s);
		} catch (JSONException e) {
			return null;
		}
	}
}
