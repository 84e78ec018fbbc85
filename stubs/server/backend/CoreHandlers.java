// Stand-in backend (test code): the urls of launch, login, register, forgot password and the
// main screen's startup sync. Each is written from the app's request bean (the fields it sends)
// and result bean (the JSON it reads).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public final class CoreHandlers {
	private CoreHandlers() {
	}

	static void register(BackendServer s) {
		s.open("cm/cmOrg/findByMobile", CoreHandlers::companiesByMobile);
		s.open("cm/loginApi/login", CoreHandlers::login);
		s.open("cm/cmCaptcha/sendSms", c -> sendCode(c, "验证码已发送"));
		s.open("cm/cmCaptcha/sendVoice", c -> sendCode(c, "语音验证码已发送，请注意接听"));
		s.open("cm/cmOrg/reg", CoreHandlers::registerCompany);
		s.open("cm/cmUserXyd/resetPwd", CoreHandlers::resetPassword);
		s.handle("cm/cmOrg/update", CoreHandlers::updateCompany);
		s.handle("cm/cmUserXyd/findFistAndSecondInfo", CoreHandlers::contacts);
		s.handle("cm/cmOrg/findCompOrg", CoreHandlers::departments);
		s.handle("biz/bizDoDictate/indexCount", CoreHandlers::scheduleCount);
		s.handle("cm/cmOrg/orgBaseSetting", CoreHandlers::attendSet);
		s.handle("biz/bizIMUser/getToken", CoreHandlers::imToken);
		s.handle("sysmgr/CmVersionManagement/appUpdate", CoreHandlers::appUpdate);
	}

	/** CompanyListRequestBean {createrMobile, password = md5(md5(pw) + mobile), optional} -> CompanyInfo list. */
	static JsonElement companiesByMobile(Call c) throws ApiException {
		String mobile = mobile(c, "createrMobile");
		String password = c.str("password");
		List<JsonObject> users = registered(c, mobile);
		JsonArray out = new JsonArray();
		for (JsonObject u : users)
			if (password == null || password.equalsIgnoreCase(Envelope.md5(u.get("_pwd").getAsString() + mobile)))
				out.add(Store.pub(c.store.byId("companies", u.get("companyId").getAsLong())));
		if (out.size() == 0)
			throw new ApiException(ApiException.BAD_LOGIN, "手机号或密码错误");
		return out;
	}

	/** LoginRequestBean {mobile, companyId, password = md5(pw)} -> PersonInfo with a new token. */
	static JsonElement login(Call c) throws ApiException {
		String mobile = mobile(c, "mobile");
		String password = c.need("password");
		long companyId = c.num("companyId", 0);
		List<JsonObject> users = registered(c, mobile);
		if (companyId != 0)
			users.removeIf(u -> u.get("companyId").getAsLong() != companyId);
		if (users.size() > 1)
			throw new ApiException(ApiException.BAD_INPUT, "请选择公司");
		if (users.isEmpty() || !password.equalsIgnoreCase(users.get(0).get("_pwd").getAsString()))
			throw new ApiException(ApiException.BAD_LOGIN, "手机号或密码错误");
		return person(c.store, users.get(0), c.store.issueToken(users.get(0)));
	}

	/** GetSmsCodeRequestBean / GetVoiceCodeRequestBean {type, mobile}: 1 register, 2 forgot, 3 password, 4 new phone. */
	static JsonElement sendCode(Call c, String message) throws ApiException {
		String mobile = mobile(c, "mobile");
		long type = c.num("type", 0);
		boolean known = !c.store.where("users", "mobile", mobile).isEmpty();
		if ((type == 2 || type == 3) && !known)
			throw new ApiException(ApiException.NOT_FOUND, "该手机号未注册");
		if (type == 4 && known)
			throw new ApiException(ApiException.CONFLICT, "该手机号已被使用");
		c.store.newSmsCode(mobile);
		c.message = message;
		return null;
	}

	/** RegistRequest {smsCode, createrMobile, password = md5(pw), orgName} -> {userId, token, id, orgName}. */
	static JsonElement registerCompany(Call c) throws ApiException {
		String mobile = mobile(c, "createrMobile");
		String password = c.need("password");
		String orgName = c.need("orgName");
		if (!c.store.where("companies", "orgName", orgName).isEmpty())
			throw new ApiException(ApiException.CONFLICT, "该公司已注册");
		if (!c.store.takeSmsCode(mobile, c.str("smsCode")))
			throw new ApiException(ApiException.BAD_CODE, "验证码错误或已失效");
		JsonObject company = new JsonObject();
		company.addProperty("orgName", orgName);
		company.addProperty("createrMobile", mobile);
		long companyId = c.store.insert("companies", company).get("id").getAsLong();
		JsonObject dept = new JsonObject();
		dept.addProperty("orgName", orgName);
		dept.addProperty("parentId", 0);
		dept.addProperty("companyId", companyId);
		c.store.insert("departments", dept);
		JsonObject user = new JsonObject();
		user.addProperty("mobile", mobile);
		user.addProperty("name", "");
		user.addProperty("companyId", companyId);
		user.add("deptId", dept.get("id"));
		user.addProperty("isCreator", 1);
		user.addProperty("first", false);
		user.addProperty("sex", 0);
		user.addProperty("accountType", 1);
		user.addProperty("_pwd", password.toLowerCase());
		c.store.insert("users", user);
		company.addProperty("createrId", user.get("id").getAsString());
		JsonObject attend = c.store.config("defaults").getAsJsonObject("attendSet").deepCopy();
		attend.addProperty("companyId", companyId);
		c.store.insert("attendSets", attend);
		JsonObject out = new JsonObject();
		out.addProperty("userId", user.get("id").getAsString());
		out.addProperty("token", c.store.issueToken(user));
		out.addProperty("id", String.valueOf(companyId));
		out.addProperty("orgName", orgName);
		return out;
	}

	/** ForgetPwdRequest {mobile, newPassword = md5(pw), smsCode, orgId optional} -> {userInfo}. */
	static JsonElement resetPassword(Call c) throws ApiException {
		String mobile = mobile(c, "mobile");
		String password = c.need("newPassword");
		long orgId = c.num("orgId", 0);
		List<JsonObject> users = registered(c, mobile);
		if (orgId != 0)
			users.removeIf(u -> u.get("companyId").getAsLong() != orgId);
		if (users.isEmpty())
			throw new ApiException(ApiException.NOT_FOUND, "该手机号未注册");
		if (!c.store.takeSmsCode(mobile, c.str("smsCode")))
			throw new ApiException(ApiException.BAD_CODE, "验证码错误或已失效");
		for (JsonObject u : users)
			u.addProperty("_pwd", password.toLowerCase());
		JsonObject out = new JsonObject();
		out.add("userInfo", person(c.store, users.get(0), null));
		return out;
	}

	/** CompanyInfoUpdateRequest (CompanyInfo fields) -> {UpdateOrg, userInfo}; the creator's name, position, email follow. */
	static JsonElement updateCompany(Call c) throws ApiException {
		JsonObject company = c.store.byId("companies", c.companyId("id"));
		if (company == null)
			throw new ApiException(ApiException.NOT_FOUND, "公司不存在");
		for (String key : c.body.keySet())
			if (!key.equals("id") && !key.equals("url") && !key.startsWith("_"))
				company.add(key, c.body.get(key));
		c.store.touch(company);
		JsonObject user = c.user;
		if (company.has("createrId") && user.get("id").getAsString().equals(company.get("createrId").getAsString())) {
			copy(c, "createrName", user, "name");
			copy(c, "createrPosition", user, "position");
			copy(c, "createrEmail", user, "email");
			c.store.touch(user);
		}
		JsonObject out = new JsonObject();
		out.addProperty("UpdateOrg", company.get("id").getAsString());
		out.add("userInfo", person(c.store, user, c.token));
		return out;
	}

	/** ContactsListRequestBean {companyId, lastTime, whichTime} -> users saved, updated, deleted since lastTime. */
	static JsonElement contacts(Call c) throws ApiException {
		long companyId = c.companyId("companyId");
		String last = c.str("lastTime") == null ? "" : c.str("lastTime");
		JsonArray saved = new JsonArray(), updated = new JsonArray(), deleted = new JsonArray();
		for (JsonObject u : c.store.table("users")) {
			if (u.get("companyId").getAsLong() != companyId)
				continue;
			boolean changed = u.get("_modifyTime").getAsString().compareTo(last) >= 0;
			if (!Store.live(u)) {
				if (changed)
					deleted.add(Store.pub(u));
			} else if (u.get("_createTime").getAsString().compareTo(last) >= 0)
				saved.add(Store.pub(u));
			else if (changed)
				updated.add(Store.pub(u));
		}
		JsonObject out = new JsonObject();
		out.add("savedUserList", saved);
		out.add("updatedUserList", updated);
		out.add("deletedUserList", deleted);
		return out;
	}

	/** DepartmentRequest {id: company id} -> DepartmentInfo list with live head counts. */
	static JsonElement departments(Call c) throws ApiException {
		JsonArray out = new JsonArray();
		long company = c.companyId("id");
		// the company itself is the root (parentId -1, id = company id) that the top departments hang under
		JsonObject root = Store.pub(c.store.byId("companies", company));
		root.addProperty("parentId", -1);
		root.addProperty("companyId", company);
		out.add(root);
		for (JsonObject d : c.store.where("departments", "companyId", company)) {
			JsonObject p = Store.pub(d);
			if (p.get("parentId").getAsLong() == 0)
				p.addProperty("parentId", company);
			p.addProperty("employeeNumOfOrg", c.store.where("users", "deptId", d.get("id").getAsLong()).size());
			out.add(p);
		}
		return out;
	}

	/** GetScheduleCountRequestBean {requestTime} -> ScheduleCount: per kind, items of the user and those not done. */
	static JsonElement scheduleCount(Call c) {
		JsonObject out = new JsonObject();
		for (String kind : new String[] { "dictate", "message", "follow", "audit" }) {
			// Instructions count as the to-do list shows them: for every executor, overdue ones closed.
			List<JsonObject> all = "dictate".equals(kind) ? InstructHandlers.todo(c) : c.store.where(kind + "s", "_userId", c.user.get("id").getAsLong());
			List<JsonObject> items = new ArrayList<>(all);
			items.removeIf(i -> i.has("_done") && i.get("_done").getAsBoolean());
			out.addProperty(kind + "All", all.size());
			out.addProperty(kind + "Do", items.size());
		}
		return out;
	}

	/** GetAttenddanceConfigurationRequestBean {} -> {AttendSet: AttendanceConfiguration} of the user's company. */
	static JsonElement attendSet(Call c) throws ApiException {
		List<JsonObject> sets = c.store.where("attendSets", "companyId", c.companyId("companyId"));
		JsonObject out = new JsonObject();
		out.add("AttendSet", sets.isEmpty() ? null : Store.pub(sets.get(0)));
		return out;
	}

	/** RongYunTokenRequest {} -> {token, userId}: one IM token per user, "{userId}:{random}" (the IM takes the user id from before the colon). */
	static JsonElement imToken(Call c) {
		if (!c.user.has("_imToken"))
			c.user.addProperty("_imToken", c.user.get("id").getAsString() + ":" + UUID.randomUUID().toString().substring(0, 8));
		JsonObject out = new JsonObject();
		out.add("token", c.user.get("_imToken"));
		out.add("userId", c.user.get("id"));
		return out;
	}

	/** VersionRequest {name, version, versiontype} -> {appDownLoadURL, needUpdate "Yes"/"No", LatestVersionInfo}. */
	static JsonElement appUpdate(Call c) {
		String sent = c.str("version") == null ? "0" : c.str("version");
		JsonObject latest = null;
		for (JsonObject v : c.store.where("versions", "versiontype", c.str("versiontype") == null ? "A" : c.str("versiontype")))
			if (latest == null || compareVersions(v.get("version").getAsString(), latest.get("version").getAsString()) > 0)
				latest = v;
		JsonObject out = new JsonObject();
		boolean newer = latest != null && compareVersions(latest.get("version").getAsString(), sent) > 0;
		out.addProperty("needUpdate", newer ? "Yes" : "No");
		if (latest != null) {
			out.add("appDownLoadURL", latest.get("appDownLoadURL"));
			out.add("LatestVersionInfo", Store.pub(latest));
		}
		return out;
	}

	/** The user as PersonInfo: its fields plus orgName, deptName and the session token. */
	public static JsonObject person(Store store, JsonObject user, String token) {
		JsonObject p = Store.pub(user);
		JsonObject company = store.byId("companies", user.get("companyId").getAsLong());
		if (company != null)
			p.add("orgName", company.get("orgName"));
		JsonObject dept = user.has("deptId") ? store.byId("departments", user.get("deptId").getAsLong()) : null;
		if (dept != null)
			p.add("deptName", dept.get("orgName"));
		if (token != null)
			p.addProperty("token", token);
		return p;
	}

	private static String mobile(Call c, String key) throws ApiException {
		String mobile = c.need(key);
		if (!mobile.matches("1\\d{10}"))
			throw new ApiException(ApiException.BAD_INPUT, "手机号格式不正确");
		return mobile;
	}

	private static List<JsonObject> registered(Call c, String mobile) throws ApiException {
		List<JsonObject> users = c.store.where("users", "mobile", mobile);
		if (users.isEmpty())
			throw new ApiException(ApiException.NOT_FOUND, "该手机号未注册");
		return users;
	}

	private static void copy(Call c, String from, JsonObject to, String key) {
		if (c.str(from) != null)
			to.addProperty(key, c.str(from));
	}

	private static int compareVersions(String a, String b) {
		String[] x = a.split("\\D+"), y = b.split("\\D+");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			int d = Integer.compare(i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0,
					i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0);
			if (d != 0)
				return d;
		}
		return 0;
	}
}
