// Stand-in backend (test code): the CRM customer and contact urls (config lists, customer list,
// duplicate checks, save/update, delete, detail, follow-up paging, contacts). Written from the app's
// request beans (the fields they send) and result beans (the JSON they read). Later CRM areas add
// their urls here.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class CrmHandlers {
	private CrmHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("crm/CrmClient/getConfigurationItem", CrmHandlers::config);
		s.handle("crm/CrmClient/findClientList", CrmHandlers::clientList);
		s.handle("crm/CrmClient/repeatListInProvince", c -> page(repeats(c), 1, Integer.MAX_VALUE, c));
		s.handle("crm/CrmClient/isRepeat", c -> new JsonPrimitive(!repeats(c).isEmpty()));
		s.handle("crm/CrmClient/saveAndUpdate", CrmHandlers::saveClient);
		s.handle("crm/CrmClient/deleteById", c -> delete(c, "clients"));
		s.handle("crm/CrmTrackRecording/clientDetail", CrmHandlers::clientDetail);
		s.handle("crm/CrmTrackRecording/findInPage", c -> {
			List<JsonObject> rows = c.store.where("tracks", "clientId", c.need("clientId"));
			JsonObject out = new JsonObject();
			out.addProperty("total", rows.size());
			out.add("rows", pubs(slice(rows, (int) c.num("page", 1), (int) c.num("rows", 15))));
			return out;
		});
		s.handle("crm/CrmContact/findContactInPage", c -> pubs(c.store.where("contacts", "clientId", c.need("clientId"))));
		s.handle("crm/CrmContact/findById", c -> Store.pub(row(c, "contacts")));
		s.handle("crm/CrmContact/saveAndUpdate", CrmHandlers::saveContact);
		s.handle("crm/CrmContact/deleteById", c -> delete(c, "contacts"));
	}

	/** CrmConfigListRequest {type} -> CrmConfigInfos: every dictionary type X as "XList". */
	static JsonElement config(Call c) {
		JsonObject out = new JsonObject();
		for (JsonObject d : c.store.table("dicts")) {
			String key = d.get("type").getAsString() + "List";
			if (!out.has(key))
				out.add(key, new JsonArray());
			out.getAsJsonArray(key).add(Store.pub(d));
		}
		return out;
	}

	/** CustomerListRequest -> {total, rows: [CustomerInfo]}; a filter is a list of codes, "NoLimit" or no value filters nothing. */
	static JsonElement clientList(Call c) throws ApiException {
		List<JsonObject> rows = new ArrayList<>();
		// 我的客户 comes without ids from a user who has no subordinates: the caller's own customers
		List<String> ids = c.str("ids") != null ? Arrays.asList(c.str("ids").split(","))
				: "my".equals(c.str("ownBy")) ? Arrays.asList(c.user.get("id").getAsString()) : null;
		boolean sea = "sea".equals(c.str("ownBy"));
		for (JsonObject r : clients(c)) {
			if (!match(c, r, "addProvince") || !match(c, r, "level") || !match(c, r, "stage") || !match(c, r, "type"))
				continue;
			if (c.str("mainBusiness") != null && !Arrays.asList(text(r, "mainBusiness").split(",")).contains(c.str("mainBusiness")))
				continue;
			if (sea ? !"-1".equals(text(r, "saleMan")) : ids != null && !ids.contains(text(r, "saleMan")))
				continue;
			rows.add(r);
		}
		return page(rows, (int) c.num("page", 1), (int) c.num("rows", 15), c);
	}

	static List<JsonObject> repeats(Call c) throws ApiException {
		String shortName = c.need("shortName");
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : clients(c))
			if (text(r, "shortName").contains(shortName) && match(c, r, "addProvince"))
				out.add(r);
		return out;
	}

	/** CrmCustomerAddRequest: without id a new customer with its contacts, with id an update of the fields sent. */
	static JsonElement saveClient(Call c) throws ApiException {
		JsonObject row;
		if (c.str("id") != null) {
			row = row(c, "clients");
		} else {
			c.need("shortName");
			c.need("name");
			row = new JsonObject();
			row.addProperty("companyId", c.companyId("companyId"));
			row.addProperty("createBy", c.user.get("id").getAsString());
			row.addProperty("saleMan", "-1");
			c.store.insert("clients", row);
		}
		for (String key : c.body.keySet())
			if (!key.equals("id") && !key.equals("crmContactVOList") && !c.body.get(key).isJsonNull())
				row.add(key, c.body.get(key).deepCopy());
		if (c.body.has("crmContactVOList"))
			for (JsonElement e : c.body.getAsJsonArray("crmContactVOList")) {
				JsonObject contact = e.getAsJsonObject().deepCopy();
				contact.addProperty("clientId", row.get("id").getAsString());
				c.store.insert("contacts", contact);
			}
		c.store.touch(row);
		return new JsonPrimitive(row.get("id").getAsString());
	}

	/** CrmClientDetailRequest {id} -> ClientDetailBackInfo. */
	static JsonElement clientDetail(Call c) throws ApiException {
		JsonObject client = row(c, "clients");
		String id = client.get("id").getAsString();
		List<JsonObject> contacts = c.store.where("contacts", "clientId", id);
		List<JsonObject> tracks = c.store.where("tracks", "clientId", id);
		List<JsonObject> agreements = c.store.where("agreements", "clientId", id);
		List<JsonObject> openSchedules = new ArrayList<>();
		for (JsonObject s : c.store.where("crmSchedules", "clientId", id))
			if (text(s, "trackId").isEmpty()) // not tracked yet
				openSchedules.add(s);
		JsonObject info = client(c, client);
		JsonObject detail = new JsonObject();
		detail.add("ContactInfo", pubs(contacts));
		detail.add("ClientInfo", info);
		JsonObject trackList = new JsonObject();
		trackList.addProperty("totalNum", tracks.size());
		trackList.addProperty("isReset", "0");
		trackList.add("list", pubs(tracks));
		JsonObject out = new JsonObject();
		out.addProperty("agreementNumber", agreements.size());
		out.addProperty("contactNumber", contacts.size());
		out.addProperty("noFinishScheduleNumber", openSchedules.size());
		if (!openSchedules.isEmpty())
			out.add("noFinishScheduleId", openSchedules.get(0).get("id"));
		out.add("trackRecordingList", trackList);
		out.add("clientDetail", detail);
		return out;
	}

	/** CustomerContactInfo: without id a new contact of clientId, with id an update; answers the id. */
	static JsonElement saveContact(Call c) throws ApiException {
		JsonObject row;
		if (c.str("id") != null) {
			row = row(c, "contacts");
		} else {
			if (row(c.store, "clients", c.need("clientId")) == null)
				throw new ApiException(ApiException.BAD_INPUT, "客户不存在");
			c.need("name");
			row = c.store.insert("contacts", new JsonObject());
		}
		for (String key : c.body.keySet())
			if (!key.equals("id") && !c.body.get(key).isJsonNull())
				row.add(key, c.body.get(key).deepCopy());
		c.store.touch(row);
		return new JsonPrimitive(row.get("id").getAsString());
	}

	static JsonElement delete(Call c, String table) throws ApiException {
		row(c, table).addProperty("_deleted", true);
		return null;
	}

	private static List<JsonObject> clients(Call c) throws ApiException {
		return c.store.where("clients", "companyId", c.companyId("companyId"));
	}

	private static JsonObject row(Store store, String table, String id) {
		try {
			return store.byId(table, Long.parseLong(id));
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static JsonObject row(Call c, String table) throws ApiException {
		JsonObject row = row(c.store, table, c.need("id"));
		if (row == null)
			throw new ApiException(ApiException.BAD_INPUT, "记录不存在或已删除");
		return row;
	}

	private static boolean match(Call c, JsonObject row, String key) {
		String want = c.str(key);
		// the filter screen sends several checked codes joined by commas
		List<String> codes = want == null ? null : Arrays.asList(want.split(","));
		return codes == null || codes.contains("NoLimit") || codes.contains(text(row, key));
	}

	private static String text(JsonObject row, String key) {
		return row.has(key) && !row.get(key).isJsonNull() ? row.get(key).getAsString() : "";
	}

	/** The dictionary value of a code of the given type ("" when none). */
	private static String value(Call c, String type, String codes) {
		List<String> out = new ArrayList<>();
		for (String code : codes.split(","))
			for (JsonObject d : c.store.where("dicts", "type", type))
				if (d.get("dictCode").getAsString().equals(code))
					out.add(d.get("dictValue").getAsString());
		return String.join(",", out);
	}

	private static String userName(Call c, String id) {
		JsonObject user = row(c.store, "users", id);
		return user == null ? "" : user.get("name").getAsString();
	}

	/** A customer as ClientInfo: its fields with the display values of its codes and owner. */
	private static JsonObject client(Call c, JsonObject r) {
		JsonObject out = Store.pub(r);
		out.addProperty("typeValue", value(c, "ClientType", text(r, "type")));
		out.addProperty("levelValue", value(c, "ClientLevel", text(r, "level")));
		out.addProperty("stageValue", value(c, "ClientStage", text(r, "stage")));
		out.addProperty("mainBusinessValue", value(c, "MainBusiness", text(r, "mainBusiness")));
		out.addProperty("saleManName", userName(c, text(r, "saleMan")));
		return out;
	}

	/** {total, rows} of CustomerInfo: a customer's first contact's mobile, else its phone. */
	private static JsonElement page(List<JsonObject> rows, int page, int size, Call c) {
		JsonArray out = new JsonArray();
		for (JsonObject r : slice(rows, page, size)) {
			JsonObject info = client(c, r);
			List<JsonObject> contacts = c.store.where("contacts", "clientId", r.get("id").getAsString());
			info.addProperty("mobile", contacts.isEmpty() ? text(r, "tell") : text(contacts.get(0), "mobile"));
			out.add(info);
		}
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		data.add("rows", out);
		return data;
	}

	private static List<JsonObject> slice(List<JsonObject> rows, int page, int size) {
		int from = Math.min(rows.size(), Math.max(0, (page - 1) * size));
		return rows.subList(from, (int) Math.min(rows.size(), (long) from + size));
	}

	private static JsonArray pubs(List<JsonObject> rows) {
		JsonArray out = new JsonArray();
		for (JsonObject r : rows)
			out.add(Store.pub(r));
		return out;
	}
}
