// Stand-in backend (test code): one decoded request as a handler sees it.
package backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class Call {
	public final String url;
	/** The request bean's fields, as Gson wrote them. */
	public final JsonObject body;
	/** The user of the token header, or null on an open url called without one. */
	public final JsonObject user;
	public final String token;
	public final Store store;
	/** The answer's "message"; a handler may change it. */
	public String message = "成功";

	Call(String url, JsonObject body, JsonObject user, String token, Store store) {
		this.url = url;
		this.body = body;
		this.user = user;
		this.token = token;
		this.store = store;
	}

	/** A text field, or null when absent or empty. */
	public String str(String key) {
		JsonElement e = body.get(key);
		if (e == null || e.isJsonNull())
			return null;
		String s = e.getAsString().trim();
		return s.isEmpty() ? null : s;
	}

	/** A required text field. */
	public String need(String key) throws ApiException {
		String s = str(key);
		if (s == null)
			throw new ApiException(ApiException.BAD_INPUT, key + "不能为空");
		return s;
	}

	/** A number field (sent as a number or as text), or def when absent. */
	public long num(String key, long def) throws ApiException {
		String s = str(key);
		try {
			return s == null ? def : Long.parseLong(s);
		} catch (NumberFormatException e) {
			throw new ApiException(ApiException.BAD_INPUT, key + "格式不正确");
		}
	}

	/** The company of the call: the body's key when given, else the user's. */
	public long companyId(String key) throws ApiException {
		return num(key, user == null ? 0 : user.get("companyId").getAsLong());
	}
}
