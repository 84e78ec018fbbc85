/*
 * Gathers the content, location, attachments, mentions and KPI items of a new essay into one
 * request for the path getUrl returns. Location is held in two forms, numeric lat/lng doubles and
 * a free-text address, and each form is set on its own.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.bean.KpiSubmitItem;

import java.util.ArrayList;

/**
 * 用于添加随笔的requestbean
 * 
 */
public class EssayAddRequest {

	private String url;

	private String senceCode;

	private String content;

	/**
	 * Primitive doubles, so a request without a location fix carries 0.0 for both coordinates.
	 */
	private double locationLat;

	private double locationLng;

	private String attachmentIds;

	private String dictateIds;

	private String atTo;

	private String locationAddress; // 地理位置

	/**
	 * Stored by reference: setKpis keeps the caller's ArrayList and getKpis returns that same
	 * object, so later changes made through either reference affect the other. It is null until
	 * setKpis is called.
	 */
	private ArrayList<KpiSubmitItem> kpis;

	public String getLocationAddress() {
		return locationAddress;
	}

	public void setLocationAddress(String locationAddress) {
		this.locationAddress = locationAddress;
	}

	public String getDictateIds() {
		return dictateIds;
	}

	public void setDictateIds(String dictateIds) {
		this.dictateIds = dictateIds;
	}

	public String getAtTo() {
		return atTo;
	}

	public void setAtTo(String atTo) {
		this.atTo = atTo;
	}

	public String getUrl() {
		return "biz/bizEssay/saveEssayWithKpi";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSenceCode() {
		return senceCode;
	}

	public void setSenceCode(String senceCode) {
		this.senceCode = senceCode;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public double getLocationLat() {
		return locationLat;
	}

	public void setLocationLat(double locationLat) {
		this.locationLat = locationLat;
	}

	public double getLocationLng() {
		return locationLng;
	}

	public void setLocationLng(double locationLng) {
		this.locationLng = locationLng;
	}

	public String getAttachmentIds() {
		return attachmentIds;
	}

	public void setAttachmentIds(String attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	public ArrayList<KpiSubmitItem> getKpis() {
		return kpis;
	}

	public void setKpis(ArrayList<KpiSubmitItem> kpis) {
		this.kpis = kpis;
	}

}
