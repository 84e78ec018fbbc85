/*
 * Holds the fields of a new instruction, all set once through the constructor, and names the
 * server path the instruction is posted to.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 新建指令: times are yyyyMMddHHmmss, executant and joinUserIds are comma-separated user ids.
 */
public class NewInstructRequestBean {
	private String url;
	private String title;
	private String beginTime;
	private String endTime;
	private String executant;
	private String joinUserIds;
	private String content;

	public NewInstructRequestBean(String title, String beginTime, String endTime, String executant,
			String joinUserIds, String content) {
		this.title = title;
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.executant = executant;
		this.joinUserIds = joinUserIds;
		this.content = content;
	}

	/**
	 * Returns a fixed path. The url field is never assigned in this class, so it stays null.
	 */
	public String getUrl() {
		return "cm/bizDictate/saveDictate";
	}
}
