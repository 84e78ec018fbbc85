package com.pelrerex.xyd.bean;

/**
 * A date that holds at least one schedule; the deadline is yyyyMMddHHmmss.
 */
public class OrderDate {

	private String deadline;

	public String getDeadline() {
		return deadline;
	}

	public void setDeadline(String deadline) {
		this.deadline = deadline;
	}
}
