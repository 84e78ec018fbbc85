/*
 * Checks phone, email and landline formats, with regular expressions compiled on each call for
 * phone and landline.
 */
package com.pelrerex.xyd.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FormatValidator {
	/**
	 * 验证手机号码
	 */
	public static boolean isPhoneNumber(String num) {
		// Accepts exactly eleven digits: 1, then a digit from 3 to 9, then nine more, for example
		// "13800000000". matches() checks the whole string.
		String str = "^[1][3-9]\\d{9}";
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(num);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	/**
	 * 验证email格式
	 */
	public static boolean isEmail(String email) {
		boolean flag = false;
		if (email.indexOf("@") != -1) {
			int index = email.indexOf("@");
			if (email.length() > 5 && index > 0 && index < email.length() - 2) {
				flag = true;
			}
		}
		return flag;
	}

	// 验证固定电话号码
	public static boolean isTelephone(String num) {
		String str = getPattern(2);
		Pattern p = Pattern.compile(str);
		Matcher m = p.matcher(num);
		System.out.println(m.matches() + "---");
		return m.matches();
	}

	/**
	 * @param type
	 *            :正则表达式的类型
	 */
	private static String getPattern(int type) {
		String pattern = null;
		switch (type) {
		case 1:
			pattern = "^[3|4|5|7|8][0-9]\\d{8}$";
			break;
		case 2:// 验证固定电话
			// An optional three- or four-digit area code with an optional hyphen, then seven or
			// eight digits, for example "010-12345678".
			pattern = "^(\\d{3,4}(-)?)?\\d{7,8}";
			break;
		case 3:// email
			pattern = "/^([a-zA-Z0-9_-])+@([a-zA-Z0-9_-])+(.[a-zA-Z0-9_-])+/";
			break;
		}
		return pattern;
	}

}
