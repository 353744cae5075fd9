package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Stand-in for the app's backend server: activity messages and chats. */
public class MessageMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_User_Message_Count_V2", MessageMethods::getUserMessageCountV2);
	}

	/**
	 * Params [sport time, chat time] ("yyyy-MM-dd HH:mm:ss.999", "" for all): {"Active": the
	 * caller's activity messages after the first, "Chat": unread mails to the caller after the second}.
	 */
	static JsonObject getUserMessageCountV2(Call c) {
		JsonArray a = c.args();
		int active = 0;
		for (JsonObject m : activeMessages(c.store, c.uid)) {
			if (m.get("Addtime").getAsString().compareTo(a.get(0).getAsString()) > 0) {
				active++;
			}
		}
		int chat = 0;
		for (JsonObject m : mailsTo(c.store, c.uid)) {
			if (m.get("IsRead").getAsInt() == 0 && m.get("Addtime").getAsString().compareTo(a.get(1).getAsString()) > 0) {
				chat++;
			}
		}
		JsonObject r = new JsonObject();
		r.addProperty("Active", active);
		r.addProperty("Chat", chat);
		return Call.ok(r);
	}

	/** The activity messages for a member: what others did on the activities the member published. */
	static List<JsonObject> activeMessages(Store store, long uid) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : store.list("ActiveMessages")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("MemberId").getAsLong() != uid
					&& store.find("Activities", "Id", m.get("ActiveId").getAsString()).get("MemberId").getAsLong() == uid) {
				list.add(m);
			}
		}
		return list;
	}

	/** The mails a member received: those the other side sent in the member's chats. */
	static List<JsonObject> mailsTo(Store store, long uid) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : store.list("Mails")) {
			JsonObject m = e.getAsJsonObject();
			JsonObject chat = store.find("Chats", "ChatId", m.get("ChatId").getAsString());
			if (m.get("SendMemberId").getAsLong() != uid
					&& (chat.get("MemberId").getAsLong() == uid || chat.get("SendMemberId").getAsLong() == uid)) {
				list.add(m);
			}
		}
		return list;
	}
}
