/*
 * Holds one announcement's detail as private fields behind getter and setter pairs; values are
 * only stored and returned, with no check or conversion.
 */
package com.pelrerex.xyd.bean;

/**
 * Announcement detail (content is HTML).
 */
public class AnnounceInfo {

	/**
	 * 0 until set.
	 */
	private long id;
	private String title;
	private String createByName;
	private String publishTime;
	private String createTime;
	private String content;
	/**
	 * The accessors are isFollow and setFollow, so bean-style tools see a property named "follow",
	 * while the field keeps the name isFollow.
	 */
	private boolean isFollow;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getCreateByName() {
		return createByName;
	}

	public void setCreateByName(String createByName) {
		this.createByName = createByName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isFollow() {
		return isFollow;
	}

	public void setFollow(boolean isFollow) {
		this.isFollow = isFollow;
	}
}
