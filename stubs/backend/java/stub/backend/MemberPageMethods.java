/** Stand-in for the app's backend server: a member's page (likes of the member, the chat with them, their venue). */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Map;

public class MemberPageMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Check_Member_Support", MemberPageMethods::checkMemberSupport);
		methods.put("Support_Member", MemberPageMethods::supportMember);
		methods.put("Get_Member_Support_Count", MemberPageMethods::getMemberSupportCount);
		methods.put("Get_Member_ChatId", MemberPageMethods::getMemberChatId);
		methods.put("Get_Venue_List_View_From_ID", MemberPageMethods::getVenueListViewFromId);
	}

	/** Params [memberId]: 1 if the caller has liked the member, else 0 (always 0 for a guest). */
	static JsonObject checkMemberSupport(Call c) {
		return Call.ok(liked(c, c.args().get(0).getAsLong()) ? 1 : 0);
	}

	/** Params [memberId]: the caller likes the member, once; Result is the member's new count. */
	static JsonObject supportMember(Call c) {
		long id = c.args().get(0).getAsLong();
		if (c.uid == 0 || c.store.find("Members", "MemberId", id) == null) {
			return Call.fail("请先登录");
		}
		if (liked(c, id)) {
			return Call.fail("您已经赞过了");
		}
		JsonObject s = new JsonObject();
		s.addProperty("MemberId", id);
		s.addProperty("SupportMemberId", c.uid);
		s.addProperty("Addtime", Store.now());
		c.store.list("MemberSupports").add(s);
		return Call.ok(c.store.where("MemberSupports", "MemberId", id).size());
	}

	/** Params [memberId]: [{"Support": the likes the member has received}]. */
	static JsonObject getMemberSupportCount(Call c) {
		JsonObject r = new JsonObject();
		r.addProperty("Support", c.store.where("MemberSupports", "MemberId", c.args().get(0).getAsLong()).size());
		JsonArray a = new JsonArray();
		a.add(r);
		return Call.ok(a);
	}

	/** Params [otherId]: the ChatId of the caller's chat with that member, made if absent; "" if there can be none. */
	static JsonObject getMemberChatId(Call c) {
		long other = c.args().get(0).getAsLong();
		if (c.uid == 0 || other == c.uid || c.store.find("Members", "MemberId", other) == null) {
			return Call.ok("");
		}
		JsonObject chat = MessageMethods.chat(c.store, c.uid, other);
		if (chat == null) {
			chat = new JsonObject();
			chat.addProperty("ChatId", c.store.nextId("Chats", "ChatId"));
			chat.addProperty("MemberId", c.uid);
			chat.addProperty("SendMemberId", other);
			c.store.list("Chats").add(chat);
		}
		return Call.ok(chat.get("ChatId").getAsString());
	}

	/** Params [venue Id] (a coach's VenueID): [the venue] ({Id, Title, Address, Lat, Lng, ...}), [] if unknown. */
	static JsonObject getVenueListViewFromId(Call c) {
		JsonArray a = new JsonArray();
		for (JsonObject v : c.store.where("Venues", "Id", c.args().get(0).getAsString())) {
			a.add(v);
		}
		return Call.ok(a);
	}

	private static boolean liked(Call c, long id) {
		for (JsonObject s : c.store.where("MemberSupports", "MemberId", id)) {
			if (s.get("SupportMemberId").getAsLong() == c.uid) {
				return true;
			}
		}
		return false;
	}
}
