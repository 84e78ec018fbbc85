/*
 * Mutable, serializable department record with a primitive id, employee count and company id, plus
 * a boxed parent id and two name strings.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * One department of the company; parentId 0 marks a top-level department.
 */
public class DepartmentInfo implements Serializable {

	private static final long serialVersionUID = 1L;

	private long id;
	private String orgCode;
	private String orgName;
	private int employeeNumOfOrg;
	/**
	 * Boxed Integer, unlike the primitive fields around it, so an unset parent reads null rather
	 * than 0; code testing for the top level must handle both cases, and getParentId() == 0 throws
	 * NullPointerException when the value is null.
	 */
	private Integer parentId;
	private long companyId;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getOrgCode() {
		return orgCode;
	}

	public void setOrgCode(String orgCode) {
		this.orgCode = orgCode;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
	}

	public int getEmployeeNumOfOrg() {
		return employeeNumOfOrg;
	}

	public void setEmployeeNumOfOrg(int employeeNumOfOrg) {
		this.employeeNumOfOrg = employeeNumOfOrg;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}
}
