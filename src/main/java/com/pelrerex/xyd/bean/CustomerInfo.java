package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * One row of the customer list. Passed between screens as Serializable. saleMan "-1" means the
 * customer has no one in charge; outTrackDay is null when there is no overdue count.
 */
public class CustomerInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String name;
	private String mobile;
	private Integer outTrackDay;
	private String saleMan;
	private String saleManName;
	private String levelValue;
	private String createBy;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public Integer getOutTrackDay() {
		return outTrackDay;
	}

	public void setOutTrackDay(Integer outTrackDay) {
		this.outTrackDay = outTrackDay;
	}

	public String getSaleMan() {
		return saleMan;
	}

	public void setSaleMan(String saleMan) {
		this.saleMan = saleMan;
	}

	public String getSaleManName() {
		return saleManName;
	}

	public void setSaleManName(String saleManName) {
		this.saleManName = saleManName;
	}

	public String getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(String levelValue) {
		this.levelValue = levelValue;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}
}
