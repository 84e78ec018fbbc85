/*
 * Static fields hold screen size, density, IP and IMEI for app-wide reads. The init data from a
 * ConfigResult is kept per instance behind its getter and setter.
 */
package com.pelrerex.xyd.base;

import com.pelrerex.xyd.bean.result.ConfigResult;

public class Config {

	public static int SCREEN_WIDTH;
	
	public static int SCREEN_HEIGHT;
	
	public static int EXACT_SCREEN_WIDTH;
	
	public static int EXACT_SCREEN_HEIGHT;

	public static float DENSITY;
	
	public static String IP;
	
	public static String IMEI;
	
	private ConfigResult.InitData initDatas;
	
	public ConfigResult.InitData getInitDatas() {
		return initDatas;
	}

	public void setInitDatas(ConfigResult.InitData initDatas) {
		this.initDatas = initDatas;
	}

}
