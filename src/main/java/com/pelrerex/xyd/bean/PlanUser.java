package com.pelrerex.xyd.bean;

/**
 * One participant of a plan.
 */
public class PlanUser {

	private String userName;

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}
}
