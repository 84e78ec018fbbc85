/*
 * Holds a single string, JPushType, which is read and written only through its getter and setter.
 */
package com.pelrerex.xyd.bean.result;

public class MessageJson {
	private String JPushType;

	public String getJPushType() {
		return JPushType;
	}

	public void setJPushType(String jPushType) {
		JPushType = jPushType;
	}
	
	
}
