/*
 * Holds one customer contact as String fields with getters and setters and no logic: identity,
 * title and position, phone numbers, address, email and QQ, hobby and a free comment. Every field
 * starts null. getUrl returns the contact save-and-update path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo			客户联系人：既是列表和详情的数据，也是新增/编辑联系人的request。
 *			sex 为 "0" 女、其它 男；birthday 发送时为 yyyyMMdd，读回时为 yyyy年MM月dd日
 *
 */
public class CustomerContactInfo {

	private String url;

	/**
	 * Both ids are Strings, unlike the long ids used elsewhere, so an unset id is null rather than
	 * 0.
	 */
	private String id;
	private String clientId;
	private String name;
	/**
	 * headIconUrl is stored as given; nothing here builds or checks it.
	 */
	private String headIconUrl;
	private String title;
	private String sex;
	private String position;
	/**
	 * Free text with no length or format check.
	 */
	private String mainResponibleBusiness;
	private String mobile;
	/**
	 * A value read back is not in the sending format, so it must be converted before it is set for
	 * a save.
	 */
	private String birthday;
	private String org;
	/**
	 * Address parts are independent Strings with no check that province, city and area agree.
	 */
	private String addProvince;
	private String addCity;
	private String addArea;
	private String detailAddress;
	private String fax;
	/**
	 * homeTell, otherMobile, tell, mobile and fax are separate Strings; none is validated or
	 * normalised here.
	 */
	private String homeTell;
	private String otherMobile;
	private String tencentQq;
	private String email;
	private String tell;
	private String hobby;
	/**
	 * comment is free text, stored as given.
	 */
	private String comment;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadIconUrl() {
		return headIconUrl;
	}

	public void setHeadIconUrl(String headIconUrl) {
		this.headIconUrl = headIconUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getMainResponibleBusiness() {
		return mainResponibleBusiness;
	}

	public void setMainResponibleBusiness(String mainResponibleBusiness) {
		this.mainResponibleBusiness = mainResponibleBusiness;
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public String getBirthday() {
		return birthday;
	}

	public void setBirthday(String birthday) {
		this.birthday = birthday;
	}

	public String getOrg() {
		return org;
	}

	public void setOrg(String org) {
		this.org = org;
	}

	public String getAddProvince() {
		return addProvince;
	}

	public void setAddProvince(String addProvince) {
		this.addProvince = addProvince;
	}

	public String getAddCity() {
		return addCity;
	}

	public void setAddCity(String addCity) {
		this.addCity = addCity;
	}

	public String getAddArea() {
		return addArea;
	}

	public void setAddArea(String addArea) {
		this.addArea = addArea;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getHomeTell() {
		return homeTell;
	}

	public void setHomeTell(String homeTell) {
		this.homeTell = homeTell;
	}

	public String getOtherMobile() {
		return otherMobile;
	}

	public void setOtherMobile(String otherMobile) {
		this.otherMobile = otherMobile;
	}

	public String getTencentQq() {
		return tencentQq;
	}

	public void setTencentQq(String tencentQq) {
		this.tencentQq = tencentQq;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}

	public String getHobby() {
		return hobby;
	}

	public void setHobby(String hobby) {
		this.hobby = hobby;
	}

	public String getComment() {
		return comment;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * One constant path serves both adding and editing a contact, whatever the instance holds.
	 */
	public String getUrl() {
		return "crm/CrmContact/saveAndUpdate";
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
