// Stand-in backend (test code): the CRM contract urls (list, detail, save/edit) and the performance
// chart page (crm/CrmStockDaily/findStatisticsH5, an HTML page computed from the contracts).
// Written from the request beans ContractListItemRequestBean, GetContractDetailRequestBean,
// NewContractRequestBean, EditContractRequestBean, PerformanceRequest and the result beans the app
// parses (ContraListItemResultBean {total, rows: [ContractInfo]}, GetContratDetailResultBean).
// Contracts are rows of "agreements" {companyId, createBy, userId, agreementNumber, clientId,
// userCompanyName, totalMoney, saleMoney, payedMoney, overview, createTime yyyyMMddHHmmss}.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class ContractHandlers {
	private ContractHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("crm/Agreement/findAgreeListInPage", ContractHandlers::list);
		s.handle("crm/Agreement/findById", c -> info(c, contract(c)));
		s.handle("crm/Agreement/save", ContractHandlers::save);
		s.page("crm/CrmStockDaily/findStatisticsH5", ContractHandlers::statistics);
	}

	/** {page, rows, underIds, startTime, endTime, clientId} -> {total, rows}, newest first. */
	static JsonElement list(Call c) throws ApiException {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonObject r : between(c, c.str("underIds"), c.str("startTime"), c.str("endTime")))
			if (c.str("clientId") == null || c.str("clientId").equals(r.get("clientId").getAsString()))
				rows.add(0, r);
		int page = (int) c.num("page", 1), size = (int) c.num("rows", 15);
		JsonArray out = new JsonArray();
		for (int i = Math.max(0, (page - 1) * size); i < rows.size() && i < page * size; i++)
			out.add(info(c, rows.get(i)));
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		data.add("rows", out);
		return data;
	}

	/** Without id a new contract; with id its creator changes the amounts and the content. */
	static JsonElement save(Call c) throws ApiException {
		BigDecimal total = money(c, "totalMoney"), paid = money(c, "payedMoney");
		if (total.signum() <= 0)
			throw new ApiException(ApiException.BAD_INPUT, "合同总金额必须大于0");
		if (paid.compareTo(total) > 0)
			throw new ApiException(ApiException.BAD_INPUT, "回款金额不能大于合同总金额");
		JsonObject row;
		if (c.num("id", 0) != 0) {
			row = contract(c);
			if (!row.get("createBy").getAsString().equals(c.user.get("id").getAsString()))
				throw new ApiException(ApiException.BAD_INPUT, "只有合同的创建人可以修改");
		} else {
			String number = c.need("agreementNumber");
			for (JsonObject r : company(c))
				if (number.equals(r.get("agreementNumber").getAsString()))
					throw new ApiException(ApiException.CONFLICT, "合同编号已存在");
			JsonObject client = c.store.byId("clients", c.num("clientId", 0));
			if (client == null || !client.get("companyId").getAsString().equals(c.user.get("companyId").getAsString()))
				throw new ApiException(ApiException.BAD_INPUT, "请选择一个客户");
			row = new JsonObject();
			row.add("companyId", c.user.get("companyId"));
			row.add("createBy", c.user.get("id"));
			row.add("userId", c.user.get("id"));
			row.addProperty("agreementNumber", number);
			row.add("clientId", client.get("id"));
			row.addProperty("userCompanyName", c.need("userCompanyName"));
			row.addProperty("createTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			c.store.insert("agreements", row);
		}
		row.addProperty("totalMoney", total.toPlainString());
		row.addProperty("saleMoney", money(c, "saleMoney").toPlainString());
		row.addProperty("payedMoney", paid.toPlainString());
		row.addProperty("overview", c.str("overview"));
		c.store.touch(row);
		c.message = "保存成功";
		return new JsonPrimitive(row.get("id").getAsLong());
	}

	/**
	 * PerformanceRequest {userIds, startInquireTime, endInquireTime, StatisticsType} -> an HTML
	 * table of the statistic (a StockItem dictionary code) per person over their contracts.
	 */
	static JsonElement statistics(Call c) throws ApiException {
		String type = c.need("StatisticsType"), title = null;
		for (JsonObject d : c.store.where("dicts", "type", "StockItem"))
			if (d.get("dictCode").getAsString().equals(type))
				title = d.get("dictValue").getAsString();
		if (title == null)
			throw new ApiException(ApiException.BAD_INPUT, "统计类型不存在");
		StringBuilder html = new StringBuilder("<html><body><h3>").append(title).append("</h3><table>");
		BigDecimal sum = BigDecimal.ZERO;
		for (String id : c.need("userIds").split(",")) {
			JsonObject user = c.store.byId("users", Long.parseLong(id.trim()));
			if (user == null)
				continue;
			BigDecimal value = BigDecimal.ZERO;
			for (JsonObject r : between(c, id.trim(), c.str("startInquireTime"), c.str("endInquireTime")))
				value = value.add("agreementCount".equals(type) ? BigDecimal.ONE : new BigDecimal(r.get(type).getAsString()));
			sum = sum.add(value);
			html.append("<tr><td>").append(user.get("name").getAsString()).append("</td><td>").append(value.toPlainString()).append("</td></tr>");
		}
		return new JsonPrimitive(html.append("<tr><td>合计</td><td>").append(sum.toPlainString()).append("</td></tr></table></body></html>").toString());
	}

	/** The company's contracts made by the given people (all when null), created in [start, end]. */
	private static List<JsonObject> between(Call c, String userIds, String start, String end) {
		List<String> ids = userIds == null ? null : Arrays.asList(userIds.split(","));
		List<JsonObject> out = new ArrayList<>();
		for (JsonObject r : company(c)) {
			String time = r.get("createTime").getAsString();
			if (ids != null && !ids.contains(r.get("createBy").getAsString()))
				continue;
			if (start != null && time.compareTo(start) < 0 || end != null && time.substring(0, Math.min(time.length(), end.length())).compareTo(end) > 0)
				continue;
			out.add(r);
		}
		return out;
	}

	private static List<JsonObject> company(Call c) {
		return c.store.where("agreements", "companyId", c.user.get("companyId").getAsString());
	}

	private static JsonObject contract(Call c) throws ApiException {
		JsonObject row = c.store.byId("agreements", c.num("id", 0));
		if (row == null || !row.get("companyId").getAsString().equals(c.user.get("companyId").getAsString()))
			throw new ApiException(ApiException.NOT_FOUND, "合同不存在");
		return row;
	}

	/** ContractInfo: the row with the customer's name. */
	private static JsonObject info(Call c, JsonObject row) {
		JsonObject out = Store.pub(row);
		JsonObject client = c.store.byId("clients", row.get("clientId").getAsLong());
		out.addProperty("clientName", client == null ? "" : client.get("name").getAsString());
		return out;
	}

	private static BigDecimal money(Call c, String key) throws ApiException {
		try {
			return c.str(key) == null ? BigDecimal.ZERO : new BigDecimal(c.str(key)).stripTrailingZeros();
		} catch (NumberFormatException e) {
			throw new ApiException(ApiException.BAD_INPUT, key + "格式不正确");
		}
	}
}
