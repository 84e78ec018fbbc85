/*
 * Mutable, serializable contact record that holds the id and department id as longs and every
 * other attribute as a String. Accessors copy values in and out with no checks, and toString
 * builds a one-line summary.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * One colleague of the company address book, as the contact sync returns it and ContactsMsgHelper stores it.
 */
public class ContactsMsg implements Serializable {

	/**
	 * Fixed so that contacts serialized before a compatible field change still load.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String userNo;
	private String name;
	private String iconUrl;
	private String position;
	private String email;
	private String mobile;
	private String sort;
	private String leaderid;
	/**
	 * deptId is a long while companyId is a String, so comparing a contact's company with a
	 * numeric id needs a conversion, e.g. String.valueOf(id).equals(getCompanyId()).
	 */
	private long deptId;
	private String companyId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public String getLeaderid() {
		return leaderid;
	}

	public void setLeaderid(String leaderid) {
		this.leaderid = leaderid;
	}

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	public String getCompanyId() {
		return companyId;
	}

	public void setCompanyId(String companyId) {
		this.companyId = companyId;
	}

	@Override
	public String toString() {
		// Only id, userNo, name, position, mobile, deptId and companyId appear; iconUrl, email,
		// sort and leaderid are left out, and null fields print as the text null.
		return "ContactsMsg [id=" + id + ", userNo=" + userNo + ", name=" + name + ", position=" + position
				+ ", mobile=" + mobile + ", deptId=" + deptId + ", companyId=" + companyId + "]";
	}
}
