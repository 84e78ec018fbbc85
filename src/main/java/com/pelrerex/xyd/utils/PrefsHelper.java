/*
 * Wraps one private SharedPreferences file named at construction, reading and writing single
 * values and storing objects as Gson JSON strings. Writes call commit(), so they finish before the
 * method returns. Reads of PersonInfo or AttendanceConfiguration return null when the key is
 * missing, empty or does not parse.
 */
package com.pelrerex.xyd.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.pelrerex.xyd.bean.AttendanceConfiguration;
import com.pelrerex.xyd.bean.PersonInfo;

public class PrefsHelper {
	private Context context;
	private String prefsName;
	private SharedPreferences prefs;

	public PrefsHelper(Context context, String prefsName) {
		this.context = context;
		this.prefsName = prefsName;
		this.prefs = this.context.getSharedPreferences(this.prefsName,
				Context.MODE_PRIVATE);
	}

	public boolean getBoolean(String key, boolean defaultValue) {
		return this.prefs.getBoolean(key, defaultValue);
	}

	public void putBoolean2(String key, boolean value) {
		this.prefs.edit().putBoolean(key, value).commit();
	}

	public String getString(String key, String defaultValue) {
		// Returns null rather than the default only when prefs is null.
		if (this.prefs != null) {
			return this.prefs.getString(key, defaultValue);
		}
		return null;
	}

	/**
	 * 这个只能存储简单的key-value ， 不能用来存储对象
	 */
	public void putString2(String key, String value) {
		this.prefs.edit().putString(key, value).commit();
	}

	/**
	 * 通过Gson把Object转成String，然后存入Pref里面
	 */
	public void putObject(String key, Object value) {
		Gson gson = new Gson();
		String gsonstr = gson.toJson(value);
		this.prefs.edit().putString(key, gsonstr).commit();
	}

	/**
	 * 获得json与对象转换
	 */
	public Object getPersonInfo(String key) {
		Gson gson = new Gson();
		String jstr = this.prefs.getString(key, "");
		PersonInfo info = null;
		// Parse errors are swallowed, so callers see null and must cast a non-null result to
		// PersonInfo.
		if (!TextUtils.isEmpty(jstr)) {
			try {
				info = gson.fromJson(jstr, PersonInfo.class);
			} catch (Exception e) {
			}
		}
		return info;
	}
	/**
	 * 获得考勤配置json与对象转换
	 */
	public Object getAttendanceConfiguration(String key) {
		Gson gson = new Gson();
		String jstr = this.prefs.getString(key, "");
		AttendanceConfiguration info = null;
		// Same empty-string and parse-failure handling as getPersonInfo; a non-null result is an
		// AttendanceConfiguration behind the Object return type.
		if (!TextUtils.isEmpty(jstr)) {
			try {
				info = gson.fromJson(jstr, AttendanceConfiguration.class);
			} catch (Exception e) {
			}
		}
		return info;
	}
}
