package com.pelrerex.xyd.bean.request;

/**
 * 消息未读数量: the unread count of each message kind
 */
public class GetUnreadMessageRequestBean {
	private String url;

	public String getUrl() {
		return "biz/bizMessage/unreadCount";
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
