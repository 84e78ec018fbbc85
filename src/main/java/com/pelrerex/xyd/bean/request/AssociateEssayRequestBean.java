/*
 * Request that links essays to one instruction. It carries the instruction id, the essay ids as
 * one String, and a fixed service path from getUrl.
 */
package com.pelrerex.xyd.bean.request;

/**
 * Association 关联 dictate 指示
 */
public class AssociateEssayRequestBean {

	private String url;
	private long dictateId;
	private String essayIds;
	
	public String getUrl() {
		// The path is the same for every instance.
		return "cm/bizDictate/dictateEssay";
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	
	/**
	 * Both values come through the only constructor. Declaring it removes Java's default
	 * no-argument constructor, so the class cannot be built without arguments.
	 */
	public AssociateEssayRequestBean(long dictateId, String essayIds) {
		super();
		this.dictateId = dictateId;
		this.essayIds = essayIds;
	}
	public long getDictateId() {
		return dictateId;
	}
	public void setDictateId(long dictateId) {
		this.dictateId = dictateId;
	}
	public String getEssayIds() {
		return essayIds;
	}
	public void setEssayIds(String essayIds) {
		this.essayIds = essayIds;
	}
	
}
