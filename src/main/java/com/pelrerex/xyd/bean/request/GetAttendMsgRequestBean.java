/*
 * Takes no parameters; its only content is the fixed attendance-display path from getUrl.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo 点击考勤之前的请求，返回考勤的时间等信息
 * 
 */
public class GetAttendMsgRequestBean {

	private String url;

	public String getUrl() {
		return "cm/cmWorkAttendance/showAttendance";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
