/*
 * Carries a single long requestTime, stored as passed to the constructor with no conversion or
 * check, for the count request at biz/bizDoDictate/indexCount.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 待办数量: requestTime is the time of the request in milliseconds
 */
public class GetScheduleCountRequestBean {

	private String url;
	private long requestTime;

	public GetScheduleCountRequestBean(long requestTime) {
		super();
		this.requestTime = requestTime;
	}

	public String getUrl() {
		return "biz/bizDoDictate/indexCount";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(long requestTime) {
		this.requestTime = requestTime;
	}
}
