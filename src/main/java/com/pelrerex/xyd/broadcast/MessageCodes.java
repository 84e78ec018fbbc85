package com.pelrerex.xyd.broadcast;

import com.pelrerex.xyd.bean.PersonInfo;

/**
 * Message codes of the task results (Message.what), the device values sent with every request
 * and the keys of the request envelope. XiaoYiDaApplication fills the device values at start.
 */
public class MessageCodes {
	public static final int MSG_DEPARTMENTS = 1001;
	public static final int MSG_CONTACTS = 1002;
	public static final int MSG_LOGIN = 1003;
	public static final int GET_DEPARTMENTS = 1004;
	public static final int GET_CONTACTS = 1005;
	public static final int GET_DEPT_CONTACTS = 1006;
	public static final int GET_SMS_CODE = 1007;
	public static final int COMPANY_INFO_UPDATE = 1008;
	public static final int SAVE_COMPANY_INFO = 1009;
	public static final int FEEDBACK = 1010;

	/** 设备号 */
	public static String imei = "";
	/** 系统 */
	public static String os = "android";
	/** 系统版本 */
	public static String osVersion = "";
	/** 应用版本 */
	public static String appVersion = "";

	/** DES key of the request envelope (8 bytes) */
	public static final String cryptoKey = "xydcrypt";
	/** secret appended to the md5 of the encoded request */
	public static final String signKey = "xydsignkey";
	/** secret of the older task signing */
	public static final String signSecret = signKey;

	public static PersonInfo personInfo;
}
