/*
 * Names one instruction by id and the state to give it. Both come from the constructor, and getUrl
 * returns a fixed path that setUrl does not change.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 指示状态修改
 */
public class SetInstructStateRequestBean {

	private String url;
	private long id;
	private String state;

	public SetInstructStateRequestBean(long id, String state) {
		super();
		this.id = id;
		this.state = state;
	}

	public String getUrl() {
		return "cm/bizDictate/dictateStateSet";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
