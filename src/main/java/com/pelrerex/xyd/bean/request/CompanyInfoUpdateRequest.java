/*
 * Request for updating a company record. It inherits every data field from CompanyInfo and adds a
 * fixed service path from getUrl. Each overridden method only calls the same method on CompanyInfo
 * and returns its result. Values, equality, hashing and text form therefore behave as they do in
 * the superclass, and an instance can be passed wherever a CompanyInfo is expected.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.bean.CompanyInfo;

/**
 * The subclass adds no company data of its own. Every data value is kept by CompanyInfo.
 */
public class CompanyInfoUpdateRequest extends CompanyInfo{
	private String url;
	
	public String getUrl() {
		// Returns the fixed path of the update call for every instance.
		return "cm/cmOrg/update";
	}

	public void setUrl(String url) {
		this.url = url;
	}
	/**
	 * The id accessors take and return a boxed Long, so callers may pass null. What is kept for
	 * null is decided by CompanyInfo.
	 */
	@Override
	public Long getId() {
		return super.getId();
	}
	
	@Override
	public void setId(Long id) {
		super.setId(id);
	}
	
	

	/**
	 * setParentId is overloaded: this version takes Integer, and the one further down takes int. A
	 * call such as setParentId(5) picks the int version, a call with an Integer variable picks
	 * this one, and a null argument can only match this one.
	 */
	@Override
	public void setParentId(Integer parentId) {
		super.setParentId(parentId);
	}

	/**
	 * The deletion flag is a String, not a boolean, so callers compare it as text with equals
	 * rather than with ==.
	 */
	@Override
	public String getIsDel() {
		return super.getIsDel();
	}
	
	@Override
	public void setIsDel(String isDel) {
		super.setIsDel(isDel);
	}
	
	@Override
	public void setOrgCode(String orgCode) {
		super.setOrgCode(orgCode);
	}
	
	@Override
	public String getOrgCode() {
		return super.getOrgCode();
	}
	
	@Override
	public String getOrgName() {
		return super.getOrgName();
	}
	
	@Override
	public void setOrgName(String orgName) {
		super.setOrgName(orgName);
	}
	
	/**
	 * The getter's return type is primitive int, so it never yields null, whichever setter
	 * overload was used.
	 */
	@Override
	public int getParentId() {
		return super.getParentId();
	}
	
	@Override
	public void setParentId(int parentId) {
		super.setParentId(parentId);
	}
	@Override
	public String getResponsibleBy() {
		return super.getResponsibleBy();
	}
	
	@Override
	public void setResponsibleBy(String responsibleBy) {
		super.setResponsibleBy(responsibleBy);
	}
	
	/**
	 * The employee count is handled as a String. Arithmetic or numeric checks need parsing by the
	 * caller.
	 */
	@Override
	public String getEmployeeNumOfOrg() {
		return super.getEmployeeNumOfOrg();
	}
	
