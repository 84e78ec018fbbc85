/*
 * Holds a user's name and head icon id as two independent strings; nothing links or validates
 * them, and both start null.
 */
package com.pelrerex.xyd.bean;

/**
 * One person @-mentioned by an essay.
 */
public class AtInfo {

	private String userName;
	private String headIconId;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getHeadIconId() {
		return headIconId;
	}

	public void setHeadIconId(String headIconId) {
		this.headIconId = headIconId;
	}
}
