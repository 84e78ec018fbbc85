// Stand-in backend (test code): the urls of applications and approvals (types and states, my
// list, submit, detail, edit, cancel; the approver's list, detail and decision). Written from the
// request beans ApplyItemRequestBean .. ExamineApplyRequestBean and the result beans the app
// parses. Applications are rows of "applications" (ApplicationInfo fields, _userId = applicant);
// each approval step is a row of "audits" (AuditInfo fields, _userId = its person, _done = decided).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ApplyHandlers {
	static final String WAITING = "waitingAudit";

	private ApplyHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("cm/cmApplication/getItemOrType", ApplyHandlers::dicts);
		s.handle("cm/cmApplication/findListInPage", c -> page(c, mine(c)));
		s.handle("cm/cmApplication/submit", ApplyHandlers::submit);
		s.handle("cm/cmApplication/findById", ApplyHandlers::detail);
		s.handle("cm/cmApplication/update", ApplyHandlers::update);
		s.handle("cm/cmApplication/cancel", ApplyHandlers::cancel);
		s.handle("cm/cmApplication/findAuditListInPage", c -> page(c, toExamine(c)));
		s.handle("cm/cmAudit/findAppByAuditId", ApplyHandlers::examineDetail);
		s.handle("cm/cmAudit/auditApplication", ApplyHandlers::decide);
	}

	/** {dictTypeCode} (items, states) or {dictCode} (the types of one item) -> [{dictCode, dictValue}]. */
	static JsonElement dicts(Call c) throws ApiException {
		String type = c.str("dictTypeCode") != null ? c.str("dictTypeCode") : c.need("dictCode");
		JsonArray out = new JsonArray();
		for (JsonObject d : c.store.where("dicts", "type", type))
			out.add(Store.pub(d));
		return out;
	}

	/** ApplyListItemRequestBean: the user's applications of one item, filtered by type, state and create time. */
	static List<JsonObject> mine(Call c) throws ApiException {
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject a : c.store.where("applications", "_userId", c.user.get("id").getAsLong()))
			if (matches(c, a)) {
				JsonObject row = Store.pub(a);
				follow(c, row, "followReq");
				out.add(0, row);
			}
		return out;
	}

	/** ExamineListItemRequestBean: the steps of the user (or of the subordinates in underIds), newest first. */
	static List<JsonObject> toExamine(Call c) throws ApiException {
		List<String> persons = csv(c.str("underIds"));
		if (persons.isEmpty())
			persons.add(c.user.get("id").getAsString());
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject audit : c.store.table("audits")) {
			JsonObject a = audit.has("applicationId") ? c.store.byId("applications", audit.get("applicationId").getAsLong()) : null;
			if (a == null || !persons.contains(audit.get("auditPersonId").getAsString()) || !matches(c, a))
				continue;
			JsonObject row = Store.pub(a);
			row.add("auditId", audit.get("id"));
			follow(c, row, "followAudit");
			out.add(0, row);
		}
		return out;
	}

	static boolean matches(Call c, JsonObject a) throws ApiException {
		List<String> types = csv(c.str("type")), states = csv(c.str("state"));
		states.remove("noCondition"); // what the approval list sends for "any state"
		String created = a.get("createTime").getAsString();
		return a.get("dictCode").getAsString().equals(c.need("dictCode"))
				&& (types.isEmpty() || types.contains(a.get("typeCode").getAsString()))
				&& (states.isEmpty() || states.contains(a.get("stateCode").getAsString()))
				&& (c.str("startTime") == null || created.compareTo(c.str("startTime")) >= 0)
				&& (c.str("endTime") == null || created.compareTo(c.str("endTime")) <= 0);
	}

	/** {page, rows} of the list -> {total, rows}. */
	static JsonElement page(Call c, List<JsonObject> all) throws ApiException {
		int size = (int) c.num("rows", 15), from = (int) Math.max(0, (c.num("page", 1) - 1) * size);
		JsonArray rows = new JsonArray();
		for (int i = from; i < Math.min(all.size(), from + size); i++)
			rows.add(all.get(i));
		JsonObject out = new JsonObject();
		out.addProperty("total", all.size());
		out.add("rows", rows);
		return out;
	}

	/** NewApplyRequestBean -> a pending application with its first step for the approver. */
	static JsonElement submit(Call c) throws ApiException {
		JsonObject a = new JsonObject();
		a.addProperty("companyId", c.user.get("companyId").getAsLong());
		a.add("_userId", c.user.get("id"));
		a.add("appPersonId", c.user.get("id"));
		a.add("appPersonName", c.user.get("name"));
		a.addProperty("createTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		fill(c, a, c.need("dictCode"));
		state(a, WAITING, "待审批");
		c.store.insert("applications", a);
		step(c, a, a.get("auditPersonId").getAsLong(), true, 0);
		c.message = "提交成功";
		return null;
	}

	/** GetApplyDetailRequestBean {id} -> ApplyInfo {applicationInfo, auditInfo, attachments}. */
	static JsonElement detail(Call c) throws ApiException {
		JsonObject a = application(c);
		JsonObject info = Store.pub(a);
		boolean applicant = a.get("_userId").getAsLong() == c.user.get("id").getAsLong();
		follow(c, info, applicant ? "followReq" : "followAudit");
		JsonObject out = new JsonObject();
		out.add("applicationInfo", info);
		out.add("auditInfo", steps(c, a));
		out.add("attachments", attachments(a));
		return out;
	}

	/** EditApplyRequestBean: the applicant changes a pending application; its open step follows the approver. */
	static JsonElement update(Call c) throws ApiException {
		JsonObject a = pending(c);
		fill(c, a, a.get("dictCode").getAsString());
		for (JsonObject s : c.store.where("audits", "applicationId", a.get("id").getAsLong()))
			if (!s.get("isFinish").getAsBoolean()) {
				s.add("auditPersonId", a.get("auditPersonId"));
				s.add("auditPersonName", a.get("auditPersonName"));
				s.add("_userId", a.get("auditPersonId"));
			}
		c.store.touch(a);
		c.message = "修改成功";
		return null;
	}

	/** CancelApplyDetailRequestBean {id}: the applicant withdraws a pending application. */
	static JsonElement cancel(Call c) throws ApiException {
		JsonObject a = pending(c);
		state(a, "cancel", "已取消");
		for (JsonObject s : c.store.where("audits", "applicationId", a.get("id").getAsLong()))
			s.addProperty("_done", true);
		c.message = "取消成功";
		return null;
	}

	/** GetExamineDetailRequestBean {id: step id} -> ExamineData of the step's application. */
	static JsonElement examineDetail(Call c) throws ApiException {
		JsonObject step = myStep(c);
		JsonObject a = c.store.byId("applications", step.get("applicationId").getAsLong());
		JsonObject info = Store.pub(a);
		info.add("id", step.get("id")); // the screen follows (followAudit) the step it shows
		follow(c, info, "followAudit");
		StringBuilder ids = new StringBuilder(a.get("appPersonId").getAsString());
		boolean countersign = false;
		for (JsonObject s : c.store.where("audits", "applicationId", a.get("id").getAsLong())) {
			ids.append(",").append(s.get("auditPersonId").getAsString());
			countersign |= !s.get("isAudit").getAsBoolean() && s.get("previousAuditId").getAsLong() == step.get("id").getAsLong();
		}
		JsonObject out = new JsonObject();
		out.add("applicationInfo", info);
		out.addProperty("appAndAuditIds", ids.toString());
		out.add("auditInfo", steps(c, a));
		out.add("attachments", attachments(a));
		out.add("isAudit", step.get("isAudit"));
		out.addProperty("isFinish", step.get("isFinish").getAsBoolean() || !open(a));
		if (countersign)
			out.addProperty("havaCountersign", "havaCountersign");
		return out;
	}

	/**
	 * ExamineApplyRequestBean {id: step id, isAudit, isAgree, nextAuditPersonId, auditIllustration}.
	 * A countersign step only records its opinion. On an approval step: isAudit false asks the
	 * persons in nextAuditPersonId to countersign; else a refusal ends the application, an approval
	 * with a next approver ("-1" = none) hands it on, without one it ends approved.
	 */
	static JsonElement decide(Call c) throws ApiException {
		JsonObject step = myStep(c);
		JsonObject a = c.store.byId("applications", step.get("applicationId").getAsLong());
		if (step.get("isFinish").getAsBoolean() || !open(a))
			throw new ApiException(ApiException.CONFLICT, "该申请已审批或已取消");
		String next = c.str("nextAuditPersonId");
		boolean agree = c.body.has("isAgree") && !c.body.get("isAgree").isJsonNull() && c.body.get("isAgree").getAsBoolean();
		if (step.get("isAudit").getAsBoolean() && c.body.has("isAudit") && !c.body.get("isAudit").getAsBoolean()) {
			if (next == null || "-1".equals(next))
				throw new ApiException(ApiException.BAD_INPUT, "请选择会签人");
			for (String id : csv(next))
				step(c, a, Long.parseLong(id), false, step.get("id").getAsLong());
			state(a, "auditing", "审批中");
			c.message = "已提交会签";
			return null;
		}
		for (JsonObject s : c.store.where("audits", "previousAuditId", step.get("id").getAsLong()))
			if (!s.get("isAudit").getAsBoolean() && !s.get("isFinish").getAsBoolean())
				throw new ApiException(ApiException.CONFLICT, "会签尚未完成");
		step.addProperty("isFinish", true);
		step.addProperty("isAgree", agree);
		step.addProperty("_done", true);
		step.addProperty("auditIllustration", c.str("auditIllustration"));
		step.addProperty("auditTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		if (!step.get("isAudit").getAsBoolean())
			return null;
		if (!agree)
			state(a, "disagree", "不同意");
		else if (next == null || "-1".equals(next))
			state(a, "agree", "同意");
		else {
			JsonObject nextStep = step(c, a, Long.parseLong(csv(next).get(0)), true, step.get("id").getAsLong());
			step.add("nextAuditId", nextStep.get("id"));
			step.add("nextAuditPersonId", nextStep.get("auditPersonId"));
			state(a, "auditing", "审批中");
		}
		ScheduleHandlers.addMessage(c, "application", "followReq", a.get("id"), c.user.get("name").getAsString() + "审批了您的"
				+ a.get("typeValue").getAsString() + "申请：" + a.get("stateValue").getAsString(), a.get("appPersonId").getAsString());
		c.message = "审批成功";
		return null;
	}

	/** The request's form fields into the application; the approver and the type must be known. */
	static void fill(Call c, JsonObject a, String dictCode) throws ApiException {
		String typeCode = c.need("type");
		JsonObject type = null;
		for (JsonObject d : c.store.where("dicts", "type", dictCode))
			if (d.get("dictCode").getAsString().equals(typeCode))
				type = d;
		if (type == null)
			throw new ApiException(ApiException.BAD_INPUT, "申请类型不存在");
		List<String> approvers = csv(c.str("auditPersonIds"));
		JsonObject approver = approvers.isEmpty() ? null : c.store.byId("users", Long.parseLong(approvers.get(0)));
		if (approver == null)
			throw new ApiException(ApiException.BAD_INPUT, "请选择审批人");
		String start = c.need("startTime"), end = c.need("endTime");
		if (start.compareTo(end) >= 0)
			throw new ApiException(ApiException.BAD_INPUT, "开始时间须早于结束时间");
		a.addProperty("dictCode", dictCode);
		a.addProperty("typeCode", typeCode);
		a.add("typeValue", type.get("dictValue"));
		a.addProperty("startTime", start);
		a.addProperty("endTime", end);
		a.addProperty("length", c.num("length", 0));
		a.add("auditPersonId", approver.get("id"));
		a.add("auditPersonName", approver.get("name"));
		a.addProperty("appIllustration", c.str("appIllustration") == null ? "" : c.str("appIllustration"));
		a.addProperty("attachmentIds", c.str("attachmentIds") == null ? "" : c.str("attachmentIds"));
	}

	static JsonObject step(Call c, JsonObject a, long personId, boolean audit, long previous) throws ApiException {
		JsonObject person = c.store.byId("users", personId);
		if (person == null)
			throw new ApiException(ApiException.BAD_INPUT, "审批人不存在");
		JsonObject s = new JsonObject();
		s.add("applicationId", a.get("id"));
		s.add("auditPersonId", person.get("id"));
		s.add("auditPersonName", person.get("name"));
		s.addProperty("isAudit", audit);
		s.addProperty("isFinish", false);
		s.addProperty("isAgree", false);
		s.addProperty("previousAuditId", previous);
		s.add("_userId", person.get("id"));
		s.addProperty("_done", false);
		if (audit) {
			a.add("auditPersonId", person.get("id"));
			a.add("auditPersonName", person.get("name"));
		}
		c.store.insert("audits", s);
		ScheduleHandlers.addMessage(c, "application", "followAudit", s.get("id"), a.get("appPersonName").getAsString() + "的"
				+ a.get("typeValue").getAsString() + "申请等待您" + (audit ? "审批" : "会签"), person.get("id").getAsString());
		return s;
	}

	static JsonArray steps(Call c, JsonObject a) {
		JsonArray out = new JsonArray();
		for (JsonObject s : c.store.where("audits", "applicationId", a.get("id").getAsLong()))
			out.add(Store.pub(s));
		return out;
	}

	static JsonArray attachments(JsonObject a) {
		JsonArray out = new JsonArray();
		for (String id : csv(a.get("attachmentIds").getAsString())) {
			JsonObject f = new JsonObject();
			f.addProperty("attachmentId", id);
			out.add(f);
		}
		return out;
	}

	static JsonObject application(Call c) throws ApiException {
		JsonObject a = c.store.byId("applications", c.num("id", 0));
		if (a == null || a.get("companyId").getAsLong() != c.user.get("companyId").getAsLong())
			throw new ApiException(ApiException.NOT_FOUND, "申请不存在");
		return a;
	}

	/** The user's own application, still waiting for its first decision. */
	static JsonObject pending(Call c) throws ApiException {
		JsonObject a = application(c);
		if (a.get("_userId").getAsLong() != c.user.get("id").getAsLong())
			throw new ApiException(ApiException.BAD_INPUT, "只能修改自己的申请");
		if (!WAITING.equals(a.get("stateCode").getAsString()))
			throw new ApiException(ApiException.CONFLICT, "申请已在审批中，不能修改或撤销");
		return a;
	}

	static JsonObject myStep(Call c) throws ApiException {
		JsonObject s = c.store.byId("audits", c.num("id", 0));
		if (s == null || !s.has("applicationId") || s.get("auditPersonId").getAsLong() != c.user.get("id").getAsLong())
			throw new ApiException(ApiException.NOT_FOUND, "审批不存在");
		return s;
	}

	static boolean open(JsonObject a) {
		return Arrays.asList(WAITING, "auditing").contains(a.get("stateCode").getAsString());
	}

	static void state(JsonObject a, String code, String value) {
		a.addProperty("stateCode", code);
		a.addProperty("stateValue", value);
	}

	/** The follow mark of a row: an approver's row (with auditId) is followed by its step's id. */
	static void follow(Call c, JsonObject row, String type) {
		boolean on = false;
		for (JsonObject f : c.store.where("follows", "_userId", c.user.get("id").getAsLong()))
			on |= f.get("sourceId").getAsString().equals(row.get(row.has("auditId") ? "auditId" : "id").getAsString());
		row.addProperty("isFollow", on);
		row.addProperty("followType", type);
	}

	static List<String> csv(String s) {
		List<String> out = new ArrayList<>();
		if (s != null)
			for (String p : s.split(","))
				if (!p.trim().isEmpty())
					out.add(p.trim());
		return out;
	}
}
