// Stand-in backend (test code): the urls of visit tracks. A sign is an essay of the attendance
// scene (AttendanceActivity1 posts EssayAddRequest to biz/bizEssay/saveEssayWithKpi, which
// EssayHandlers answers). A track (TrackRequest) lists the located essays of some users on one
// day, read from EssayHandlers' "essays" table (locationLat, locationLng, locationAddress and a
// compact createTime).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class AttendanceHandlers {
	private AttendanceHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("biz/bizEssay/dailyTrackList", AttendanceHandlers::track);
	}

	/** TrackRequest {createDate: yyyyMMdd000000, createBy: ids joined by ","} -> TrackInfo {total, rows}. */
	static JsonElement track(Call c) throws ApiException {
		String day = c.need("createDate");
		if (!day.matches("\\d{8}.*"))
			throw new ApiException(ApiException.BAD_INPUT, "createDate格式不正确");
		List<String> users = Arrays.asList(c.need("createBy").split(","));
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject e : c.store.table("essays"))
			if (Store.live(e) && users.contains(e.get("createBy").getAsString()) && e.get("createTime").getAsString().startsWith(day.substring(0, 8))
					&& e.has("locationLat") && (e.get("locationLat").getAsDouble() != 0 || e.get("locationLng").getAsDouble() != 0))
				rows.add(e);
		rows.sort((a, b) -> a.get("createTime").getAsString().compareTo(b.get("createTime").getAsString()));
		JsonArray out = new JsonArray();
		for (JsonObject e : rows) {
			JsonObject p = new JsonObject();
			for (String k : new String[] { "id", "locationLat", "locationLng", "locationAddress", "createTime" })
				p.add(k, e.get(k));
			out.add(p);
		}
		JsonObject info = new JsonObject();
		info.addProperty("total", out.size());
		info.add("rows", out);
		return info;
	}
}
