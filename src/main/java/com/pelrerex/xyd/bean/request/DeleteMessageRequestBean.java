/*
 * Carries the message id string to delete, given at construction, and getUrl returns a fixed path
 * for the deletion.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo		 删除消息
 *
 */
public class DeleteMessageRequestBean {

	private String url;

	public DeleteMessageRequestBean(String msgIds) {
		super();
		this.msgIds = msgIds;
	}

	private String msgIds;

	public String getUrl() {
		return "biz/bizMessage/deleteMessage";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMsgIds() {
		return msgIds;
	}

	public void setMsgIds(String msgIds) {
		this.msgIds = msgIds;
	}

}
