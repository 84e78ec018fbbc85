/*
 * Mutable, serializable record of the signed-in user. The numeric identities id, companyId and
 * deptId are primitive longs, and the flags are ints or a boolean, so unset values read 0 or false
 * rather than null; all other attributes are Strings. There is no toString, so printing an
 * instance shows only the class name and hash code.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * The signed-in user, as login, register and password reset return it (Gson-mapped).
 * sex: 1 male; isCreator: 1 for the company creator; first: true until the first password change.
 */
public class PersonInfo implements Serializable {

	/**
	 * Fixed version id, so a user written out before a compatible field change can still be read
	 * back; changing it breaks reading those copies.
	 */
	private static final long serialVersionUID = 1L;

	private long id;
	private String name;
	private String mobile;
	/**
	 * Stored and returned as given; nothing in this class refreshes or clears it.
	 */
	private String token;
	/**
	 * companyId is a long here while ContactsMsg keeps companyId as a String, so matching the user
	 * against contacts needs a conversion.
	 */
	private long companyId;
	private long deptId;
	private String deptName;
	private String orgName;
	private String position;
	private String email;
	/**
	 * sex, isCreator and accountType are ints, so any value is accepted and an unset one reads 0.
	 */
	private int sex;
	private int isCreator;
	private int accountType;
	private String userNo;
	/**
	 * leaderid and sort are Strings, as in ContactsMsg, so their values can be copied between the
	 * two types without conversion.
	 */
	private String leaderid;
	private String sort;
	/**
	 * A boolean with accessors isFirst()/setFirst(); it stays false until set.
	 */
	private boolean first;
	private String iconUrl;
	private String homeTel;
	private String workTel;
	private String nickName;
	private String wechat;
	private String tencentQq;
	private String personIntroduce;
	private String personSpecialty;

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

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}

	public String getDeptName() {
		return deptName;
	}

	public void setDeptName(String deptName) {
		this.deptName = deptName;
	}

	public String getOrgName() {
		return orgName;
	}

	public void setOrgName(String orgName) {
		this.orgName = orgName;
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

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public int getIsCreator() {
		return isCreator;
	}

	public void setIsCreator(int isCreator) {
		this.isCreator = isCreator;
	}

	public int getAccountType() {
		return accountType;
	}

	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public String getUserNo() {
		return userNo;
	}

	public void setUserNo(String userNo) {
		this.userNo = userNo;
	}

	public String getLeaderid() {
		return leaderid;
	}

	public void setLeaderid(String leaderid) {
		this.leaderid = leaderid;
	}

	public String getSort() {
		return sort;
	}

	public void setSort(String sort) {
		this.sort = sort;
	}

	public boolean isFirst() {
		return first;
	}

	public void setFirst(boolean first) {
		this.first = first;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getHomeTel() {
		return homeTel;
	}

	public void setHomeTel(String homeTel) {
		this.homeTel = homeTel;
	}

	public String getWorkTel() {
		return workTel;
	}

	public void setWorkTel(String workTel) {
		this.workTel = workTel;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getWechat() {
		return wechat;
	}

	public void setWechat(String wechat) {
		this.wechat = wechat;
	}

	public String getTencentQq() {
		return tencentQq;
	}

	public void setTencentQq(String tencentQq) {
		this.tencentQq = tencentQq;
	}

	public String getPersonIntroduce() {
		return personIntroduce;
	}

	public void setPersonIntroduce(String personIntroduce) {
		this.personIntroduce = personIntroduce;
	}

	public String getPersonSpecialty() {
		return personSpecialty;
	}

	public void setPersonSpecialty(String personSpecialty) {
		this.personSpecialty = personSpecialty;
	}
}
