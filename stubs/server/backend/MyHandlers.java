// Stand-in backend (test code): the urls of the "me" tab: profile save, company info, password and
// phone change, attendance reminders, feedback and the common questions. Each is written from the
// app's request bean (the fields it sends) and the result bean it reads. The about and user
// agreement pages (seed "pages") are plain GETs from a WebView: text/html, no token, no envelope.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public final class MyHandlers {
	private static final String[] PERSON_KEYS = { "iconUrl", "name", "position", "email", "sex", "workTel", "nickName", "wechat",
			"tencentQq", "personIntroduce", "personSpecialty" };
	private static final String[] REMIND_KEYS = { "workDays", "isRing", "isVibration", "isInRemind", "inRemindTime", "isOutRemind",
			"outRemindTime" };

	private MyHandlers() {
	}

	static void register(BackendServer s) {
		s.handle("cm/cmUserXyd/update", MyHandlers::updatePerson);
		s.handle("cm/cmOrg/findById", MyHandlers::company);
		s.handle("cm/cmUserXyd/modifyPwd", MyHandlers::modifyPassword);
		s.handle("cm/cmUserXyd/modifyMobile", MyHandlers::modifyMobile);
		s.handle("cm/cmWorkAttendance/showAttendance", MyHandlers::showReminder);
		s.handle("cm/cmWorkAttendance/setWorkAttendance", MyHandlers::setReminder);
		s.handle("cm/cmSysSuggest/submit", MyHandlers::suggest);
		s.handle("cm/commonQuestion/list", MyHandlers::questions);
		for (String page : new String[] { "cm/about/aboutUs.htm", "cm/about/userAgreement.htm" })
			s.openPage(page, c -> c.store.config("pages").get(c.url));
	}

	/** PersonInfoUpdateRequest {id, name, iconUrl, ...}: the signed-in user's own row -> the user as PersonInfo. */
	static JsonElement updatePerson(Call c) throws ApiException {
		if (c.num("id", 0) != c.user.get("id").getAsLong())
			throw new ApiException(ApiException.BAD_INPUT, "只能修改自己的资料");
		c.need("name");
		for (String key : PERSON_KEYS)
			if (c.body.has(key))
				c.user.add(key, c.body.get(key));
		c.store.touch(c.user);
		c.message = "保存成功";
		return CoreHandlers.person(c.store, c.user, null);
	}

	/** GetDepartInfoRequest {id: company id} -> CompanyInfo. */
	static JsonElement company(Call c) throws ApiException {
		JsonObject company = c.store.byId("companies", c.companyId("id"));
		if (company == null)
			throw new ApiException(ApiException.NOT_FOUND, "公司不存在");
		return Store.pub(company);
	}

	/** AlterPasswordRequest {mobile, oldPassword = md5(md5(pw) + mobile), newPassword = md5(pw), smsCode}. */
	static JsonElement modifyPassword(Call c) throws ApiException {
		String mobile = c.need("mobile");
		String password = c.need("newPassword");
		List<JsonObject> users = checkPassword(c, mobile, "oldPassword");
		if (!c.store.takeSmsCode(mobile, c.str("smsCode")))
			throw new ApiException(ApiException.BAD_CODE, "验证码错误或已失效");
		for (JsonObject u : users) {
			u.addProperty("_pwd", password.toLowerCase());
			u.addProperty("first", false);
		}
		c.message = "密码修改成功";
		return null;
	}

	/** AlterPhoneNumberRequest {oldMobile, oldPassword = md5(md5(pw) + oldMobile), newMobile, smsCode sent to newMobile}. */
	static JsonElement modifyMobile(Call c) throws ApiException {
		String oldMobile = c.need("oldMobile");
		String newMobile = c.need("newMobile");
		if (!newMobile.matches("1\\d{10}"))
			throw new ApiException(ApiException.BAD_INPUT, "手机号格式不正确");
		List<JsonObject> users = checkPassword(c, oldMobile, "oldPassword");
		if (!c.store.where("users", "mobile", newMobile).isEmpty())
			throw new ApiException(ApiException.CONFLICT, "该手机号已被使用");
		if (!c.store.takeSmsCode(newMobile, c.str("smsCode")))
			throw new ApiException(ApiException.BAD_CODE, "验证码错误或已失效");
		for (JsonObject u : users) {
			u.addProperty("mobile", newMobile);
			c.store.touch(u);
		}
		c.message = "手机号码修改成功";
		return null;
	}

	/** GetAttendMsgRequestBean {} -> AttendanceMsg of the user: what was set, else the company's work days and no reminders.
	 * Work days are numbered as the app's picker numbers them: 0 = Monday ... 6 = Sunday. */
	static JsonElement showReminder(Call c) throws ApiException {
		JsonObject out = new JsonObject();
		List<JsonObject> sets = c.store.where("attendSets", "companyId", c.companyId("companyId"));
		out.addProperty("workDays", sets.isEmpty() ? "0,1,2,3,4" : sets.get(0).get("WorkDays").getAsString());
		out.addProperty("isRing", "1");
		out.addProperty("isVibration", "1");
		out.addProperty("isInRemind", "0");
		out.addProperty("inRemindTime", "10");
		out.addProperty("isOutRemind", "0");
		out.addProperty("outRemindTime", "10");
		List<JsonObject> mine = c.store.where("reminders", "_userId", c.user.get("id").getAsLong());
		if (!mine.isEmpty())
			for (String key : REMIND_KEYS)
				if (mine.get(0).has(key))
					out.add(key, mine.get(0).get(key));
		return out;
	}

	/** SetAttendRindMsgRequestBean {isRing, isVibration, isInRemind, inRemindTime, isOutRemind, outRemindTime, workDays}. */
	static JsonElement setReminder(Call c) throws ApiException {
		for (String key : new String[] { "inRemindTime", "outRemindTime" })
			if (c.num(key, 0) < 0)
				throw new ApiException(ApiException.BAD_INPUT, key + "格式不正确");
		List<JsonObject> mine = c.store.where("reminders", "_userId", c.user.get("id").getAsLong());
		JsonObject row = mine.isEmpty() ? new JsonObject() : mine.get(0);
		for (String key : REMIND_KEYS)
			if (c.str(key) != null)
				row.addProperty(key, c.str(key));
		if (mine.isEmpty()) {
			row.add("_userId", c.user.get("id"));
			c.store.insert("reminders", row);
		}
		c.message = "保存成功";
		return null;
	}

	/** FeedbackRequestBean {suggestContent}. */
	static JsonElement suggest(Call c) throws ApiException {
		JsonObject row = new JsonObject();
		row.addProperty("suggestContent", c.need("suggestContent"));
		row.add("userId", c.user.get("id"));
		row.add("companyId", c.user.get("companyId"));
		c.store.insert("suggestions", row);
		c.message = "提交成功";
		return null;
	}

	/** DailyQuestionListItemRequestBean {page (from 1), rows} -> {total, rows: QuestionInfo}. */
	static JsonElement questions(Call c) throws ApiException {
		long page = c.num("page", 1), size = c.num("rows", 15);
		if (page < 1 || size < 1)
			throw new ApiException(ApiException.BAD_INPUT, "分页参数不正确");
		List<JsonObject> all = c.store.table("questions");
		JsonArray rows = new JsonArray();
		for (long i = (page - 1) * size; i < Math.min(all.size(), page * size); i++)
			rows.add(Store.pub(all.get((int) i)));
		JsonObject out = new JsonObject();
		out.addProperty("total", all.size());
		out.add("rows", rows);
		return out;
	}

	/** The user rows of the mobile when the hashed password matches the signed-in user's. */
	private static List<JsonObject> checkPassword(Call c, String mobile, String key) throws ApiException {
		if (!mobile.equals(c.user.get("mobile").getAsString()))
			throw new ApiException(ApiException.BAD_INPUT, "手机号与当前账号不符");
		if (!c.need(key).equalsIgnoreCase(Envelope.md5(c.user.get("_pwd").getAsString() + mobile)))
			throw new ApiException(ApiException.BAD_LOGIN, "原密码错误");
		return c.store.where("users", "mobile", mobile);
	}
}
