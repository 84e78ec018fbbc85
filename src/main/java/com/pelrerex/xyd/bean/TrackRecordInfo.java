/*
 * Holds one visit or follow-up record for display. It carries the time, content, follow-up way,
 * the person id and name, the submitter's name and head icon, attachments, evaluations, client
 * level, address and coordinates, and a flag for records bound to an employee visit. The class has
 * only getters and setters over these fields.
 */
package com.pelrerex.xyd.bean;

import java.util.List;

public class TrackRecordInfo {

	/**
	 * trackTime is text and is not parsed here.
	 */
	private String trackTime;
	/**
	 * 内容
	 */
	private String Content;
	/**
	 * 跟进方式
	 */
	private String trackWayName;
	/**
	 * 企业用户编码
	 */
	private String ATpersonId;
	/**
	 * 提交记录人名称
	 */
	private String trackPersonName;

	/**
	 * The two lists are kept by reference, so a caller's later changes to a list it passed in are
	 * seen through the getters.
	 */
	private String headIcon;
	private List<Attachments> attachmentList;
	private List<TrackEvaluateInfo> trackEvaluate;
	private String clientLevel;
	/**
	 * Address and Content start with a capital letter, as does ATpersonName.
	 */
	private String Address;
	/**
	 * longitude and latitude are boxed Doubles that stay null until set. Unboxing them into a
	 * double while they are null throws NullPointerException.
	 */
	private Double longitude;
	private Double latitude;
	private String ATpersonName;
	/**
	 * A primitive flag, so it reads false when never set.
	 */
	private boolean isFollow;//是否是员工绑定拜访记录

	public List<TrackEvaluateInfo> getTrackEvaluate() {
		return trackEvaluate;
	}
	public void setTrackEvaluate(List<TrackEvaluateInfo> trackEvaluate) {
		this.trackEvaluate = trackEvaluate;
	}
	public String getTrackTime() {
		return trackTime;
	}
	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}
	public String getClientLevel() {
		return clientLevel;
	}
	public void setClientLevel(String clientLevel) {
		this.clientLevel = clientLevel;
	}
	public String getTrackWayName() {
		return trackWayName;
	}
	public void setTrackWayName(String trackWayName) {
		this.trackWayName = trackWayName;
	}
	public String getAddress() {
		return Address;
	}
	public void setAddress(String address) {
		// The field is named Address and the parameter address, so the bare assignment reaches the
		// field without "this." and nothing is shadowed.
		Address = address;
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
	public String getATpersonName() {
		return ATpersonName;
	}
	/**
	 * The parameter has a different name, pATpersonName, so the assignment needs no "this." to
	 * reach the field.
	 */
	public void setATpersonName(String pATpersonName) {
		ATpersonName = pATpersonName;
	}
	public String getTrackPersonName() {
		return trackPersonName;
	}
	public void setTrackPersonName(String trackPersonName) {
		this.trackPersonName = trackPersonName;
	}
	public List<Attachments> getAttachmentList() {
		return attachmentList;
	}
	public void setAttachmentList(List<Attachments> attachmentList) {
		this.attachmentList = attachmentList;
	}
	public String getContent() {
		return Content;
	}
	public void setContent(String content) {
		// Works the same way as setAddress: Content and content differ in case, so the plain
		// assignment sets the field.
		Content = content;
	}
	public String getATpersonId() {
		return ATpersonId;
	}
	/**
	 * The parameter aTpersonId differs from ATpersonId in case, so the assignment targets the
	 * field.
	 */
	public void setATpersonId(String aTpersonId) {
		ATpersonId = aTpersonId;
	}
	public boolean isFollow() {
		return isFollow;
	}
	public void setFollow(boolean follow) {
		isFollow = follow;
	}
	public String getHeadIcon() {
		return headIcon;
	}
	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
}
