// Stand-in backend (test code): the home tab's config lists and the essays ("随笔") with their
// KPIs, attachments, @persons, linked instructions and comments: write, list, filter, delete,
// detail, comment and one person's daily log. Registered after AttendanceHandlers, so its
// saveEssayWithKpi answers the attendance signs too. Written from the app's request and result beans.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class EssayHandlers {
	private EssayHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("cm/cmDictType/findScenceApplicationAudit", EssayHandlers::config);
		s.handle("biz/bizEssay/orgEssayKpi", c -> scenes(c, true));
		s.handle("biz/bizEssay/senceList", c -> scenes(c, false));
		s.handle("biz/bizEssay/saveEssayWithKpi", EssayHandlers::save);
		s.handle("biz/bizEssay/findPageList", c -> list(c, c.str("senceCode"), c.str("fromCreateTime"), c.str("toCreatTime"), false));
		s.handle("biz/bizEssay/dailyList", EssayHandlers::daily);
		s.handle("biz/bizEssay/essayDelete", EssayHandlers::delete);
		s.handle("biz/bizEssay/findEssayInfo", EssayHandlers::detail);
		s.handle("biz/bizEssay/essayComment", EssayHandlers::comment);
	}

	/** NullRequest -> ConfigResult.InitData {AuditList, ApplicationList, EssaySenceList}. */
	static JsonElement config(Call c) {
		JsonArray types = new JsonArray();
		for (JsonObject d : c.store.where("dicts", "type", "Application")) {
			JsonObject t = new JsonObject();
			t.add("dictCode", d.get("dictCode"));
			t.add("dictValue", d.get("dictValue"));
			types.add(t);
		}
		JsonObject out = new JsonObject();
		out.add("AuditList", types);
		out.add("ApplicationList", types.deepCopy());
		out.add("EssaySenceList", scenes(c, false));
		return out;
	}

	/** The essay scenes (DiaryTypeItemInfo / ScreenStateInfo), with their KPIs when asked. */
	static JsonArray scenes(Call c, boolean kpis) {
		JsonArray out = new JsonArray();
		for (JsonObject s : c.store.table("essayScenes")) {
			JsonObject p = Store.pub(s);
			if (!kpis)
				p.remove("kpis");
			out.add(p);
		}
		return out;
	}

	/** EssayAddRequest {senceCode, content, location*, attachmentIds, atTo, dictateIds, kpis} -> {essay}. */
	static JsonElement save(Call c) throws ApiException {
		String code = c.need("senceCode");
		List<JsonObject> scene = c.store.where("essayScenes", "senceCode", code);
		if (scene.isEmpty())
			throw new ApiException(ApiException.BAD_INPUT, "随笔类型不存在");
		JsonArray kpis = new JsonArray();
		boolean hasKpi = false;
		if (c.body.has("kpis") && c.body.get("kpis").isJsonArray())
			for (JsonElement k : c.body.getAsJsonArray("kpis")) {
				JsonObject kpi = k.getAsJsonObject();
				for (JsonElement def : scene.get(0).has("kpis") ? scene.get(0).getAsJsonArray("kpis") : new JsonArray())
					if (def.getAsJsonObject().get("kpiCode").equals(kpi.get("kpiCode"))) {
						JsonObject row = def.getAsJsonObject().deepCopy();
						row.add("kpiValue", kpi.get("kpiValue"));
						kpis.add(row);
						hasKpi |= Double.parseDouble(kpi.get("kpiValue").getAsString()) != 0;
					}
			}
		JsonArray attachments = new JsonArray();
		for (String id : csv(c.str("attachmentIds"))) {
			Store.StoredFile f = c.store.file(id);
			if (f == null)
				throw new ApiException(ApiException.NOT_FOUND, "附件不存在: " + id);
			JsonObject a = new JsonObject();
			a.addProperty("attachmentId", id);
			a.addProperty("clientName", f.name);
			a.addProperty("fileType", f.type);
			attachments.add(a);
		}
		if (c.str("content") == null && attachments.size() == 0 && !hasKpi)
			throw new ApiException(ApiException.BAD_INPUT, "内容不能为空");
		JsonArray atTos = new JsonArray();
		for (String uid : csv(c.str("atTo"))) {
			JsonObject u = c.store.byId("users", Long.parseLong(uid));
			if (u == null)
				throw new ApiException(ApiException.NOT_FOUND, "用户不存在: " + uid);
			JsonObject at = new JsonObject();
			at.add("userName", u.get("name"));
			at.add("headIconId", u.get("iconUrl"));
			atTos.add(at);
		}
		List<String> dictateIds = csv(c.str("dictateIds"));
		JsonObject e = new JsonObject();
		e.add("senceCode", scene.get(0).get("senceCode"));
		e.add("senceName", scene.get(0).get("senceName"));
		e.addProperty("content", c.str("content") == null ? "" : c.str("content"));
		e.addProperty("createTime", InstructHandlers.compactNow());
		e.add("createBy", c.user.get("id"));
		e.add("createName", c.user.get("name"));
		e.addProperty("atCount", String.valueOf(atTos.size()));
		e.addProperty("dictateCount", String.valueOf(dictateIds.size()));
		for (String k : new String[] { "locationLat", "locationLng" })
			e.addProperty(k, c.body.has(k) ? c.body.get(k).getAsDouble() : 0);
		e.addProperty("locationAddress", c.str("locationAddress"));
		e.add("kpis", kpis);
		e.add("attachments", attachments);
		e.add("atTos", atTos);
		e.add("_dictateIds", new com.google.gson.JsonPrimitive(String.join(",", dictateIds)));
		e.add("_companyId", c.user.get("companyId"));
		c.store.insert("essays", e);
		ScheduleHandlers.addMessage(c, "essay", "followEssay", e.get("id"), c.user.get("name").getAsString() + "在随笔中@了您："
				+ e.get("content").getAsString(), c.str("atTo"));
		for (JsonElement a : attachments)
			a.getAsJsonObject().add("essayId", e.get("id"));
		for (String id : dictateIds) {
			JsonObject d = c.store.byId("dictates", Long.parseLong(id));
			if (d != null && d.has("_schedule")) {
				JsonObject p = new JsonObject();
				p.add("id", e.get("id"));
				p.addProperty("scheduleType", 1);
				for (String k : new String[] { "content", "senceName", "createName", "createTime" })
					p.add(k, e.get(k));
				d.getAsJsonArray("_schedule").add(p);
			}
		}
		c.message = "发布成功";
		JsonObject out = new JsonObject();
		out.add("essay", row(c, e));
		return out;
	}

	/** LogListItenRequestBean {page, rows, senceCode, createDate, userIds, sortOrder 0 newest first | 1 oldest first}. */
	static JsonElement daily(Call c) throws ApiException {
		String day = c.need("createDate");
		if (day.length() < 8)
			throw new ApiException(ApiException.BAD_INPUT, "createDate格式不正确");
		return list(c, c.str("senceCode"), day.substring(0, 8) + "000000", day.substring(0, 8) + "235959", c.num("sortOrder", 0) == 1);
	}

	/** {page, rows} of the company's essays by userIds (csv; all when absent), scene codes (csv) and time range. */
	static JsonElement list(Call c, String codes, String from, String to, boolean oldestFirst) throws ApiException {
		List<String> users = csv(c.str("userIds")), scenes = csv(codes);
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject e : c.store.where("essays", "_companyId", c.user.get("companyId").getAsLong())) {
			String t = e.get("createTime").getAsString();
			if ((users.isEmpty() || users.contains(e.get("createBy").getAsString()))
					&& (scenes.isEmpty() || scenes.contains(e.get("senceCode").getAsString()))
					&& (from == null || t.compareTo(from) >= 0) && (to == null || t.compareTo(to) <= 0))
				rows.add(e);
		}
		rows.sort((a, b) -> a.get("id").getAsLong() < b.get("id").getAsLong() == oldestFirst ? -1 : 1);
		long page = Math.max(1, c.num("page", 1)), size = Math.max(1, c.num("rows", 15));
		JsonArray out = new JsonArray();
		for (int i = (int) ((page - 1) * size); i < rows.size() && i < page * size; i++)
			out.add(row(c, rows.get(i)));
		JsonObject res = new JsonObject();
		res.addProperty("total", rows.size());
		res.add("rows", out);
		return res;
	}

	/** DelEssayRequestBean {id}: only the writer deletes an essay. */
	static JsonElement delete(Call c) throws ApiException {
		JsonObject e = essay(c, c.num("id", 0));
		if (!e.get("createBy").equals(c.user.get("id")))
			throw new ApiException(ApiException.BAD_INPUT, "只能删除自己的随笔");
		e.addProperty("_deleted", true);
		c.message = "删除成功";
		return null;
	}

	/** GetEssayDetailRequestBean {id} -> EssayInfo {essay{id, content, senceCode, isFollow}, kpis, attachments, atTos, dictates, comments}. */
	static JsonElement detail(Call c) throws ApiException {
		JsonObject e = essay(c, c.num("id", 0));
		JsonObject out = row(c, e);
		JsonObject head = new JsonObject();
		for (String k : new String[] { "id", "content", "senceCode" })
			head.add(k, e.get(k));
		boolean followed = false;
		for (JsonObject f : c.store.where("follows", "sourceId", e.get("id").getAsLong()))
			followed |= f.get("_userId").equals(c.user.get("id")) && "followEssay".equals(f.get("followType").getAsString());
		head.addProperty("isFollow", followed ? 1 : 0);
		out.add("essay", head);
		JsonArray comments = new JsonArray();
		for (JsonObject m : c.store.where("essayComments", "_essayId", e.get("id").getAsLong()))
			comments.add(Store.pub(m));
		out.add("comments", comments);
		return out;
	}

	/** EssayCommentRequest {content, essayId}. */
	static JsonElement comment(Call c) throws ApiException {
		JsonObject e = essay(c, c.num("essayId", 0));
		JsonObject m = new JsonObject();
		m.addProperty("content", c.need("content"));
		m.add("createBy", c.user.get("id"));
		m.add("createName", c.user.get("name"));
		m.addProperty("createTime", InstructHandlers.compactNow());
		m.add("headIconId", c.user.get("iconUrl"));
		m.add("_essayId", e.get("id"));
		c.store.insert("essayComments", m);
		c.message = "评论成功";
		return null;
	}

	/** An essay as EssayItemInfo: its fields, the linked instructions, canDel for its writer. */
	private static JsonObject row(Call c, JsonObject e) {
		JsonObject p = Store.pub(e);
		JsonArray dictates = new JsonArray();
		for (String id : csv(e.get("_dictateIds").getAsString())) {
			JsonObject d = c.store.byId("dictates", Long.parseLong(id));
			if (d != null)
				dictates.add(Store.pub(d));
		}
		p.add("dictates", dictates);
		p.addProperty("canDel", e.get("createBy").equals(c.user.get("id")) ? 1 : 0);
		return p;
	}

	private static JsonObject essay(Call c, long id) throws ApiException {
		JsonObject e = c.store.byId("essays", id);
		if (e == null || e.get("_companyId").getAsLong() != c.user.get("companyId").getAsLong())
			throw new ApiException(ApiException.NOT_FOUND, "随笔不存在");
		return e;
	}

	private static List<String> csv(String s) {
		List<String> out = new ArrayList<>();
		if (s != null)
			for (String x : Arrays.asList(s.split(",")))
				if (!x.trim().isEmpty())
					out.add(x.trim());
		return out;
	}
}
