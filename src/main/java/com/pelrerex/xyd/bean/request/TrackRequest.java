/*
 * Built empty and filled through setters, so createDate and createBy stay null until set. Both
 * strings are sent as given to the fixed path from getUrl.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 日报 日程情况 (visit locations of some users on one day)
 */
public class TrackRequest {

	private String url;
	private String createDate;
	private String createBy;

	public TrackRequest() {
		super();
	}

	public String getUrl() {
		return "biz/bizEssay/dailyTrackList";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
