/*
 * Mutable, serializable company record. The only numeric fields are id, a nullable Long, and
 * parentId, an int; every other field is a String, including ones that look numeric or boolean
 * such as isDel, enabled, employeeNumOfOrg and the times, so no parsing or format checks happen
 * here. parentId has two setters: the int one stores its argument, and the Integer one maps null
 * to 0, so callers holding a boxed value never trigger an unboxing NullPointerException.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * A company (organisation) as the company list, company info and company update urls carry it.
 */
public class CompanyInfo implements Serializable {

	/**
	 * Fixed version id: editing fields while keeping it lets older serialized copies still load,
	 * with missing fields left at their defaults; changing it makes those copies fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Boxed Long, so a company not yet saved can carry null; unboxing it into a long without a
	 * check throws NullPointerException.
	 */
	private Long id;
	/**
	 * Flag-like fields such as isDel and enabled are stored as raw strings; their allowed values
	 * are decided by whoever fills them and are not checked here.
	 */
	private String isDel;
	private String orgCode;
	private String orgName;
	/**
	 * Primitive int, so it can never be null; it reads 0 both when never set and when set to null
	 * through the Integer overload.
	 */
	private int parentId;
	private String responsibleBy;
	/**
	 * A String although named as a count, so values are not validated as numbers; parse before
	 * doing arithmetic, e.g. Integer.parseInt, which throws NumberFormatException on non-digits.
	 */
	private String employeeNumOfOrg;
	private String orgFunction;
	private String productType;
	private String enabled;
	private String createBy;
	private String createTime;
	private String modifyBy;
	private String modifyTime;
	private String iconUrl;
	private String shortName;
	private String createrId;
	private String createrName;
	private String createrMobile;
	private String createrEmail;
	private String createrPosition;
	private String industry;
	private String detailAddress;
	private String addProvince;
	private String addCity;
	private String addArea;
	private String dimensions;
	private String tel;
	private String fax;
	private String legalPerson;
	private String legalPersonCode;
	private String businessCardIcon;
	private String introduce;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIsDel() {
		return isDel;
	}

	public void setIsDel(String isDel) {
		this.isDel = isDel;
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

	public int getParentId() {
		return parentId;
	}

	/**
	 * Stores the int as is, with no range check, so negative values are kept.
	 */
	public void setParentId(int parentId) {
		this.parentId = parentId;
	}

	public String getResponsibleBy() {
		return responsibleBy;
	}

	public void setResponsibleBy(String responsibleBy) {
		this.responsibleBy = responsibleBy;
	}

	public String getEmployeeNumOfOrg() {
		return employeeNumOfOrg;
	}

	public void setEmployeeNumOfOrg(String employeeNumOfOrg) {
		this.employeeNumOfOrg = employeeNumOfOrg;
	}

	public String getOrgFunction() {
		return orgFunction;
	}

	public void setOrgFunction(String orgFunction) {
		this.orgFunction = orgFunction;
	}

	public String getProductType() {
		return productType;
	}

	public void setProductType(String productType) {
		this.productType = productType;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getCreateBy() {
		return createBy;
	}

	public void setCreateBy(String createBy) {
		this.createBy = createBy;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getModifyBy() {
		return modifyBy;
	}

	public void setModifyBy(String modifyBy) {
		this.modifyBy = modifyBy;
	}

	public String getModifyTime() {
		return modifyTime;
	}

	public void setModifyTime(String modifyTime) {
		this.modifyTime = modifyTime;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}

	public String getCreaterName() {
		return createrName;
	}

	public void setCreaterName(String createrName) {
		this.createrName = createrName;
	}

	public String getCreaterMobile() {
		return createrMobile;
	}

	public void setCreaterMobile(String createrMobile) {
		this.createrMobile = createrMobile;
	}

	public String getCreaterEmail() {
		return createrEmail;
	}

	public void setCreaterEmail(String createrEmail) {
		this.createrEmail = createrEmail;
	}

	public String getCreaterPosition() {
		return createrPosition;
	}

	public void setCreaterPosition(String createrPosition) {
		this.createrPosition = createrPosition;
	}

	public String getIndustry() {
		return industry;
	}

	public void setIndustry(String industry) {
		this.industry = industry;
	}

	public String getDetailAddress() {
		return detailAddress;
	}

	public void setDetailAddress(String detailAddress) {
		this.detailAddress = detailAddress;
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

	public String getDimensions() {
		return dimensions;
	}

	public void setDimensions(String dimensions) {
		this.dimensions = dimensions;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getLegalPerson() {
		return legalPerson;
	}

	public void setLegalPerson(String legalPerson) {
		this.legalPerson = legalPerson;
	}

	public String getLegalPersonCode() {
		return legalPersonCode;
	}

	public void setLegalPersonCode(String legalPersonCode) {
		this.legalPersonCode = legalPersonCode;
	}

	public String getBusinessCardIcon() {
		return businessCardIcon;
	}

	public void setBusinessCardIcon(String businessCardIcon) {
		this.businessCardIcon = businessCardIcon;
	}

	public String getIntroduce() {
		return introduce;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	/**
	 * Overload of the int setter: a call with a plain int picks the other one, while an Integer
	 * argument lands here. A null becomes 0 and any other value is unboxed, e.g.
	 * setParentId(Integer.valueOf(7)) stores 7 and setParentId((Integer) null) stores 0.
	 */
	public void setParentId(Integer parentId) {
		this.parentId = parentId == null ? 0 : parentId;
	}
}
