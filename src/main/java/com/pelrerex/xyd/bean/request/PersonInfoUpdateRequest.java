/*
 * Collects a user's profile fields for an update, each set one by one through setters. Fields
 * never set keep the Java defaults: null for strings and 0 for the numbers. Unlike the beans with
 * a fixed path, this one lets its path be overridden.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 个人资料保存
 */
public class PersonInfoUpdateRequest {

	/**
	 * Null until setUrl is called; getUrl reads it before falling back to the fixed path.
	 */
	private String url;
	/**
	 * Stays 0 unless setId is called, as the class has no constructor that sets it.
	 */
	private long id;
	private String iconUrl;
	private String name;
	private String position;
	private String email;
	private String mobile;
	/**
	 * Like deptId, this is a primitive long, so an unset value reads as 0 rather than null.
	 */
	private long companyId;
	/**
	 * An int that defaults to 0 when unset; what each value stands for is not decided here.
	 */
	private int sex;
	private String workTel;
	private String nickName;
	private String wechat;
	private String tencentQq;
	private String personIntroduce;
	private String personSpecialty;
	private long deptId;

	public String getUrl() {
		// A stored url wins. For example, after setUrl("x") this returns "x", and setUrl(null)
		// brings back "cm/cmUserXyd/update".
		return url != null ? url : "cm/cmUserXyd/update";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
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

	public long getCompanyId() {
		return companyId;
	}

	public void setCompanyId(long companyId) {
		this.companyId = companyId;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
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

	public long getDeptId() {
		return deptId;
	}

	public void setDeptId(long deptId) {
		this.deptId = deptId;
	}
}
