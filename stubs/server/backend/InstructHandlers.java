// Stand-in backend (test code): the urls of instructions (指令): create, detail, modify, state
// changes, progress comments, linked essays, the creator's list, the executor's to-do list and the
// state dictionary. Instructions are rows of "dictates" shaped like InstructListItemInfo/Dictate
// {title, beginTime, endTime (yyyyMMddHHmmss), executant (ids csv), executantName, joinUserIds,
// content, state, stateName, createName, createTime}, plus _createId, _userId (first executant),
// _done and _schedule (the progress entries, InstructProgressInfo).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class InstructHandlers {
	private InstructHandlers() {
	}

	/** State code, name; "continue" is a state a filter does not offer. */
	static final String[][] STATES = { { "waittingHandle", "待办" }, { "accomplish", "完成" }, { "continue", "继续执行" },
			{ "end", "结束" }, { "cancel", "取消" }, { "overdue", "过期" } };

	static void register(BackendServer s) {
		s.handle("cm/bizDictate/findDictateStates", InstructHandlers::states);
		s.handle("cm/bizDictate/saveDictate", c -> save(c, new JsonObject()));
		s.handle("cm/bizDictate/dictateModifySave", c -> save(c, own(c, dictate(c, "id"))));
		s.handle("cm/bizDictate/findDictateInfo", InstructHandlers::detail);
		s.handle("cm/bizDictate/dictateStateSet", InstructHandlers::setState);
		s.handle("cm/bizDictate/dictateComment", InstructHandlers::comment);
		s.handle("cm/bizDictate/dictateEssay", InstructHandlers::linkEssays);
		s.handle("cm/bizDictate/findPageList", c -> list(c, false));
		s.handle("biz/bizDoDictate/findPageList", c -> list(c, true));
		s.handle("cm/bizDictate/findEssayPageList", InstructHandlers::essays);
	}

	/** AssociateEssayListItemRequestBean {page, rows, senceCode, fromCreateTime, toCreatTime, underIds, mine}: mine 1 = the user's essays. */
	static JsonElement essays(Call c) throws ApiException {
		String users = c.num("mine", 0) == 1 ? String.valueOf(uid(c)) : c.str("underIds");
		if (users != null)
			c.body.addProperty("userIds", users);
		return EssayHandlers.list(c, c.str("senceCode"), c.str("fromCreateTime"), c.str("toCreatTime"), false);
	}

	static String compactNow() {
		return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
	}

	static JsonElement states(Call c) {
		JsonArray out = new JsonArray();
		for (String[] st : STATES) {
			JsonObject o = new JsonObject();
			o.addProperty("code", st[0]);
			o.addProperty("name", st[1]);
			out.add(o);
		}
		return out;
	}

	private static JsonObject dictate(Call c, String key) throws ApiException {
		JsonObject d = c.store.byId("dictates", c.num(key, 0));
		if (d == null || d.get("companyId").getAsLong() != c.user.get("companyId").getAsLong())
			throw new ApiException(ApiException.NOT_FOUND, "指令不存在");
		return d;
	}

	private static long uid(Call c) {
		return c.user.get("id").getAsLong();
	}

	private static JsonObject own(Call c, JsonObject d) throws ApiException {
		if (!d.has("_createId") || d.get("_createId").getAsLong() != uid(c))
			throw new ApiException(ApiException.BAD_INPUT, "只有创建人可以修改该指令");
		return d;
	}

	private static List<String> executants(JsonObject d) {
		return d.has("executant") ? Arrays.asList(d.get("executant").getAsString().split(",")) : new ArrayList<>();
	}

	private static void state(JsonObject d, String code) {
		for (String[] st : STATES)
			if (st[0].equals(code)) {
				d.addProperty("state", code);
				d.addProperty("stateName", st[1]);
			}
		d.addProperty("_done", !"waittingHandle".equals(code) && !"continue".equals(code));
	}

	/** The user's to-do instructions (any of their executors is the user), overdue ones marked. */
	static List<JsonObject> todo(Call c) {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject d : c.store.where("dictates", "companyId", c.user.get("companyId").getAsLong()))
			if (executants(current(d)).contains(String.valueOf(uid(c))))
				out.add(d);
		return out;
	}

	/** An open instruction past its end time is overdue. */
	private static JsonObject current(JsonObject d) {
		String st = d.get("state").getAsString();
		if (("waittingHandle".equals(st) || "continue".equals(st)) && d.get("endTime").getAsString().compareTo(compactNow()) < 0)
			state(d, "overdue");
		return d;
	}

	private static String names(Call c, String ids) throws ApiException {
		List<String> out = new ArrayList<>();
		if (ids != null)
			for (String id : ids.split(",")) {
				JsonObject u = c.store.byId("users", Long.parseLong(id.trim()));
				if (u == null || u.get("companyId").getAsLong() != c.user.get("companyId").getAsLong())
					throw new ApiException(ApiException.BAD_INPUT, "人员不存在: " + id);
				out.add(u.get("name").getAsString());
			}
		return String.join(",", out);
	}

	/** NewInstructRequestBean / EditInstructRequestBean {id?, title, beginTime, endTime, executant, joinUserIds, content}. */
	static JsonElement save(Call c, JsonObject d) throws ApiException {
		String title = c.need("title");
		String begin = c.need("beginTime");
		String end = c.need("endTime");
		String executant = c.need("executant");
		if (end.compareTo(begin) <= 0)
			throw new ApiException(ApiException.BAD_INPUT, "结束时间必须晚于开始时间");
		d.addProperty("title", title);
		d.addProperty("beginTime", begin);
		d.addProperty("endTime", end);
		d.addProperty("executantName", names(c, executant));
		d.addProperty("executant", executant);
		d.addProperty("joinUserIds", c.str("joinUserIds"));
		d.addProperty("content", c.str("content"));
		d.addProperty("_userId", Long.parseLong(executant.split(",")[0].trim()));
		if (!d.has("id")) {
			d.add("companyId", c.user.get("companyId"));
			d.add("_createId", c.user.get("id"));
			d.add("createName", c.user.get("name"));
			d.addProperty("createTime", compactNow());
			d.add("_schedule", new JsonArray());
			state(d, "waittingHandle");
			c.store.insert("dictates", d);
			ScheduleHandlers.addMessage(c, "dictate", "followDictate", d.get("id"), c.user.get("name").getAsString() + "发布了指令：" + title,
					executant, c.str("joinUserIds"));
		} else {
			String st = d.get("state").getAsString();
			// A new end time reopens an overdue instruction.
			if ("overdue".equals(st) && end.compareTo(compactNow()) > 0)
				state(d, "waittingHandle");
			c.store.touch(d);
		}
		return null;
	}

	/** GetInstructDetailRequestBean {id} -> InstructInfo {dictate, dictateUsers, schedule, essayIds}. */
	static JsonElement detail(Call c) throws ApiException {
		JsonObject d = current(dictate(c, "id"));
		JsonObject dictate = Store.pub(d);
		boolean followed = false;
		for (JsonObject f : c.store.where("follows", "_userId", uid(c)))
			followed |= "followDictate".equals(f.get("followType").getAsString()) && f.get("sourceId").equals(d.get("id"));
		dictate.addProperty("isFollow", followed ? 1 : 0);
		JsonArray users = new JsonArray();
		String join = d.has("joinUserIds") && !d.get("joinUserIds").isJsonNull() ? d.get("joinUserIds").getAsString() : "";
		for (String id : join.isEmpty() ? new String[0] : join.split(",")) {
			JsonObject u = c.store.byId("users", Long.parseLong(id.trim()));
			JsonObject o = new JsonObject();
			o.addProperty("userId", Long.parseLong(id.trim()));
			o.add("dictateId", d.get("id"));
			o.addProperty("userName", u == null ? id : u.get("name").getAsString());
			users.add(o);
		}
		JsonArray schedule = d.has("_schedule") ? d.getAsJsonArray("_schedule") : new JsonArray();
		List<String> essayIds = new ArrayList<>();
		for (JsonElement e : schedule)
			if (e.getAsJsonObject().get("scheduleType").getAsInt() == 1)
				essayIds.add(e.getAsJsonObject().get("id").getAsString());
		JsonObject out = new JsonObject();
		out.add("dictate", dictate);
		out.add("dictateUsers", users);
		out.add("schedule", schedule.size() == 0 ? null : schedule.deepCopy());
		out.addProperty("essayIds", String.join(",", essayIds));
		return out;
	}

	/**
	 * SetInstructStateRequestBean {id, state}: the creator cancels an open instruction, ends or
	 * continues an accomplished one; an executor accomplishes an open one.
	 */
	static JsonElement setState(Call c) throws ApiException {
		JsonObject d = current(dictate(c, "id"));
		String to = c.need("state");
		String from = d.get("state").getAsString();
		boolean open = "waittingHandle".equals(from) || "continue".equals(from);
		boolean creator = d.get("_createId").getAsLong() == uid(c);
		boolean ok;
		if ("cancel".equals(to))
			ok = creator && open;
		else if ("accomplish".equals(to))
			ok = executants(d).contains(String.valueOf(uid(c))) && open;
		else if ("end".equals(to) || "continue".equals(to))
			ok = creator && "accomplish".equals(from);
		else
			throw new ApiException(ApiException.BAD_INPUT, "状态不正确: " + to);
		if (!ok)
			throw new ApiException(ApiException.BAD_INPUT, "当前状态（" + d.get("stateName").getAsString() + "）不能执行该操作");
		state(d, to);
		c.store.touch(d);
		return null;
	}

	/** CommentRequest {content, dictateId}: a progress entry (scheduleType 2) by the user. */
	static JsonElement comment(Call c) throws ApiException {
		JsonObject d = dictate(c, "dictateId");
		JsonObject p = new JsonObject();
		p.addProperty("id", d.getAsJsonArray("_schedule").size() + 1);
		p.addProperty("scheduleType", 2);
		p.addProperty("content", c.need("content"));
		p.add("createName", c.user.get("name"));
		p.addProperty("createTime", compactNow());
		d.getAsJsonArray("_schedule").add(p);
		return null;
	}

	/** AssociateEssayRequestBean {dictateId, essayIds}: each essay not yet linked becomes an entry of scheduleType 1. */
	static JsonElement linkEssays(Call c) throws ApiException {
		JsonObject d = dictate(c, "dictateId");
		JsonArray schedule = d.getAsJsonArray("_schedule");
		for (String id : c.need("essayIds").split(",")) {
			boolean linked = false;
			for (JsonElement e : schedule)
				linked |= e.getAsJsonObject().get("scheduleType").getAsInt() == 1 && e.getAsJsonObject().get("id").getAsString().equals(id);
			if (linked)
				continue;
			JsonObject essay = c.store.byId("essays", Long.parseLong(id));
			JsonObject p = new JsonObject();
			p.addProperty("id", Long.parseLong(id));
			p.addProperty("scheduleType", 1);
			for (String k : new String[] { "content", "senceName", "createName", "createTime" })
				if (essay != null && essay.has(k))
					p.add(k, essay.get(k));
			if (!p.has("createName"))
				p.add("createName", c.user.get("name"));
			if (!p.has("createTime"))
				p.addProperty("createTime", compactNow());
			schedule.add(p);
		}
		return null;
	}

	/**
	 * InstructListItemRequestBean {page, rows, state, startTime, endTime, underIds}: the instructions
	 * the user (or the given subordinates) created; ScheduleInstructListItemRequestBean (todo): those
	 * the user carries out. state is a csv of codes; times bound createTime.
	 */
	static JsonElement list(Call c, boolean todo) throws ApiException {
		String under = c.str("underIds");
		List<String> creators = Arrays.asList((under != null ? under : String.valueOf(uid(c))).split(","));
		String states = c.str("state");
		String from = c.str("startTime");
		String to = c.str("endTime");
		List<JsonObject> rows = new ArrayList<>();
		List<JsonObject> all = c.store.where("dictates", "companyId", c.user.get("companyId").getAsLong());
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject d = current(all.get(i));
			boolean mine = todo ? executants(d).contains(String.valueOf(uid(c)))
					: d.has("_createId") && creators.contains(d.get("_createId").getAsString());
			String created = d.get("createTime").getAsString();
			if (!mine || (states != null && !Arrays.asList(states.split(",")).contains(d.get("state").getAsString()))
					|| (from != null && created.compareTo(from) < 0) || (to != null && created.compareTo(to) > 0))
				continue;
			JsonObject o = Store.pub(d);
			boolean followed = false;
			for (JsonObject f : c.store.where("follows", "_userId", uid(c)))
				followed |= "followDictate".equals(f.get("followType").getAsString()) && f.get("sourceId").equals(d.get("id"));
			o.addProperty("isFollow", followed ? 1 : 0);
			rows.add(o);
		}
		int page = (int) c.num("page", 1);
		int size = (int) c.num("rows", 15);
		JsonArray out = new JsonArray();
		for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++)
			out.add(rows.get(i));
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		data.add("rows", out);
		return data;
	}
}
