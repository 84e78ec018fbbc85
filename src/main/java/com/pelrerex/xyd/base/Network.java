/*
 * Static helpers that query the active network through ConnectivityManager. One reports whether
 * the network is available, and the other maps the network type and mobile subtype to a code from
 * the nested Type table.
 */
package com.pelrerex.xyd.base;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.util.Locale;

public class Network {

	/**
	 * 检查网络连接是否可用
	 * 
	 * @param context
	 *            上下文
	 * @return true 可用
	 */
	public static boolean isConnected(Context context) {
		// A null context or the absence of an active network yields false.
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			if (null != info) {
				return info.isAvailable();
			}
		}
		return false;
	}

	/**
	 * 网络类型
	 * 
	 * @param context
	 *            上下文
	 * @return 0 代表是wifi网络 7 代表网络不可用
	 */
	public static int checkNetworkType(Context context) {
		if (null != context) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo info = cm.getActiveNetworkInfo();
			// No active network gives DISABLED (7), while a null context falls through to UNKNOWN
			// (6).
			if (null == info)
				return Type.DISABLED;
			if (info.getType() == ConnectivityManager.TYPE_WIFI) {
				return Type.WIFI;
			} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
				int nType = info.getSubtype();
				if (nType == TelephonyManager.NETWORK_TYPE_GPRS) {
					// For GPRS the extra info is lowercased and compared, so "CMWAP" gives 1 and
					// "cmnet" gives 2. Any other or missing value falls through to UNKNOWN, as do
					// unlisted subtypes and other network types.
					String extraInfo = null != info.getExtraInfo() ? info.getExtraInfo().toLowerCase(Locale.getDefault()) : null;
					if ("cmnet".equals(extraInfo))
						return Type.CMNET;
					else if ("cmwap".equals(extraInfo))
						return Type.CMWAP;
				} else if (nType == TelephonyManager.NETWORK_TYPE_EDGE) {
					return Type.EDGE;
				} else if (nType == TelephonyManager.NETWORK_TYPE_CDMA) {
					return Type.CDMA;
				} else if (nType == TelephonyManager.NETWORK_TYPE_UMTS) {
					return Type.UMTS;
				}
			}
		}
		return Type.UNKNOWN;
	}

	/**
	 * Codes returned by checkNetworkType. CMWAP is 1 and CMNET is 2, the reverse of their
	 * declaration order.
	 */
	public static class Type {
		public static final int WIFI = 0;
		public static final int CMNET = 2;
		public static final int CMWAP = 1;
		public static final int EDGE = 3;
		public static final int CDMA = 4;
		public static final int UMTS = 5;
		public static final int UNKNOWN = 6;
		public static final int DISABLED = 7;
	}
}
