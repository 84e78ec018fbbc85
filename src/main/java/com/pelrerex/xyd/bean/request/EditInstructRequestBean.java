/*
 * Captures an instruction's id, title, begin and end times, executant, joined user ids and content
 * once in the constructor; the class exposes only getUrl, which returns
 * cm/bizDictate/dictateModifySave.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 指令修改: the fields of a new instruction plus its id.
 */
public class EditInstructRequestBean {
	private String url;
	private long id;
	private String title;
	private String beginTime;
	private String endTime;
	private String executant;
	private String joinUserIds;
	private String content;

	public EditInstructRequestBean(long id, String title, String beginTime, String endTime, String executant,
			String joinUserIds, String content) {
		this.id = id;
		this.title = title;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.executant = executant;
		this.joinUserIds = joinUserIds;
		this.content = content;
	}

	public String getUrl() {
		return "cm/bizDictate/dictateModifySave";
	}
}
