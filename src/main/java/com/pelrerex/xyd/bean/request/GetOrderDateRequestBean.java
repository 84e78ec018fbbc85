/*
 * Parameterless request; getUrl returns the fixed path that finds dates with schedules.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			获取日历上的日程安排
 *
 */
public class GetOrderDateRequestBean {

	private String url;

	public String getUrl() {
		return "crm/CrmSchedule/findDateHasSchedule";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
