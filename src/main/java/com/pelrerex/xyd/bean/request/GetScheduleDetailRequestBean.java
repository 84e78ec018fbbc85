/*
 * Pairs a long id with a String type, both set by the constructor and replaceable through setters,
 * for the detail lookup at crm/CrmSchedule/findDetailById; type is stored unchecked, so null or
 * any text passes through.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			查看日程，type 为消息或关注的类型
 *
 */
public class GetScheduleDetailRequestBean {

	private String url;

	private long id;

	private String type;

	public GetScheduleDetailRequestBean(long id, String type) {
		super();
		this.id = id;
		this.type = type;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getUrl() {
		return "crm/CrmSchedule/findDetailById";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
