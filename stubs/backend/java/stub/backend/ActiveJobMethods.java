/**
 * Stand-in for the app's backend server: publishing an activity, joining, liking and replying to
 * it, its sign-up and reply lists, its photos and the messages about a member's activities.
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class ActiveJobMethods {
	static void register(Map<String, Method> methods) {
		methods.put("Send_Active", ActiveJobMethods::sendActive);
		methods.put("Check_Member_Join_Active", ActiveJobMethods::checkMemberJoinActive);
		methods.put("Submit_Join", ActiveJobMethods::submitJoin);
		methods.put("Cancel_Join", ActiveJobMethods::cancelJoin);
		methods.put("Submit_Support", ActiveJobMethods::submitSupport);
		methods.put("Cancel_Support", ActiveJobMethods::cancelSupport);
		methods.put("Submit_Replay", ActiveJobMethods::submitReplay);
		methods.put("Get_Replay", ActiveJobMethods::getReplay);
		methods.put("Get_Join", ActiveJobMethods::getJoin);
		methods.put("Get_Active_Photos", ActiveJobMethods::getActivePhotos);
		methods.put("Get_Active_View", ActiveJobMethods::getActiveView);
		methods.put("Get_Support", ActiveJobMethods::getSupport);
		methods.put("Get_My_Active_Message_V2", ActiveJobMethods::getMyActiveMessageV2);
	}

	/** Params [Title, Type, TagId, BeginTime, Remark, Country, Province, City, Lat, Lng]: the new activity's Id; an empty title is refused. */
	static JsonObject sendActive(Call c) {
		JsonArray a = c.args();
		if (text(a, 0).trim().isEmpty()) {
			return Call.fail("请输入活动标题");
		}
		JsonObject r = new JsonObject();
		r.addProperty("Id", c.store.nextId("Activities", "Id"));
		r.addProperty("MemberId", c.uid);
		r.addProperty("Title", text(a, 0));
		r.addProperty("Type", a.get(1).getAsInt());
		r.addProperty("TagId", a.get(2).getAsInt());
		r.addProperty("BeginTime", text(a, 3));
		r.addProperty("AddTime", Store.now());
		r.addProperty("Remark", text(a, 4));
		r.addProperty("Country", text(a, 5));
		r.addProperty("Province", text(a, 6));
		r.addProperty("City", text(a, 7));
		r.addProperty("Address", "");
		r.addProperty("Lat", a.get(8).getAsDouble());
		r.addProperty("Lng", a.get(9).getAsDouble());
		r.addProperty("VenueID", "");
		r.addProperty("Price", 0);
		r.add("Photos", new JsonArray());
		c.store.list("Activities").add(r);
		return Call.ok(r.get("Id").getAsString());
	}

	/** Params [ActiveId]: whether the caller has joined it. */
	static JsonObject checkMemberJoinActive(Call c) {
		return Call.ok(join(c, c.args().get(0).getAsString()) != null);
	}

	/** Params [ActiveId, Message]: the caller joins (once); the publisher gets a message (Action 1). */
	static JsonObject submitJoin(Call c) {
		JsonArray a = c.args();
		String active = a.get(0).getAsString();
		if (join(c, active) != null) {
			return Call.fail("您已经报名了该活动");
		}
		JsonObject r = record(c, "Joins", active);
		r.addProperty("Message", text(a, 1));
		message(c, active, "", 1);
		return Call.ok(r.get("Id").getAsString());
	}

	/** Params [ActiveId]: the caller leaves; the publisher gets a message (Action 2). */
	static JsonObject cancelJoin(Call c) {
		String active = c.args().get(0).getAsString();
		JsonObject r = join(c, active);
		if (r == null) {
			return Call.fail("您还没有报名该活动");
		}
		c.store.list("Joins").remove(r);
		message(c, active, "", 2);
		return Call.ok(active);
	}

	/** Params [ActiveId]: the caller likes it (once). */
	static JsonObject submitSupport(Call c) {
		String active = c.args().get(0).getAsString();
		if (support(c, active) != null) {
			return Call.fail("您已经赞过了");
		}
		JsonObject r = new JsonObject();
		r.addProperty("ActiveId", active);
		r.addProperty("MemberId", c.uid);
		r.addProperty("Addtime", Store.now());
		c.store.list("Supports").add(r);
		return Call.ok(active);
	}

	/** Params [ActiveId]: the caller takes the like back. */
	static JsonObject cancelSupport(Call c) {
		String active = c.args().get(0).getAsString();
		JsonObject r = support(c, active);
		if (r == null) {
			return Call.fail("您还没有赞过");
		}
		c.store.list("Supports").remove(r);
		return Call.ok(active);
	}

	/** Params [ActiveId]: whether the caller has liked it. */
	static JsonObject getSupport(Call c) {
		return Call.ok(support(c, c.args().get(0).getAsString()) != null);
	}

	/** Params [ActiveId]: the activity with its current counts, in a list (empty when there is none). */
	static JsonObject getActiveView(Call c) {
		JsonArray result = new JsonArray();
		JsonObject activity = c.store.find("Activities", "Id", c.args().get(0).getAsString());
		if (activity != null) {
			result.add(c.store.activity(activity));
		}
		return Call.ok(result);
	}

	/** Params [ActiveId, Message]: a reply by the caller; the publisher gets it as a message (Action 0). */
	static JsonObject submitReplay(Call c) {
		JsonArray a = c.args();
		String active = a.get(0).getAsString();
		JsonObject r = record(c, "Replies", active);
		r.addProperty("Message", text(a, 1));
		message(c, active, text(a, 1), 0);
		return Call.ok(r.get("Id").getAsString());
	}

	/** Params [ActiveId, PageSize, PageIndex]: a page of its replies, newest first. */
	static JsonObject getReplay(Call c) {
		return newestPage(c, "Replies");
	}

	/** Params [ActiveId, PageSize, PageIndex]: a page of its joins, newest first. */
	static JsonObject getJoin(Call c) {
		return newestPage(c, "Joins");
	}

	/** Params ["ActiveId", ...]: one {"ActiveId", "Data": photos} per id sent, in order. */
	static JsonObject getActivePhotos(Call c) {
		JsonArray result = new JsonArray();
		for (JsonElement id : c.args()) {
			JsonObject activity = c.store.find("Activities", "Id", id.getAsString());
			JsonObject p = new JsonObject();
			p.add("ActiveId", id);
			p.add("Data", activity == null ? new JsonArray() : activity.getAsJsonArray("Photos").deepCopy());
			result.add(p);
		}
		return Call.ok(result);
	}

	/**
	 * Params [PageSize, PageIndex]: the messages about the caller's activities, newest first, each
	 * with its sender's Role and Sex: {"Message": page (PageCount at least 1), "Active":
	 * {"Key_<ActiveId>": activity}, "Member": {"Key_<MemberId>": sender}}.
	 */
	static JsonObject getMyActiveMessageV2(Call c) {
		JsonArray a = c.args();
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject m : MessageMethods.activeMessages(c.store, c.uid)) {
			list.add(m.deepCopy());
		}
		list.sort(NEWEST);
		JsonObject page = Store.page(list, a.get(0).getAsInt(), a.get(1).getAsInt());
		page.addProperty("PageCount", Math.max(1, page.get("PageCount").getAsInt()));
		JsonObject actives = new JsonObject();
		JsonObject members = new JsonObject();
		for (JsonElement e : page.getAsJsonArray("Data")) {
			JsonObject m = e.getAsJsonObject();
			JsonObject sender = c.store.member(m.get("MemberId").getAsLong());
			m.add("Role", sender.get("Role"));
			m.add("Sex", sender.get("UserSex"));
			members.add("Key_" + m.get("MemberId").getAsLong(), sender);
			String active = m.get("ActiveId").getAsString();
			actives.add("Key_" + active, c.store.activity(c.store.find("Activities", "Id", active)));
		}
		JsonObject r = new JsonObject();
		r.add("Message", page);
		r.add("Active", actives);
		r.add("Member", members);
		return Call.ok(r);
	}

	/** Newest Addtime first; records of one second by Id, highest first. */
	private static final Comparator<JsonObject> NEWEST = Comparator
			.comparing((JsonObject x) -> x.get("Addtime").getAsString())
			.thenComparingLong(x -> Long.parseLong(x.get("Id").getAsString())).reversed();

	private static JsonObject newestPage(Call c, String section) {
		JsonArray a = c.args();
		List<JsonObject> list = c.store.where(section, "ActiveId", a.get(0).getAsString());
		list.sort(NEWEST);
		return Call.ok(Store.page(list, a.get(1).getAsInt(), a.get(2).getAsInt()));
	}

	private static JsonObject join(Call c, String active) {
		for (JsonObject r : c.store.where("Joins", "ActiveId", active)) {
			if (r.get("MemberId").getAsLong() == c.uid) {
				return r;
			}
		}
		return null;
	}

	private static JsonObject support(Call c, String active) {
		for (JsonObject r : c.store.where("Supports", "ActiveId", active)) {
			if (r.get("MemberId").getAsLong() == c.uid) {
				return r;
			}
		}
		return null;
	}

	/** A new record {Id, ActiveId, MemberId: caller, Addtime: now} added to the section. */
	private static JsonObject record(Call c, String section, String active) {
		JsonObject r = new JsonObject();
		r.addProperty("Id", c.store.nextId(section, "Id"));
		r.addProperty("ActiveId", active);
		r.addProperty("MemberId", c.uid);
		r.addProperty("Addtime", Store.now());
		c.store.list(section).add(r);
		return r;
	}

	/** An activity message from the caller to the activity's publisher. */
	private static void message(Call c, String active, String content, int action) {
		JsonObject r = record(c, "ActiveMessages", active);
		r.addProperty("Content", content);
		r.addProperty("Action", action);
		r.addProperty("Extend", 0);
	}

	/** The text at i; a null the client sent is kept as "". */
	private static String text(JsonArray a, int i) {
		return a.get(i).isJsonNull() ? "" : a.get(i).getAsString();
	}
}
