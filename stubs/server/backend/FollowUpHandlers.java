// Stand-in backend (test code): the CRM follow-up record urls (write a record, its detail, comments).
// Written from NewFollowUpRecordRequestBean (with CrmScheduleVO), GetFollowUpDetailRequestBean,
// GetFollowUpDetailForCommentRequestBean, TrackEvaluateRequest and the result beans the app parses
// (FollowStepRecordResult, GetFollowUpDetailResultBean {data: TrackRecordInfo},
// GetDeteleCustomFollowUpDetailResultBean). Records are rows of CrmHandlers' "tracks" table, shaped
// as TrackItemInfo (the customer's follow list answers them as they are); a record with delete
// reasons has trackWay "-1" and puts its customer back in the sea (saleMan "-1"). A schedule part
// becomes a row of "crmSchedules" (ScheduleCrmHandlers); comments are rows of "trackEvaluates".
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class FollowUpHandlers {
	private FollowUpHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("crm/CrmTrackRecording/writeRecording", FollowUpHandlers::write);
		s.handle("crm/CrmTrackRecording/findById", c -> detail(c, track(c, c.num("id", 0))));
		// the comment messages carry the record's id
		s.handle("crm/CrmTrackEvaluate/findById", c -> detail(c, track(c, c.num("id", 0))));
		s.handle("crm/CrmTrackEvaluate/save", FollowUpHandlers::evaluate);
	}

	/** A record of one customer: a type or delete reasons, and/or a schedule part; answers the new schedule's id or "". */
	static JsonElement write(Call c) throws ApiException {
		JsonObject client = c.store.byId("clients", c.num("clientId", 0));
		if (client == null || !client.get("companyId").getAsString().equals(c.user.get("companyId").getAsString()))
			throw new ApiException(ApiException.BAD_INPUT, "请选择客户");
		String deleteReason = c.str("deleteReason"), trackWay = deleteReason != null ? "-1" : c.str("trackWay");
		JsonObject vo = c.body.has("crmScheduleVO") ? c.body.getAsJsonObject("crmScheduleVO") : new JsonObject();
		String deadline = text(vo, "deadline");
		if (trackWay == null && deadline.isEmpty())
			throw new ApiException(ApiException.BAD_INPUT, "请选择类型");
		String now = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
		if (c.str("level") != null)
			client.addProperty("level", c.str("level"));
		JsonObject track = null;
		if (trackWay != null) {
			track = new JsonObject();
			track.add("companyId", c.user.get("companyId"));
			track.addProperty("clientId", client.get("id").getAsString());
			track.addProperty("userId", c.user.get("id").getAsString());
			track.add("trackPersonName", c.user.get("name"));
			track.addProperty("trackTime", now);
			track.addProperty("trackWay", trackWay);
			track.addProperty("trackWayValue", "-1".equals(trackWay) ? "剔除客户" : value(c, "TrackWay", trackWay));
			for (String key : new String[] { "content", "tage", "address", "atPersonIds", "level" })
				track.addProperty(key, c.str(key));
			track.add("longitude", number(c.str("longitude")));
			track.add("latitude", number(c.str("latitude")));
			JsonArray attachments = new JsonArray();
			for (String id : split(c.str("attachmentIds"))) {
				JsonObject a = new JsonObject();
				a.addProperty("attachmentId", id);
				attachments.add(a);
			}
			track.add("attachmentList", attachments);
			if (deleteReason != null) {
				track.addProperty("deleteReason", value(c, "DeleteReason", deleteReason));
				client.addProperty("saleMan", "-1");
			}
			c.store.insert("tracks", track);
			ScheduleHandlers.addMessage(c, "track", "followTrack", track.get("id"), ScheduleHandlers.customItem(c.store, "followTrack", track)[0],
					c.str("atPersonIds"));
		}
		JsonObject tracked = c.store.byId("crmSchedules", c.num("scheduleId", 0));
		if (tracked != null && track != null)
			tracked.add("trackId", track.get("id"));
		String scheduleId = "";
		if (!deadline.isEmpty()) {
			JsonObject s = new JsonObject();
			s.add("companyId", c.user.get("companyId"));
			s.add("createBy", c.user.get("id"));
			s.add("clientId", client.get("id"));
			s.addProperty("deadline", deadline);
			s.addProperty("remindTime", vo.has("remindTime") ? text(vo, "remindTime") : null);
			s.addProperty("isImportant", vo.has("isImportant") && vo.get("isImportant").getAsBoolean());
			s.addProperty("participant", vo.has("participant") ? text(vo, "participant") : null);
			s.addProperty("taskDescription", text(vo, "taskDescription"));
			scheduleId = c.store.insert("crmSchedules", s).get("id").getAsString();
			ScheduleHandlers.addMessage(c, "track", "followSchedule", s.get("id"), ScheduleHandlers.customItem(c.store, "followSchedule", s)[0],
					text(s, "participant"));
		}
		c.store.touch(client);
		c.message = "保存成功";
		return new JsonPrimitive(scheduleId);
	}

	/** A record as TrackRecordInfo (capitalised keys as the bean names them) with its comments and the follow state. */
	static JsonElement detail(Call c, JsonObject t) {
		JsonObject out = new JsonObject();
		JsonObject user = c.store.byId("users", t.get("userId").getAsLong());
		out.add("trackTime", t.get("trackTime"));
		out.addProperty("Content", text(t, "content"));
		out.add("trackWayName", t.get("trackWayValue"));
		out.add("trackPersonName", t.get("trackPersonName"));
		out.add("headIcon", user == null ? null : user.get("headIcon"));
		out.add("attachmentList", t.get("attachmentList"));
		out.add("deleteReason", t.get("deleteReason"));
		JsonObject client = c.store.byId("clients", t.get("clientId").getAsLong());
		out.addProperty("clientLevel", value(c, "ClientLevel", t.has("level") && !t.get("level").isJsonNull() ? text(t, "level") : client == null ? "" : text(client, "level")));
		out.addProperty("Address", text(t, "address"));
		out.add("longitude", t.get("longitude"));
		out.add("latitude", t.get("latitude"));
		out.addProperty("ATpersonId", text(t, "atPersonIds"));
		List<String> names = new ArrayList<>();
		for (String id : split(text(t, "atPersonIds"))) {
			JsonObject u = c.store.byId("users", Long.parseLong(id));
			if (u != null)
				names.add(u.get("name").getAsString());
		}
		out.addProperty("ATpersonName", String.join(",", names));
		JsonArray comments = new JsonArray();
		for (JsonObject e : c.store.where("trackEvaluates", "trackRecordingId", t.get("id").getAsString())) {
			JsonObject info = Store.pub(e);
			JsonObject by = c.store.byId("users", e.get("_userId").getAsLong());
			info.add("evaluateName", by.get("name"));
			info.add("headIconId", by.get("headIcon"));
			comments.add(info);
		}
		out.add("trackEvaluate", comments);
		boolean follow = false;
		for (JsonObject f : c.store.where("follows", "sourceId", t.get("id").getAsString()))
			follow |= "followTrack".equals(f.get("followType").getAsString()) && f.get("_userId").getAsString().equals(c.user.get("id").getAsString());
		out.addProperty("isFollow", follow);
		return out;
	}

	/** TrackEvaluateRequest {trackRecordingId, evaluateContent}: a comment of the user on a record. */
	static JsonElement evaluate(Call c) throws ApiException {
		JsonObject t = track(c, c.num("trackRecordingId", 0));
		JsonObject e = new JsonObject();
		e.addProperty("trackRecordingId", t.get("id").getAsString());
		e.addProperty("evaluateContent", c.need("evaluateContent"));
		e.addProperty("evaluateTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
		e.add("_userId", c.user.get("id"));
		c.store.insert("trackEvaluates", e);
		c.message = "发布成功";
		return null;
	}

	private static JsonObject track(Call c, long id) throws ApiException {
		JsonObject t = c.store.byId("tracks", id);
		if (t == null || !t.get("companyId").getAsString().equals(c.user.get("companyId").getAsString()))
			throw new ApiException(ApiException.NOT_FOUND, "跟进记录不存在");
		return t;
	}

	/** The dictionary values of comma-joined codes of a type. */
	private static String value(Call c, String type, String codes) {
		List<String> out = new ArrayList<>();
		for (String code : split(codes))
			for (JsonObject d : c.store.where("dicts", "type", type))
				if (d.get("dictCode").getAsString().equals(code))
					out.add(d.get("dictValue").getAsString());
		return String.join(",", out);
	}

	private static List<String> split(String s) {
		List<String> out = new ArrayList<>();
		if (s != null)
			for (String p : s.split(","))
				if (!p.trim().isEmpty())
					out.add(p.trim());
		return out;
	}

	/** A coordinate sent as text ("null" when none was picked) as a number, or null. */
	private static JsonElement number(String s) {
		try {
			return s == null ? null : new JsonPrimitive(Double.parseDouble(s));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static String text(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
	}
}
