/*
 * Holds one announcement list row as plain accessor pairs with no logic; being Serializable, a row
 * can be written with Java serialization, for instance as a Serializable extra.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * One row of the announcement list; publishTime is compact (yyyyMMddHHmmss).
 */
public class AnnounceListItemInfo implements Serializable {

	/**
	 * A fixed value means the serialized form is matched by this number instead of one computed
	 * from the class's members.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * 0 until set.
	 */
	private long id;
	private String name;
	private String title;
	private String publisherName;
	private String publishTime;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPublisherName() {
		return publisherName;
	}

	public void setPublisherName(String publisherName) {
		this.publisherName = publisherName;
	}

	public String getPublishTime() {
		return publishTime;
	}

	public void setPublishTime(String publishTime) {
		this.publishTime = publishTime;
	}
}
