/** Stand-in for the app's backend server: activity messages and chats. */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MessageMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Get_User_Message_Count_V2", MessageMethods::getUserMessageCountV2);
		methods.put("Get_Message_View_V2", MessageMethods::getMessageViewV2);
		methods.put("Get_Mail_Message_V2", MessageMethods::getMailMessageV2);
		methods.put("Send_Mail_Message", MessageMethods::sendMailMessage);
		methods.put("Get_System_Message", MessageMethods::getSystemMessage);
	}

	/**
	 * Params [PageSize, PageIndex]: {"Message": page of the caller's chats that have mails, newest
	 * first, as {MemberId, SendMemberId, ChatId, LastMessage, LastMessageTime, MessageCount (unread
	 * by the caller), SiteId}, "Member": {"Key_<partner>": member}}.
	 */
	static JsonObject getMessageViewV2(Call c) {
		JsonArray a = c.args();
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : c.store.list("Chats")) {
			JsonObject chat = e.getAsJsonObject();
			List<JsonObject> mails = c.store.where("Mails", "ChatId", chat.get("ChatId").getAsString());
			if (partner(chat, c.uid) == 0 || mails.isEmpty()) {
				continue;
			}
			JsonObject last = mails.get(0);
			int unread = 0;
			for (JsonObject m : mails) {
				if (m.get("Addtime").getAsString().compareTo(last.get("Addtime").getAsString()) >= 0) {
					last = m;
				}
				if (m.get("SendMemberId").getAsLong() != c.uid && m.get("IsRead").getAsInt() == 0) {
					unread++;
				}
			}
			JsonObject row = chat.deepCopy();
			row.add("LastMessage", last.get("Message"));
			row.add("LastMessageTime", last.get("Addtime"));
			row.addProperty("MessageCount", unread);
			row.addProperty("SiteId", 10000);
			rows.add(row);
		}
		rows.sort(Comparator.comparing((JsonObject x) -> x.get("LastMessageTime").getAsString()).reversed());
		JsonObject page = Store.page(rows, a.get(0).getAsInt(), a.get(1).getAsInt());
		JsonObject members = new JsonObject();
		for (JsonElement e : page.getAsJsonArray("Data")) {
			long other = partner(e.getAsJsonObject(), c.uid);
			members.add("Key_" + other, c.store.member(other));
		}
		JsonObject r = new JsonObject();
		r.add("Message", page);
		r.add("Member", members);
		return Call.ok(r);
	}

	/**
	 * Params [ChatId, PageSize, PageIndex]: {"Message": page of the chat's mails, newest first,
	 * "Member": {"Key_<id>": member} for both sides}; the mails to the caller become read.
	 */
	static JsonObject getMailMessageV2(Call c) {
		JsonArray a = c.args();
		JsonObject chat = c.store.find("Chats", "ChatId", a.get(0).getAsString());
		if (chat == null || partner(chat, c.uid) == 0) {
			return Call.fail("会话不存在");
		}
		List<JsonObject> mails = new ArrayList<>();
		for (JsonObject m : c.store.where("Mails", "ChatId", chat.get("ChatId").getAsString())) {
			if (m.get("SendMemberId").getAsLong() != c.uid) {
				m.addProperty("IsRead", 1);
			}
			JsonObject mail = m.deepCopy();
			mail.remove("IsRead");
			mails.add(mail);
		}
		mails.sort(Comparator.comparing((JsonObject x) -> x.get("Addtime").getAsString()).reversed());
		JsonObject members = new JsonObject();
		members.add("Key_" + c.uid, c.store.member(c.uid));
		members.add("Key_" + partner(chat, c.uid), c.store.member(partner(chat, c.uid)));
		JsonObject r = new JsonObject();
		r.add("Message", Store.page(mails, a.get(1).getAsInt(), a.get(2).getAsInt()));
		r.add("Member", members);
		return Call.ok(r);
	}

	/** Params [ChatId, Message, MsgType]: the caller's mail, unread by the other side; Result is the mail. */
	static JsonObject sendMailMessage(Call c) {
		JsonArray a = c.args();
		JsonObject chat = c.store.find("Chats", "ChatId", a.get(0).getAsString());
		if (chat == null || partner(chat, c.uid) == 0) {
			return Call.fail("会话不存在");
		}
		JsonObject m = new JsonObject();
		m.addProperty("Id", c.store.nextId("Mails", "Id"));
		m.add("ChatId", chat.get("ChatId"));
		m.addProperty("SendMemberId", c.uid);
		m.add("Message", a.get(1));
		m.add("MsgType", a.get(2));
		m.addProperty("Addtime", Store.now());
		m.addProperty("HeadImg", "");
		m.addProperty("IsRead", 0);
		c.store.list("Mails").add(m);
		return Call.ok(m);
	}

	/**
	 * Params [PageSize, PageIndex]: page of the system messages to the caller (MemberId the caller's,
	 * or 0 for every member), newest first, as chat messages of ChatId "SystemMessage".
	 */
	static JsonObject getSystemMessage(Call c) {
		JsonArray a = c.args();
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : c.store.list("SystemMessages")) {
			JsonObject s = e.getAsJsonObject();
			long to = s.get("MemberId").getAsLong();
			if (c.uid != 0 && (to == 0 || to == c.uid)) {
				JsonObject m = new JsonObject();
				m.add("Id", s.get("Id"));
				m.addProperty("ChatId", "SystemMessage");
				m.addProperty("SendMemberId", 0);
				m.add("Message", s.get("Message"));
				m.addProperty("MsgType", "1");
				m.add("Addtime", s.get("Addtime"));
				m.addProperty("HeadImg", "");
				list.add(m);
			}
		}
		list.sort(Comparator.comparing((JsonObject x) -> x.get("Addtime").getAsString()).reversed());
		return Call.ok(Store.page(list, a.get(0).getAsInt(), a.get(1).getAsInt()));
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

	/** The chat between two members (either side may have opened it), or null. */
	static JsonObject chat(Store store, long one, long other) {
		for (JsonElement e : store.list("Chats")) {
			JsonObject chat = e.getAsJsonObject();
			if (partner(chat, one) == other) {
				return chat;
			}
		}
		return null;
	}

	/** The other side of a chat for uid, or 0 if uid is not in it. */
	static long partner(JsonObject chat, long uid) {
		long a = chat.get("MemberId").getAsLong();
		long b = chat.get("SendMemberId").getAsLong();
		return a == uid ? b : b == uid ? a : 0;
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
