/*
 * Carries the id of one message to mark as read. The id is set in the constructor, and getUrl
 * returns a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 消息设置已读
 */
public class SetMessageReadStateRequestBean {

	private String url;
	private long msgId;

	public SetMessageReadStateRequestBean(long msgId) {
		super();
		this.msgId = msgId;
	}

	public String getUrl() {
		return "biz/bizMessage/setRead";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getMsgId() {
		return msgId;
	}

	public void setMsgId(long msgId) {
		this.msgId = msgId;
	}
}
