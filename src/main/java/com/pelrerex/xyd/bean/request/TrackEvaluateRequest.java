/*
 * Carries an evaluation of one track record, the record's id and the evaluation text, both plain
 * strings, to the fixed save path from getUrl. Neither value is checked here, so an empty or null
 * id goes out as given.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 
 * @todo 反馈的requestbean
 * 
 */
public class TrackEvaluateRequest {

	private String url;

	public String getTrackRecordingId() {
		return trackRecordingId;
	}

	public void setTrackRecordingId(String trackRecordingId) {
		this.trackRecordingId = trackRecordingId;
	}

	public String getEvaluateContent() {
		return evaluateContent;
	}

	public void setEvaluateContent(String evaluateContent) {
		this.evaluateContent = evaluateContent;
	}

	public String getUrl() {
		return "crm/CrmTrackEvaluate/save";
	}

	public void setUrl(String url) {
		this.url = url;
	}

	private String trackRecordingId;

	private String evaluateContent;

}
