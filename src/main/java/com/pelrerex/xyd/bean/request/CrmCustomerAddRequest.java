/*
 * Carries a customer to be saved: name, address parts, phone and fax, business, classification
 * codes, a salesperson, optional coordinates, an introduction and the contacts to save with it.
 * Every value comes through a setter. getUrl returns one fixed save-and-update path whether or not
 * id is set.
 */
package com.pelrerex.xyd.bean.request;

import java.util.ArrayList;

/**
 * 
 * @todo			新增客户，连同联系人一起保存；经纬度未选位置时为 null
 *
 */
public class CrmCustomerAddRequest {

	private String url;

	/** Set only when an existing customer is updated. */
	private String id;

	/**
	 * name and shortName are independent strings; neither is derived from the other.
	 */
	private String name;
	private String shortName;
	/**
	 * The address is split into province, city, area and a detail line, each a separate String
	 * with no check that they agree.
	 */
	private String addProvince;
	private String addCity;
	private String addArea;
	private String detailAddress;
	private String tell;
	private String fax;
	private String mainBusiness;
	/**
	 * type, level and stage are plain strings; this class does not check them against any list of
	 * allowed values.
	 */
	private String type;
	private String level;
	private String stage;
	private String saleMan;
	/**
	 * Boxed Doubles allow the null case; reading either one into a double while it is null throws
	 * NullPointerException.
	 */
	private Double longitude;
	private Double latitude;
	private String introduction;
	/**
	 * Contacts reuse CustomerContactInfo, which carries its own id and clientId. The getter
	 * returns the list itself, so changes made through it change this request.
	 */
	private ArrayList<CustomerContactInfo> crmContactVOList;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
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

	public String getTell() {
		return tell;
	}

	public void setTell(String tell) {
		this.tell = tell;
	}

	public String getFax() {
		return fax;
	}

	public void setFax(String fax) {
		this.fax = fax;
	}

	public String getMainBusiness() {
		return mainBusiness;
	}

	public void setMainBusiness(String mainBusiness) {
		this.mainBusiness = mainBusiness;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getSaleMan() {
		return saleMan;
	}

	public void setSaleMan(String saleMan) {
		this.saleMan = saleMan;
	}

	public Double getLongitude() {
		return longitude;
	}

	public void setLongitude(Double longitude) {
		this.longitude = longitude;
	}

	public Double getLatitude() {
		return latitude;
	}

	public void setLatitude(Double latitude) {
		this.latitude = latitude;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public ArrayList<CustomerContactInfo> getCrmContactVOList() {
		return crmContactVOList;
	}

	public void setCrmContactVOList(ArrayList<CustomerContactInfo> crmContactVOList) {
		this.crmContactVOList = crmContactVOList;
	}

	public String getUrl() {
		return "crm/CrmClient/saveAndUpdate";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * id has a setter but no getter, so nothing in this class reads it back.
	 */
	public void setId(String id) {
		this.id = id;
	}

}
