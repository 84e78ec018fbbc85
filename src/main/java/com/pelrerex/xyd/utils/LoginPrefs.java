/*
 * Stores and reads login-related settings and cached strings in one private SharedPreferences
 * file, which each static method opens again from the Context it is given. Every setter writes
 * with commit(), which saves synchronously on the calling thread before returning. Each getter
 * returns a fixed default when its key was never written. Most keys are literal strings inside the
 * methods, so a setter and its getter stay paired only because their text matches. clearAll
 * empties the whole file, after which every getter falls back to its default.
 */
package com.pelrerex.xyd.utils;

import android.content.Context;

public class LoginPrefs {
	/**
	 * Key shared by setFirstLogin and isFirstLogin; the reader defaults to true, so a fresh
	 * install or a cleared file counts as a first login.
	 */
	private static final String FIRST_LOGIN_KEY = "first_login";
	/**
	 * Name of the single preferences file used by every method here; renaming it leaves all
	 * earlier values out of reach of these methods.
	 */
	private static final String PREFS_NAME = "login_info";
	//设置第一次登陆
	public static void setFirstLogin(Context context,boolean isFirstLogin){
		// The boolean result of commit() is discarded here and in every other setter, so callers
		// learn nothing about whether the write succeeded.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(FIRST_LOGIN_KEY, isFirstLogin).commit();
	}
	public static void setTestAddressInit(Context context){//保存本地地址是否初始化成功
		// Always stores true; only clearAll removes the key, after which getTestAddressInit
		// returns its default of false again.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("test_addressinit",true).commit();
	}
	public static boolean getTestAddressInit(Context context){
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("test_addressinit", false);
	}
	//是否是第一次登陆
	public static boolean isFirstLogin(Context context){
		// Returns true until setFirstLogin(context, false) has been written, and again after
		// clearAll.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(FIRST_LOGIN_KEY, true);
	}
	//设置自动登陆
	public static void setAutoLogin(Context context,boolean isAutoLogin){
		// Written under "auto_login", the same key isAutoLogin reads with a default of false.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("auto_login", isAutoLogin).commit();
	}
	//开启推送
	public static void setOpenNotification(Context context,boolean isOpen){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("openNotification", isOpen).commit();
	}
	public static boolean isOpenNotification(Context context){
		// Notifications count as on until explicitly set off, while the voice flag read below
		// defaults to off.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("openNotification", true);
	}
	//开启推送voice
	public static void setOpenNotificationVoice(Context context,boolean isOpen){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean("openNotificationVoice", isOpen).commit();
	}
	public static boolean isOpenNotificationVoice(Context context){
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("openNotificationVoice", false);
	}
	//设置登录ID
	public static void setCompanyId(Context context,long companyId){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putLong("companyId", companyId).commit();
	}
	public static long getCompanyId(Context context){
		// Returns 0 both when nothing is stored and when 0 was stored, so the two cases look the
		// same to callers.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getLong("companyId", 0);
	}
	//设置登录机构名
	public static void setCompanyName(Context context,String companyName){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("companyName", companyName).commit();
	}
	public static String getCompanyName(Context context){
		// Defaults to an empty string, unlike the name, password and token getters, which default
		// to null.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("companyName", "");
	}
	//设置登录的次数
	public static void setWhichTime(Context context,int whichtime){
		context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putInt("whichtime", whichtime).commit();
	}
	public static int getWhichTime(Context context){
		// Reads 0 until setWhichTime is called; the count is only what callers store, as nothing
		// here increments it.
		return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getInt("whichtime", 0);
	}
	//缓存crmconfigdata
	public static void setCrmConfigData(Context context,String crmconfigStr){
		// Cached as an opaque string that the caller must parse itself; an absent entry reads back
		// as an empty string.
		context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putString("crmconfigdata", crmconfigStr).commit();
	}
	public static String getCrmConfigData(Context context){
		return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getString("crmconfigdata", "");
	}
	//缓存essayTypeList
	public static void setEssayTypeList(Context context,String essayTypeList){
		context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putString("essaytypelist", essayTypeList).commit();
	}
	public static String getEssayTypeList(Context context){
		return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getString("essaytypelist", "");
	}
	//记录上一次的时间
	public static void setLastTime(Context context,String lastTime){
		 // The time is kept as text in whatever format the caller passes, and nothing here parses
		 // or compares it.
		 context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putString("lasttime", lastTime).commit();
	}
	public static String getLastTime(Context context){
		return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getString("lasttime", "");
	}
	/**
	 * 是否自动登陆
	 * @param context
	 * @return
	 */
	public static boolean isAutoLogin(Context context){
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean("auto_login", false);
	}
	/**
	 * 保存上次登录的用户名
	 * @param context
	 * @param userName
	 */
	public static void setLastUserName(Context context,String userName){
		// Read back by getLastUserName, which returns null when no name has been saved.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("last_user_name", userName).commit();
	}
	/**
	 * 保存忽略的版本号
	 * @param context
	 */
	public static void setIgnoreCode(Context context,String code){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("ignoreCode", code).commit();
	}
	/**
	 * 获取忽略的版本号
	 * @param context
	 */
	public static String getIgnoreCode(Context context){
		// Defaults to null rather than an empty string, so callers need a null check before
		// comparing version codes.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("ignoreCode",null);
	}
	/**
	 * 清空
	 * @param context
	 */
	public static void clearAll(Context context){
		// clear() drops every key in this file, including the token, the saved name and password,
		// all flags and every default contact. Afterwards isFirstLogin reads true again, and each
		// other getter returns its default.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().clear().commit();
	}
	/**
	 * 登录界面记住密码的公司列表
	 */
	public static void setCompanyListStr(Context context,String companyListStr){
		// The list string and the count set below are stored under separate keys, and nothing here
		// keeps them consistent with each other.
		context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putString("companyliststr", companyListStr).commit();
	}
	public static String getCompanyListStr(Context context){
		return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getString("companyliststr", "");
	}
	public static void setCompanyCount(Context context,int companyCount){
		context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putInt("companycount", companyCount).commit();
	}
	public static int getCompanyCount(Context context){
		return context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).getInt("companycount", 0);
	}
	/**
	 * 签到/签退计数
	 */
	public static void setSignIn(Context context,int count){
		// Sign-in and sign-out counts use the keys "signin" and "signout", which are distinct from
		// the signInTime and signOutTime strings stored further down.
		context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putInt("signin",count).commit();
	}
	public static void setSignOut(Context context,int count){
		context.getSharedPreferences(PREFS_NAME,Context.MODE_PRIVATE).edit().putInt("signout",count).commit();
	}
	/**
	 * 获取上次登录的用户名
	 * @param context
	 * @return
	 */
	public static String getLastUserName(Context context){
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("last_user_name", null);
	}
	/**
	 * 保存上次登录的用户密码
	 * @param context
	 * @param userpwd
	 */
	public static void setLastUserPwd(Context context,String userpwd){
		// Stored as given under "last_user_pwd"; getLastUserPwd returns null when nothing was
		// saved.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("last_user_pwd", userpwd).commit();
	}
	/**
	 * 获取上次登录的用户密码
	 * @param context
	 * @return
	 */
	public static String getLastUserPwd(Context context){
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("last_user_pwd", null);
	}
	/**
	 * 保存Token
	 * @param context
	 * @param token
	 */
	public static void setToken(Context context,String token){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("token", token).commit();
	}
	/**
	 * 获取Token
	 * @param context
	 * @return
	 */
	public static String getToken(Context context){
		// Null means no token has been saved, or that clearAll has run since the last save.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("token", null);
	}
	/**
	 * 保存默认联系人ID
	 * @param context
	 * @param type
	 * @param contactId
	 */
	public static void setDefContact(Context context,String type,String contactId){
		// The key is built by appending "_def_contact" to the type, so type "order" gives
		// "order_def_contact" and each type holds one contact id. A null type concatenates to
		// "null_def_contact".
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString(type+"_def_contact", contactId).commit();
	}
	/**
	 * 清除默认联系人ID
	 * @param context
	 * @param type
	 */
	public static void removeDefContact(Context context,String type){
		// Uses the same key construction as setDefContact, so only that type's entry is removed.
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().remove(type+"_def_contact").commit();
	}
	/**
	 * 获取默认联系人ID
	 * @param context
	 * @param type
	 * @return
	 */
	public static String getDefContact(Context context,String type){
		// Returns null for a type that was never set or that was removed.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(type+"_def_contact", null);
	}
	
	public static void setSignInTime(Context context,String signInTime){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("signInTime", signInTime).commit();
	}
	public static String getSignInTime(Context context){
		// Null when no sign-in time has been stored; the string is returned exactly as it was
		// saved.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("signInTime", null);
	}
	public static void setSignOutTime(Context context,String signOutTime){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putString("signOutTime", signOutTime).commit();
	}
	public static String getSignOutTime(Context context){
		// Null when no sign-out time has been stored.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("signOutTime", null);
	}
	public static void setDefaultDisplay(Context context,int defaultDisplay){
		context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putInt("defaultDisplay", defaultDisplay).commit();
	}
	public static int getDefaultDisplay(Context context){
		// Defaults to 0 when the setting was never written.
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getInt("defaultDisplay", 0);
	}
}
