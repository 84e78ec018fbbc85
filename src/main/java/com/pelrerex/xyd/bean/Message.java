package com.pelrerex.xyd.bean;

/**
 * Unread message count of one message kind.
 */
public class Message {

	private String code;
	private int count;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}
}
