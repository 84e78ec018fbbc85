/*
 * Mutable, serializable customer record: strings for names, address parts and the code/value
 * pairs, and boxed Doubles for the coordinates. Every accessor stores or returns the field as is,
 * so a code and its display value stay in step only if whoever fills them sets both; setting type
 * without typeValue leaves the pair mismatched. Because it is Serializable, an instance can be
 * written to a stream or handed between components, which works because its field types, String
 * and Double, are serializable too.
 */
package com.pelrerex.xyd.bean;

import java.io.Serializable;

/**
 * The customer record inside a customer detail answer. Codes and their display values come in pairs
 * (type/typeValue, level/levelValue, stage/stageValue, mainBusiness/mainBusinessValue, comma separated);
 * saleMan is the owner's user id, "-1" when the customer has none.
 */
public class ClientInfo implements Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable after compatible edits; changing it makes
	 * older streams fail with InvalidClassException, while adding or removing fields without
	 * changing it is tolerated by default serialization.
	 */
	private static final long serialVersionUID = 1L;

	private String name;
	private String shortName;
	private String addProvince;
	private String addCity;
	private String addArea;
	private String detailAddress;
	private String tell;
	private String fax;
	/**
	 * Boxed Double rather than double, so a missing coordinate stays null instead of 0.0, which is
	 * itself a valid coordinate; callers must null-check before unboxing or get a
	 * NullPointerException.
	 */
	private Double longitude;
	private Double latitude;
	private String mainBusiness;
	private String mainBusinessValue;
	private String type;
	private String typeValue;
	/**
	 * Compare with equals, not ==, since it is a String; saleManName is a separate field and is
	 * neither cleared nor derived when saleMan changes.
	 */
	private String saleMan;
	private String saleManName;
	private String level;
	private String levelValue;
	private String stage;
	private String stageValue;
	private String introduction;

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

	public String getMainBusiness() {
		return mainBusiness;
	}

	public void setMainBusiness(String mainBusiness) {
		this.mainBusiness = mainBusiness;
	}

	public String getMainBusinessValue() {
		return mainBusinessValue;
	}

	public void setMainBusinessValue(String mainBusinessValue) {
		this.mainBusinessValue = mainBusinessValue;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTypeValue() {
		return typeValue;
	}

	public void setTypeValue(String typeValue) {
		this.typeValue = typeValue;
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

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public String getLevelValue() {
		return levelValue;
	}

	public void setLevelValue(String levelValue) {
		this.levelValue = levelValue;
	}

	public String getStage() {
		return stage;
	}

	public void setStage(String stage) {
		this.stage = stage;
	}

	public String getStageValue() {
		return stageValue;
	}

	public void setStageValue(String stageValue) {
		this.stageValue = stageValue;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}
}
