/*
 * Holds one follow-up item for display. It carries the content, the time, a tag and a follow-up
 * way (each with a separate value string), the submitter's id and name, a today-or-yesterday
 * label, attachments and a deletion reason. The class only stores and returns these values through
 * getters and setters.
 */
package com.pelrerex.xyd.bean;

import java.util.ArrayList;

/**
 * There is no constructor, so every field starts as null until a setter is called.
 */
public class TrackItemInfo {

	/**
	 * 内容
	 */
	private String content;
	/**
	 * id is a boxed Long, so it stays null rather than 0 until it is set.
	 */
	private Long id;
	/**
	 * 时间
	 */
	private String trackTime;
	/**
	 * 标记
	 */
	private String tage;
	/**
	 * 跟进方式
	 */
	private String trackWay;


	/**
	 * 企业用户编码
	 */
	private String userId;
	/**
	 * 提交记录人名称
	 */
	private String trackPersonName;
	/**
	 * 今天、昨天
	 */
	private String todayOrYesterday;
	/**
	 * 标签
	 */
	private String tageValue;
	/**
	 * trackWayValue sits beside trackWay, as tageValue sits beside tage. Each pair is two
	 * independent strings, and nothing here keeps them in step.
	 */
	private String trackWayValue;

	/**
	 * 附件
	 */
	private ArrayList<Attachments> attachmentList;
	
	//删除原因
	private String deleteReason;
	/**
	 * The deletion reason stays null unless it is set.
	 */
	public String getDeleteReason() {
		return deleteReason;
	}
	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}
	
	/**
	 * attachmentList is declared as the concrete ArrayList type, so the setter accepts only an
	 * ArrayList and not any List. The same reference is stored and returned.
	 */
	public ArrayList<Attachments> getAttachmentList() {
		return attachmentList;
	}
	public void setAttachmentList(ArrayList<Attachments> attachmentList) {
		this.attachmentList = attachmentList;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public Long getId() {
		return id;
	}
	public void setId(Long id) {
		this.id = id;
	}
	public String getTrackTime() {
		return trackTime;
	}
	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}
	public String getTage() {
		return tage;
	}
	public void setTage(String tage) {
		this.tage = tage;
	}
	public String getTrackWay() {
		return trackWay;
	}
	public void setTrackWay(String trackWay) {
		this.trackWay = trackWay;
	}
	/**
	 * userId is a String, unlike the Long id of the item itself.
	 */
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getTrackPersonName() {
		return trackPersonName;
	}
	public void setTrackPersonName(String trackPersonName) {
		this.trackPersonName = trackPersonName;
	}
	/**
	 * todayOrYesterday holds a label that is set from outside. Nothing here works it out from
	 * trackTime.
	 */
	public String getTodayOrYesterday() {
		return todayOrYesterday;
	}
	public void setTodayOrYesterday(String todayOrYesterday) {
		this.todayOrYesterday = todayOrYesterday;
	}
	public String getTageValue() {
		return tageValue;
	}
	public void setTageValue(String tageValue) {
		this.tageValue = tageValue;
	}
	public String getTrackWayValue() {
		return trackWayValue;
	}
	public void setTrackWayValue(String trackWayValue) {
		this.trackWayValue = trackWayValue;
	}
	
}
