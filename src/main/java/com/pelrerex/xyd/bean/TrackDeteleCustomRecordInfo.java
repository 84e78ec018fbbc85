/*
 * Holds one tracking entry shown with its deletion reason: when it was tracked, who tracked it,
 * why it was deleted and a head icon reference. All four values are Strings with plain getters and
 * setters.
 */
package com.pelrerex.xyd.bean;

public class TrackDeteleCustomRecordInfo {

	/**
	 * Time and name are kept as text, so any ordering or parsing is left to whoever reads them.
	 */
	private String trackTime;
	private String trackPersonName;
	private String deleteReason;
	/**
	 * headIcon is stored as given and may be null.
	 */
	private String headIcon;
	
	public String getTrackTime() {
		return trackTime;
	}
	public void setTrackTime(String trackTime) {
		this.trackTime = trackTime;
	}
	public String getTrackPersonName() {
		return trackPersonName;
	}
	public void setTrackPersonName(String trackPersonName) {
		this.trackPersonName = trackPersonName;
	}
	public String getDeleteReason() {
		return deleteReason;
	}
	public void setDeleteReason(String deleteReason) {
		this.deleteReason = deleteReason;
	}
	public String getHeadIcon() {
		return headIcon;
	}
	public void setHeadIcon(String headIcon) {
		this.headIcon = headIcon;
	}
}
