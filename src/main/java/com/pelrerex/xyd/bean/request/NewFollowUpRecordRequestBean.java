/*
 * Collects one follow-up record for a client: content, contact method, level, tag, mentions,
 * attachments, location and an optional linked schedule, all posted to the path getUrl returns.
 * Location comes in two forms that are set separately: longitude and latitude as strings, and a
 * readable address.
 */
package com.pelrerex.xyd.bean.request;

import com.pelrerex.xyd.bean.CrmScheduleVO;

/**
 * 
 * @todo		      注意地理位置信息
 *
 */
public class NewFollowUpRecordRequestBean {

	private String url;

	private String level;

	/**
	 * Primitive long, so an unset client id reads as 0.
	 */
	private long clientId;

	/**
	 * The coordinates are strings here, unlike the doubles in EssayAddRequest, so the caller
	 * formats them and this class checks no numeric range.
	 */
	private String longitude;

	private String latitude;

	private String content;

	private String trackWay;

	private String tage;

	private String address;

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	/**
	 * Held by reference: setCrmScheduleVO keeps the caller's instance and getCrmScheduleVO returns
	 * it. It is null until set.
	 */
	private CrmScheduleVO crmScheduleVO;

	public long getClientId() {
		return clientId;
	}

	public String getScheduleId() {
		return scheduleId;
	}

	public void setScheduleId(String scheduleId) {
		this.scheduleId = scheduleId;
	}

	public void setClientId(long clientId) {
		this.clientId = clientId;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getUrl() {
		return "crm/CrmTrackRecording/writeRecording";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTrackWay() {
		return trackWay;
	}

	public void setTrackWay(String trackWay) {
		this.trackWay = trackWay;
	}

	public String getTage() {
		return tage;
	}

	public void setTage(String tage) {
		this.tage = tage;
	}

	public String getAtPersonIds() {
		return atPersonIds;
	}

	public void setAtPersonIds(String atPersonIds) {
		this.atPersonIds = atPersonIds;
	}

	public String getAttachmentIds() {
		return attachmentIds;
	}

	public void setAttachmentIds(String attachmentIds) {
		this.attachmentIds = attachmentIds;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public CrmScheduleVO getCrmScheduleVO() {
		return crmScheduleVO;
	}

	public void setCrmScheduleVO(CrmScheduleVO crmScheduleVO) {
		this.crmScheduleVO = crmScheduleVO;
	}

	private String atPersonIds;

	private String attachmentIds;

	/**
	 * scheduleId is a string separate from crmScheduleVO, and nothing here keeps the two
	 * consistent.
	 */
	private String scheduleId;

	private String deleteReason;

	public String getDeleteReason() {
		return deleteReason;
	}

	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}

}
