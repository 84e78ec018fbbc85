/*
 * Carries a comment's text and the id of the instruction it belongs to, both given to the
 * constructor; getUrl returns a fixed path.
 */
package com.pelrerex.xyd.bean.request;

/**
 * 指示留言
 */
public class CommentRequest {

	private String url;
	private String content;
	private long dictateId;

	/**
	 * content is stored as given, with no check for null or empty text.
	 */
	public CommentRequest(String content, long dictateId) {
		super();
		this.content = content;
		this.dictateId = dictateId;
	}

	public String getUrl() {
		return "cm/bizDictate/dictateComment";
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

	public long getDictateId() {
		return dictateId;
	}

	public void setDictateId(long dictateId) {
		this.dictateId = dictateId;
	}
}
