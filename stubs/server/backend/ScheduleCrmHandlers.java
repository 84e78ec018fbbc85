// Stand-in backend (test code): the CRM schedule urls (days with schedules, one day's list, detail,
// save/edit). Written from GetOrderDateRequestBean, ScheduleListItemRequestBean,
// GetScheduleDetailRequestBean, NewScheduleRequestBean, EditScheduleRequestBean and the result
// beans (OrderDate, ScheduleListItemInfo, ScheduleInfo). Schedules are rows of "crmSchedules"
// {companyId, createBy, clientId, deadline, remindTime (yyyyMMddHHmmss), isImportant, participant
// (comma-joined user ids), taskDescription, trackId}; a user sees the ones made by or for them.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public final class ScheduleCrmHandlers {
	private ScheduleCrmHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("crm/CrmSchedule/findDateHasSchedule", ScheduleCrmHandlers::days);
		s.handle("crm/CrmSchedule/findOneDateScheduleInPage", ScheduleCrmHandlers::day);
		s.handle("crm/CrmSchedule/findDetailById", ScheduleCrmHandlers::detail);
		s.handle("crm/CrmSchedule/save", ScheduleCrmHandlers::save);
	}

	/** {} -> [OrderDate {deadline}], one per day that has a schedule. */
	static JsonElement days(Call c) {
		Set<String> days = new TreeSet<>();
		JsonArray out = new JsonArray();
		for (JsonObject r : mine(c))
			if (days.add(r.get("deadline").getAsString().substring(0, 8))) {
				JsonObject d = new JsonObject();
				d.add("deadline", r.get("deadline"));
				out.add(d);
			}
		return out;
	}

	/** {page, rows, start, end} -> {total, rows: [ScheduleListItemInfo]} by deadline. */
	static JsonElement day(Call c) throws ApiException {
		long start = c.num("start", 0), end = c.num("end", Long.MAX_VALUE);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : mine(c)) {
			long deadline = r.get("deadline").getAsLong();
			if (deadline >= start && deadline <= end)
				rows.add(r);
		}
		rows.sort((a, b) -> a.get("deadline").getAsString().compareTo(b.get("deadline").getAsString()));
		int page = (int) c.num("page", 1), size = (int) c.num("rows", 15);
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++) {
			JsonObject r = rows.get(i), item = new JsonObject();
			JsonObject client = c.store.byId("clients", r.get("clientId").getAsLong());
			item.add("id", r.get("id"));
			item.add("trackId", r.get("trackId"));
			item.addProperty("taskType", r.get("isImportant").getAsBoolean() ? "重要日程" : "日程");
			item.add("deadline", r.get("deadline"));
			item.addProperty("clientShortName", client == null ? "" : client.get("shortName").getAsString());
			out.add(item);
		}
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		data.add("rows", out);
		return data;
	}

	/** {id, type} -> ScheduleInfo, with the customer, participants' names and the follow state. */
	static JsonElement detail(Call c) throws ApiException {
		JsonObject r = schedule(c), out = Store.pub(r);
		JsonObject client = c.store.byId("clients", r.get("clientId").getAsLong());
		out.addProperty("clientName", client == null ? "" : client.get("name").getAsString());
		out.addProperty("isDelete", client == null);
		if (client != null && client.has("level")) {
			out.add("level", client.get("level"));
			for (JsonObject d : c.store.where("dicts", "type", "ClientLevel"))
				if (d.get("dictCode").getAsString().equals(client.get("level").getAsString()))
					out.add("levelValue", d.get("dictValue"));
		}
		List<String> names = new ArrayList<>();
		for (String id : text(r, "participant").split(","))
			if (!id.isEmpty() && c.store.byId("users", Long.parseLong(id)) != null)
				names.add(c.store.byId("users", Long.parseLong(id)).get("name").getAsString());
		out.addProperty("participantName", String.join(",", names));
		List<String> types = c.str("type") != null ? Arrays.asList(c.str("type")) : Arrays.asList("followSchedule", "followScheduleRemind");
		boolean follow = false;
		for (JsonObject f : c.store.where("follows", "sourceId", r.get("id").getAsString()))
			follow |= types.contains(f.get("followType").getAsString()) && f.get("_userId").getAsString().equals(c.user.get("id").getAsString());
		out.addProperty("isFollow", follow);
		return out;
	}

	/** Without id a new schedule of one customer; with id an edit of an open schedule by its maker. */
	static JsonElement save(Call c) throws ApiException {
		String now = new SimpleDateFormat("yyyyMMddHHmm00").format(new Date());
		JsonObject row;
		String deadline;
		if (c.num("id", 0) != 0) {
			row = schedule(c);
			deadline = row.get("deadline").getAsString();
			if (!row.get("createBy").getAsString().equals(c.user.get("id").getAsString()))
				throw new ApiException(ApiException.BAD_INPUT, "只有日程的创建人可以修改");
			if (row.has("trackId") && !row.get("trackId").isJsonNull() || deadline.compareTo(now) < 0)
				throw new ApiException(ApiException.BAD_INPUT, "日程已跟踪或已过期，不能修改");
		} else {
			JsonObject client = c.store.byId("clients", c.num("clientId", 0));
			if (client == null || !client.get("companyId").getAsString().equals(c.user.get("companyId").getAsString()))
				throw new ApiException(ApiException.BAD_INPUT, "请选择一个客户");
			deadline = c.need("deadline");
			if (deadline.compareTo(now) < 0)
				throw new ApiException(ApiException.BAD_INPUT, "截止时间不能早于当前时间");
			row = new JsonObject();
			row.add("companyId", c.user.get("companyId"));
			row.add("createBy", c.user.get("id"));
			row.add("clientId", client.get("id"));
			row.addProperty("deadline", deadline);
			c.store.insert("crmSchedules", row);
		}
		String remind = sentOrKept(c, row, "remindTime");
		if (remind != null && remind.compareTo(deadline) > 0)
			throw new ApiException(ApiException.BAD_INPUT, "提醒时间不能晚于截止时间");
		row.addProperty("remindTime", remind);
		row.addProperty("isImportant", c.body.has("isImportant") && c.body.get("isImportant").getAsBoolean());
		row.addProperty("participant", sentOrKept(c, row, "participant"));
		row.addProperty("taskDescription", c.str("taskDescription"));
		c.store.touch(row);
		c.message = "保存成功";
		return new JsonPrimitive(row.get("id").getAsLong());
	}

	private static List<JsonObject> mine(Call c) {
		String me = c.user.get("id").getAsString();
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : c.store.where("crmSchedules", "companyId", c.user.get("companyId").getAsString()))
			if (me.equals(r.get("createBy").getAsString()) || Arrays.asList(text(r, "participant").split(",")).contains(me))
				out.add(r);
		return out;
	}

	private static JsonObject schedule(Call c) throws ApiException {
		JsonObject row = c.store.byId("crmSchedules", c.num("id", 0));
		if (row == null || !row.get("companyId").getAsString().equals(c.user.get("companyId").getAsString()))
			throw new ApiException(ApiException.NOT_FOUND, "日程不存在");
		return row;
	}

	/** The request's value; an edit that leaves the field out keeps the stored one. */
	private static String sentOrKept(Call c, JsonObject row, String key) {
		return c.str(key) != null || text(row, key).isEmpty() ? c.str(key) : text(row, key);
	}

	private static String text(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
	}
}
