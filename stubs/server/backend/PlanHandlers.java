// Stand-in backend (test code): the urls of plans (list, types and KPIs, exists check, create,
// detail, modify). Written from the request beans PlanListItemRequestBean,
// PlanScreenStateRequestBean, KpiRequestBean, CheckPlanIsExistRequestBean, NewPlanRequestBean,
// GetPlanDetailRequestBean, EditPlanRequestBean and the result beans the app parses. Following a
// plan is ScheduleHandlers' biz/bizFollow/follow; isFollow here reads its "follows" rows.
// Plans live in the "plans" table: PlanListItemInfo's fields plus the server's own _companyId and
// _kpis; "planDicts" holds the plan types and KPI kinds by type.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class PlanHandlers {
	private PlanHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("cm/bizPlan/findTypeOrKpiType", PlanHandlers::dicts);
		s.handle("cm/bizPlan/findPageList", PlanHandlers::list);
		s.handle("cm/bizPlan/checkPlanIsExist", PlanHandlers::checkExist);
		s.handle("cm/bizPlan/savePlanWithKpi", PlanHandlers::create);
		s.handle("cm/bizPlan/findPlanInfo", PlanHandlers::detail);
		s.handle("cm/bizPlan/planModifySave", PlanHandlers::modify);
	}

	/** {type: "planType" | "planKpiType"} -> the list of that type ({code, name[, unit]}). */
	static JsonElement dicts(Call c) throws ApiException {
		List<JsonObject> rows = c.store.where("planDicts", "type", c.need("type"));
		if (rows.isEmpty())
			throw new ApiException(ApiException.BAD_INPUT, "未知的类型: " + c.str("type"));
		JsonArray out = new JsonArray();
		for (JsonObject r : rows)
			out.add(Store.pub(r));
		return out;
	}

	/** {page, rows, type, startTime, endTime, mine, underIds} -> {total, rows: [PlanListItemInfo]}. */
	static JsonElement list(Call c) throws ApiException {
		long me = c.user.get("id").getAsLong();
		List<String> execs = new ArrayList<>();
		if (c.str("underIds") != null)
			execs.addAll(Arrays.asList(c.str("underIds").split(",")));
		if (c.num("mine", 0) == 1)
			execs.add(String.valueOf(me));
		String type = c.str("type"), from = day(c.str("startTime")), to = day(c.str("endTime"));
		List<JsonObject> hits = new ArrayList<>();
		for (JsonObject p : companyPlans(c)) {
			if (type != null && !type.equals(p.get("type").getAsString()))
				continue;
			if (!execs.contains(p.get("executant").getAsString()))
				continue;
			if (from != null && day(p.get("endTime").getAsString()).compareTo(from) < 0
					|| to != null && day(p.get("beginTime").getAsString()).compareTo(to) > 0)
				continue;
			hits.add(p);
		}
		hits.sort((a, b) -> b.get("beginTime").getAsString().compareTo(a.get("beginTime").getAsString()));
		int page = (int) c.num("page", 1), size = (int) c.num("rows", 15);
		JsonArray rows = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < hits.size() && i < page * size; i++)
			rows.add(listItem(c, hits.get(i)));
		JsonObject out = new JsonObject();
		out.addProperty("total", hits.size());
		out.add("rows", rows);
		return out;
	}

	/**
	 * {type, beginTime, endTime, executorIds} -> {existIds, canNotModifyIds, exist}: executors who
	 * already have a plan of that type and period; those whose plan another leader made can't be
	 * overwritten.
	 */
	static JsonElement checkExist(Call c) throws ApiException {
		long me = c.user.get("id").getAsLong();
		StringBuilder exist = new StringBuilder(), blocked = new StringBuilder();
		for (String id : c.need("executorIds").split(",")) {
			JsonObject p = samePeriod(c, id);
			if (p == null)
				continue;
			long by = p.get("createBy").getAsLong();
			(by == me || String.valueOf(by).equals(id) ? exist : blocked).append(id).append(",");
		}
		JsonObject out = new JsonObject();
		out.addProperty("existIds", exist.toString());
		out.addProperty("canNotModifyIds", blocked.toString());
		out.addProperty("exist", exist.length() + blocked.length() > 0 ? 1 : 0);
		return out;
	}

	/** NewPlanRequestBean: one plan per executor, replacing that executor's plan of the same period. */
	static JsonElement create(Call c) throws ApiException {
		String type = c.need("type"), begin = c.need("beginTime"), end = c.need("endTime");
		if (!c.body.has("kpis") || !c.body.get("kpis").isJsonArray() || c.body.getAsJsonArray("kpis").size() == 0)
			throw new ApiException(ApiException.BAD_INPUT, "计划KPI不能为空");
		JsonObject kind = typeRow(c, type);
		for (String id : c.need("executorIds").split(",")) {
			JsonObject exec = c.store.byId("users", Long.parseLong(id));
			if (exec == null)
				throw new ApiException(ApiException.NOT_FOUND, "执行人不存在: " + id);
			JsonObject old = samePeriod(c, id);
			if (old != null)
				old.addProperty("_deleted", true);
			JsonObject p = new JsonObject();
			p.addProperty("title", c.str("title"));
			p.addProperty("type", type);
			p.add("typeName", kind.get("name"));
			p.addProperty("beginTime", begin);
			p.addProperty("endTime", end);
			p.add("executant", exec.get("id"));
			p.add("executantName", exec.get("name"));
			p.addProperty("joinUserIds", c.str("joinUserIds"));
			p.addProperty("content", c.str("content"));
			p.add("createBy", c.user.get("id"));
			p.addProperty("historyId", 0);
			p.add("_companyId", c.user.get("companyId"));
			p.add("_kpis", kpis(c, c.body.getAsJsonArray("kpis")));
			c.store.insert("plans", p);
			ScheduleHandlers.addMessage(c, "plan", "followPlan", p.get("id"), c.user.get("name").getAsString() + "发布了"
					+ kind.get("name").getAsString() + "，执行人：" + exec.get("name").getAsString(), id, c.str("joinUserIds"));
		}
		c.message = "提交成功";
		return null;
	}

	/** {id} -> PlanInfo {plan, planUsers: [{userName}], kpis}. */
	static JsonElement detail(Call c) throws ApiException {
		JsonObject p = plan(c, c.num("id", 0));
		JsonArray users = new JsonArray();
		String join = p.has("joinUserIds") && !p.get("joinUserIds").isJsonNull() ? p.get("joinUserIds").getAsString() : "";
		for (String id : join.split(",")) {
			JsonObject u = id.isEmpty() ? null : c.store.byId("users", Long.parseLong(id));
			if (u != null) {
				JsonObject pu = new JsonObject();
				pu.add("userName", u.get("name"));
				users.add(pu);
			}
		}
		JsonObject out = new JsonObject();
		out.add("plan", listItem(c, p));
		out.add("planUsers", users);
		out.add("kpis", p.get("_kpis").deepCopy());
		return out;
	}

	/** EditPlanRequestBean: new content and KPI targets; the plan as it was is kept as its original (historyId). */
	static JsonElement modify(Call c) throws ApiException {
		JsonObject p = plan(c, c.num("id", 0));
		if (p.get("historyId").getAsLong() == 0) {
			JsonObject orig = p.deepCopy();
			orig.addProperty("_history", true);
			orig.remove("id");
			p.add("historyId", c.store.insert("plans", orig).get("id"));
		}
		p.addProperty("content", c.str("content"));
		JsonArray sent = c.body.has("kpis") && c.body.get("kpis").isJsonArray() ? c.body.getAsJsonArray("kpis") : new JsonArray();
		for (JsonElement e : sent)
			for (JsonElement k : p.getAsJsonArray("_kpis"))
				if (k.getAsJsonObject().get("kpiCode").equals(e.getAsJsonObject().get("kpiCode")))
					k.getAsJsonObject().add("targetValue", e.getAsJsonObject().get("targetValue"));
		c.store.touch(p);
		c.message = "保存成功";
		return null;
	}

	private static List<JsonObject> companyPlans(Call c) {
		List<JsonObject> out = c.store.where("plans", "_companyId", c.user.get("companyId").getAsLong());
		out.removeIf(p -> p.has("_history"));
		return out;
	}

	private static JsonObject plan(Call c, long id) throws ApiException {
		JsonObject p = c.store.byId("plans", id);
		if (p == null || !p.get("_companyId").equals(c.user.get("companyId")))
			throw new ApiException(ApiException.NOT_FOUND, "计划不存在");
		return p;
	}

	private static JsonObject samePeriod(Call c, String executor) throws ApiException {
		String type = c.need("type"), begin = day(c.need("beginTime"));
		for (JsonObject p : companyPlans(c))
			if (p.get("executant").getAsString().equals(executor) && p.get("type").getAsString().equals(type)
					&& day(p.get("beginTime").getAsString()).equals(begin))
				return p;
		return null;
	}

	private static JsonObject typeRow(Call c, String code) throws ApiException {
		for (JsonObject r : c.store.where("planDicts", "type", "planType"))
			if (code.equals(r.get("code").getAsString()))
				return r;
		throw new ApiException(ApiException.BAD_INPUT, "未知的计划类型: " + code);
	}

	/** The sent KPI rows with the KPI kind's name and unit. */
	private static JsonArray kpis(Call c, JsonArray sent) throws ApiException {
		JsonArray out = new JsonArray();
		for (JsonElement e : sent) {
			JsonObject k = e.getAsJsonObject(), kind = null;
			for (JsonObject r : c.store.where("planDicts", "type", "planKpiType"))
				if (r.get("code").equals(k.get("kpiCode")))
					kind = r;
			if (kind == null)
				throw new ApiException(ApiException.BAD_INPUT, "未知的KPI: " + k.get("kpiCode"));
			JsonObject row = new JsonObject();
			row.add("kpiCode", k.get("kpiCode"));
			row.add("name", kind.get("name"));
			row.add("unit", kind.get("unit"));
			row.add("targetValue", k.get("targetValue"));
			row.add("sortOrder", k.get("sortOrder"));
			out.add(row);
		}
		return out;
	}

	/** A plan as PlanListItemInfo, with the user's follow and whether it is the current period. */
	private static JsonObject listItem(Call c, JsonObject p) {
		JsonObject o = Store.pub(p);
		boolean followed = false;
		for (JsonObject f : c.store.where("follows", "_userId", c.user.get("id").getAsLong()))
			followed |= "followPlan".equals(f.get("followType").getAsString()) && f.get("sourceId").equals(p.get("id"));
		o.addProperty("isFollow", followed ? 1 : 0);
		String today = new SimpleDateFormat("yyyyMMdd").format(new Date());
		boolean now = day(p.get("beginTime").getAsString()).compareTo(today) <= 0 && day(p.get("endTime").getAsString()).compareTo(today) >= 0;
		String type = p.get("type").getAsString();
		o.addProperty("isCurrentWeek", now && "week".equals(type) ? 1 : 0);
		o.addProperty("isCurrentMonth", now && "month".equals(type) ? 1 : 0);
		o.addProperty("isCurrentYear", now && "year".equals(type) ? 1 : 0);
		return o;
	}

	/** yyyyMMdd of a yyyyMMdd[HHmmss] time, or null. */
	private static String day(String time) {
		return time == null || time.length() < 8 ? null : time.substring(0, 8);
	}
}
