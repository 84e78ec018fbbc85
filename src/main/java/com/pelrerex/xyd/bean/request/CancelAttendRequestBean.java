/*
 * Builds an unfollow request from a follow type and a source id, both given to the constructor;
 * getUrl returns a constant path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 取消关注 (unfollow one item of the given follow type)
 */
public class CancelAttendRequestBean {

	private String url;
	private String followType;
	private long sourceId;

	public CancelAttendRequestBean(String followType, long sourceId) {
		super();
		this.followType = followType;
		this.sourceId = sourceId;
	}

	/**
	 * AddAttendRequestBean has the same two fields; only this path differs between the two beans.
	 */
	public String getUrl() {
		return "biz/bizFollow/cancel";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getFollowType() {
		return followType;
	}

	public void setFollowType(String followType) {
		this.followType = followType;
	}

	public long getSourceId() {
		return sourceId;
	}

	public void setSourceId(long sourceId) {
		this.sourceId = sourceId;
	}
}
