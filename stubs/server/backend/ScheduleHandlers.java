// Stand-in backend (test code): the urls of the to-do tab's messages (six kinds, read marks,
// delete, unread counts), announcements and followed items (follow, unfollow, six lists).
// Messages are rows of "messages" {_userId, _kind, _sourceId, followType, msgContent, createTime,
// _done = read}, added through addMessage by the handlers that store a job; follows are rows of
// "follows" {_userId, followType, sourceId (of followAudit: the approval step)}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class ScheduleHandlers {
	private ScheduleHandlers() {
	}

	/** Message kinds: list url part, unread code. */
	private static final String[][] KINDS = { { "dictate", "dictateFindpageList", "dictateAt" },
			{ "plan", "planFindpageList", "planAt" }, { "application", "applicaitonFindpageList", "applicationAt" },
			{ "essay", "essayFindpageList", "essayAt" }, { "notice", "noticeFindpageList", "noticeAt" },
			{ "track", "trackFindpageList", "trackAt" } };

	static void register(BackendServer s) {
		for (String[] k : KINDS)
			s.handle("biz/bizMessage/" + k[1], c -> messages(c, k[0]));
		s.handle("biz/bizMessage/setRead", ScheduleHandlers::setRead);
		s.handle("biz/bizMessage/deleteMessage", ScheduleHandlers::deleteMessages);
		s.handle("biz/bizMessage/unreadCount", ScheduleHandlers::unreadCount);
		s.handle("biz/bizNotice/findById", ScheduleHandlers::notice);
		s.handle("biz/bizFollow/follow", ScheduleHandlers::follow);
		s.handle("biz/bizFollow/cancel", ScheduleHandlers::cancelFollow);
		s.handle("biz/bizFollow/dictateFindpageList", c -> follows(c, "dictates", "followDictate"));
		s.handle("biz/bizFollow/planFindpageList", c -> follows(c, "plans", "followPlan"));
		s.handle("biz/bizFollow/findApplicationPageList", c -> follows(c, "applications", "followReq", "followAudit"));
		s.handle("biz/bizFollow/essayFindpageList", c -> follows(c, "essays", "followEssay"));
		s.handle("biz/bizFollow/findNoticePageList", c -> follows(c, "notices", "followNotice"));
		s.handle("biz/bizFollow/findTrackPageList", c -> follows(c, null, "followTrack", "followSchedule", "followScheduleRemind"));
	}

	private static List<JsonObject> mine(Call c, String table) {
		return c.store.where(table, "_userId", c.user.get("id").getAsLong());
	}

	/** {page, rows} -> {total, rows} of one page, in the list's order. */
	private static JsonElement page(Call c, List<JsonObject> all) throws ApiException {
		int rows = (int) c.num("rows", 15), page = (int) c.num("page", 1);
		if (rows < 1 || page < 1)
			throw new ApiException(ApiException.BAD_INPUT, "分页参数不正确");
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * rows, n = 0; i < all.size() && n < rows; i++, n++)
			out.add(all.get(i));
		JsonObject data = new JsonObject();
		data.addProperty("total", all.size());
		data.add("rows", out);
		return data;
	}

	/** Message*ListItemRequestBean {page, rows} -> MessageListItemResultBean {total, rows: [MessageInfo]}. */
	static JsonElement messages(Call c, String kind) throws ApiException {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject m : mine(c, "messages"))
			if (m.has("_kind") && kind.equals(m.get("_kind").getAsString())) {
				JsonObject info = Store.pub(m);
				info.add("msgId", m.get("id"));
				info.add("id", m.get("_sourceId"));
				info.addProperty("readState", m.get("_done").getAsBoolean() ? 1 : 0);
				out.add(info);
			}
		out.sort((x, y) -> y.get("createTime").getAsString().compareTo(x.get("createTime").getAsString()));
		return page(c, out);
	}

	/**
	 * A stored job's to-do message: an unread row of the kind's list (followType picks its detail screen, sourceId
	 * is the id that screen loads) for each person of the comma-joined ids, once each and not for the sender.
	 */
	static void addMessage(Call c, String kind, String followType, JsonElement sourceId, String text, String... persons) {
		Set<String> to = new LinkedHashSet<>();
		for (String ids : persons)
			for (String id : ids == null ? new String[0] : ids.split(","))
				if (!id.trim().isEmpty() && !id.trim().equals(c.user.get("id").getAsString()))
					to.add(id.trim());
		for (String id : to) {
			JsonObject m = new JsonObject();
			m.add("companyId", c.user.get("companyId"));
			m.addProperty("_userId", Long.parseLong(id));
			m.addProperty("_done", false);
			m.addProperty("_kind", kind);
			m.add("_sourceId", sourceId);
			m.addProperty("followType", followType);
			m.addProperty("msgContent", text);
			m.addProperty("createTime", InstructHandlers.compactNow());
			c.store.insert("messages", m);
		}
	}

	private static JsonObject message(Call c, long msgId) throws ApiException {
		JsonObject m = c.store.byId("messages", msgId);
		if (m == null || m.get("_userId").getAsLong() != c.user.get("id").getAsLong())
			throw new ApiException(ApiException.NOT_FOUND, "消息不存在");
		return m;
	}

	/** SetMessageReadStateRequestBean {msgId}. */
	static JsonElement setRead(Call c) throws ApiException {
		message(c, c.num("msgId", 0)).addProperty("_done", true);
		return null;
	}

	/** DeleteMessageRequestBean {msgIds: "1,2," (a trailing comma is allowed)}. */
	static JsonElement deleteMessages(Call c) throws ApiException {
		List<JsonObject> rows = new ArrayList<>();
		for (String id : Arrays.asList(c.need("msgIds").split(","))) {
			if (id.trim().isEmpty())
				continue;
			try {
				rows.add(message(c, Long.parseLong(id.trim())));
			} catch (NumberFormatException e) {
				throw new ApiException(ApiException.BAD_INPUT, "msgIds格式不正确");
			}
		}
		for (JsonObject m : rows)
			m.addProperty("_deleted", true);
		c.message = "删除成功";
		return null;
	}

	/** GetUnreadMessageRequestBean {} -> [Message {code, count}], one per kind. */
	static JsonElement unreadCount(Call c) {
		JsonArray out = new JsonArray();
		for (String[] k : KINDS) {
			int n = 0;
			for (JsonObject m : mine(c, "messages"))
				if (k[0].equals(m.get("_kind").getAsString()) && !m.get("_done").getAsBoolean())
					n++;
			JsonObject o = new JsonObject();
			o.addProperty("code", k[2]);
			o.addProperty("count", n);
			out.add(o);
		}
		return out;
	}

	private static JsonObject followOf(Call c, String type, long sourceId) {
		for (JsonObject f : mine(c, "follows"))
			if (f.get("followType").getAsString().equals(type) && f.get("sourceId").getAsLong() == sourceId)
				return f;
		return null;
	}

	/** GetAnnounceDetailRequestBean {id} -> AnnounceInfo of the user's company. */
	static JsonElement notice(Call c) throws ApiException {
		JsonObject n = c.store.byId("notices", c.num("id", 0));
		if (n == null || n.get("companyId").getAsLong() != c.user.get("companyId").getAsLong())
			throw new ApiException(ApiException.NOT_FOUND, "公告不存在");
		JsonObject out = Store.pub(n);
		out.addProperty("isFollow", followOf(c, "followNotice", n.get("id").getAsLong()) != null);
		return out;
	}

	/** AddAttendRequestBean {followType, sourceId}. */
	static JsonElement follow(Call c) throws ApiException {
		String type = c.need("followType");
		long id = c.num("sourceId", 0);
		if (id == 0)
			throw new ApiException(ApiException.BAD_INPUT, "sourceId不能为空");
		if (followOf(c, type, id) != null)
			throw new ApiException(ApiException.CONFLICT, "已关注");
		JsonObject f = new JsonObject();
		f.add("_userId", c.user.get("id"));
		f.addProperty("followType", type);
		f.addProperty("sourceId", id);
		f.addProperty("_done", false);
		c.store.insert("follows", f);
		c.message = "关注成功";
		return null;
	}

	/** CancelAttendRequestBean {followType, sourceId}. */
	static JsonElement cancelFollow(Call c) throws ApiException {
		JsonObject f = followOf(c, c.need("followType"), c.num("sourceId", 0));
		if (f == null)
			throw new ApiException(ApiException.NOT_FOUND, "未关注该项");
		f.addProperty("_deleted", true);
		c.message = "已取消关注";
		return null;
	}

	/**
	 * Attend*ListItemRequestBean {page, rows} -> {total, rows}: the followed rows of the table
	 * (marked followed), or for tracks AttendCustomInfo {followType, sourceId, createTime, messageContent}.
	 */
	static JsonElement follows(Call c, String table, String... types) throws ApiException {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject f : mine(c, "follows")) {
			String type = f.get("followType").getAsString();
			if (!Arrays.asList(types).contains(type))
				continue;
			// a followAudit's source is an approval step: its row shows the step's application
			JsonObject step = "followAudit".equals(type) ? c.store.byId("audits", f.get("sourceId").getAsLong()) : null;
			JsonObject src = c.store.byId(table != null ? table : "followTrack".equals(type) ? "tracks" : "crmSchedules",
					(step != null && step.has("applicationId") ? step.get("applicationId") : f.get("sourceId")).getAsLong());
			if (src == null)
				continue;
			JsonObject row = table != null ? Store.pub(src) : new JsonObject();
			if (table == null) {
				String[] item = customItem(c.store, type, src);
				row.add("followType", f.get("followType"));
				row.add("sourceId", f.get("sourceId"));
				row.addProperty("createTime", item[1]);
				row.addProperty("messageContent", item[0]);
			} else {
				row.add("id", f.get("sourceId"));
				row.add("followType", f.get("followType"));
				// ApplyListItemInfo keeps isFollow as a boolean, the other items as 0/1.
				if ("applications".equals(table))
					row.addProperty("isFollow", true);
				else
					row.addProperty("isFollow", 1);
			}
			out.add(row);
		}
		return page(c, out);
	}

	/** A follow-up record (followTrack) or a CRM schedule as the to-do lists show it: {text, compact time}. */
	static String[] customItem(Store store, String type, JsonObject r) {
		JsonObject client = store.byId("clients", r.get("clientId").getAsLong());
		String name = client == null ? "" : client.get("shortName").getAsString();
		if ("followTrack".equals(type))
			return new String[] { r.get("trackPersonName").getAsString() + "跟进了" + name + "：" + text(r, "content"), r.get("trackTime").getAsString() };
		return new String[] { name + "的日程：" + text(r, "taskDescription"), r.get("deadline").getAsString() };
	}

	private static String text(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
	}
}