	@Override
	public void setEmployeeNumOfOrg(String employeeNumOfOrg) {
		super.setEmployeeNumOfOrg(employeeNumOfOrg);
	}
	/**
	 * clone keeps protected access, so only code in this package or in subclasses can call it. It
	 * adds nothing to the copy made higher up.
	 */
	@Override
	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	/**
	 * equals and hashCode both delegate, so the pair stays as consistent here as it is in
	 * CompanyInfo: objects that are equal there get the same hash here too.
	 */
	@Override
	public boolean equals(Object o) {
		return super.equals(o);
	}
	/**
	 * This only forwards to the superclass, and it runs when the garbage collector chooses, if it
	 * runs at all.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}
	@Override
	public int hashCode() {
		return super.hashCode();
	}
	@Override
	public String getOrgFunction() {
		return super.getOrgFunction();
	}
	@Override
	public void setOrgFunction(String orgFunction) {
		super.setOrgFunction(orgFunction);
	}
	@Override
	public String getProductType() {
		return super.getProductType();
	}
	@Override
	public void setProductType(String productType) {
		super.setProductType(productType);
	}
	/**
	 * enabled is also text, like the deletion flag, and is not turned into a boolean here.
	 */
	@Override
	public String getEnabled() {
		return super.getEnabled();
	}
	@Override
	public void setEnabled(String enabled) {
		super.setEnabled(enabled);
	}
	@Override
	public String getCreateBy() {
		return super.getCreateBy();
	}
	@Override
	public void setCreateBy(String createBy) {
		super.setCreateBy(createBy);
	}
	/**
	 * The create and modify times are Strings that are passed through unparsed.
	 */
	@Override
	public String getCreateTime() {
		return super.getCreateTime();
	}
	@Override
	public void setCreateTime(String createTime) {
		super.setCreateTime(createTime);
	}
	@Override
	public String getModifyBy() {
		return super.getModifyBy();
	}
	@Override
	public void setModifyBy(String modifyBy) {
		super.setModifyBy(modifyBy);
	}
	@Override
	public String getModifyTime() {
		return super.getModifyTime();
	}
	@Override
	public void setModifyTime(String modifyTime) {
		super.setModifyTime(modifyTime);
	}
	@Override
	public String getIconUrl() {
		return super.getIconUrl();
	}
	@Override
	public void setIconUrl(String iconUrl) {
		super.setIconUrl(iconUrl);
	}
	@Override
	public String getShortName() {
		return super.getShortName();
	}
	@Override
	public void setShortName(String shortName) {
		super.setShortName(shortName);
	}
	/**
	 * The creator's id, name, mobile, email and position are separate String properties, each
	 * forwarded to CompanyInfo without checks.
	 */
	@Override
	public String getCreaterId() {
		return super.getCreaterId();
	}
	@Override
	public void setCreaterId(String createrId) {
		super.setCreaterId(createrId);
	}
	@Override
	public String getCreaterName() {
		return super.getCreaterName();
	}
	@Override
	public void setCreaterName(String createrName) {
		super.setCreaterName(createrName);
	}
	@Override
	public String getCreaterMobile() {
		return super.getCreaterMobile();
	}
	@Override
	public void setCreaterMobile(String createrMobile) {
		super.setCreaterMobile(createrMobile);
	}
	@Override
	public String getCreaterEmail() {
		return super.getCreaterEmail();
	}
	@Override
	public void setCreaterEmail(String createrEmail) {
		super.setCreaterEmail(createrEmail);
	}
	@Override
	public String getCreaterPosition() {
		return super.getCreaterPosition();
	}
	@Override
	public void setCreaterPosition(String createrPosition) {
		super.setCreaterPosition(createrPosition);
	}
	@Override
	public String getIndustry() {
		return super.getIndustry();
	}
	@Override
	public String getDetailAddress() {
		return super.getDetailAddress();
	}
	@Override
	public void setDetailAddress(String detailAddress) {
		super.setDetailAddress(detailAddress);
	}
	/**
	 * The address is split into province, city and area, plus a free-text detailAddress. Each part
	 * is set on its own, and nothing here checks that the parts agree.
	 */
	@Override
	public String getAddProvince() {
		return super.getAddProvince();
	}
	@Override
	public void setAddProvince(String addProvince) {
		super.setAddProvince(addProvince);
	}
	@Override
	public String getAddCity() {
		return super.getAddCity();
	}
	@Override
	public void setAddCity(String addCity) {
		super.setAddCity(addCity);
	}
	@Override
	public String getAddArea() {
		return super.getAddArea();
	}
	@Override
	public void setAddArea(String addArea) {
		super.setAddArea(addArea);
	}
	/**
	 * setIndustry sits apart from getIndustry but forwards in the same way.
	 */
	@Override
	public void setIndustry(String industry) {
		super.setIndustry(industry);
	}
	@Override
	public String getDimensions() {
		return super.getDimensions();
	}
	@Override
	public void setDimensions(String dimensions) {
		super.setDimensions(dimensions);
	}
	/**
	 * Phone and fax are Strings, so their format is left to callers.
	 */
	@Override
	public String getTel() {
		return super.getTel();
	}
	@Override
	public void setTel(String tel) {
		super.setTel(tel);
	}
	@Override
	public String getFax() {
		return super.getFax();
	}
	@Override
	public void setFax(String fax) {
		super.setFax(fax);
	}
	@Override
	public String getLegalPerson() {
		return super.getLegalPerson();
	}
	@Override
	public void setLegalPerson(String legalPerson) {
		super.setLegalPerson(legalPerson);
	}
	@Override
	public String getLegalPersonCode() {
		return super.getLegalPersonCode();
	}
	@Override
	public void setLegalPersonCode(String legalPersonCode) {
		super.setLegalPersonCode(legalPersonCode);
	}
	@Override
	public String getBusinessCardIcon() {
		return super.getBusinessCardIcon();
	}
	@Override
	public void setBusinessCardIcon(String businessCardIcon) {
		super.setBusinessCardIcon(businessCardIcon);
	}
	@Override
	public String getIntroduce() {
		return super.getIntroduce();
	}
	@Override
	public void setIntroduce(String introduce) {
		super.setIntroduce(introduce);
	}
	/**
	 * The text form comes unchanged from CompanyInfo. This class does not add the url to it.
	 */
	@Override
	public String toString() {
		return super.toString();
	}
	
}
