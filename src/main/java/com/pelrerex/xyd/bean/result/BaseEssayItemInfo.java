/*
 * Keeps five lists, each null until its setter runs. Getters return the stored list object itself
 * rather than a copy, so adding to what a getter returns changes this bean too. CommentInfo is
 * nested and static, so it can be created without an outer instance.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.AtInfo;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.Dictate;
import com.pelrerex.xyd.entity.KPIItemInfo;
import java.util.ArrayList;

/**
 * What essays of every kind carry besides their own fields: KPIs, attachments, @persons, linked instructions, comments.
 */
public class BaseEssayItemInfo {

	/**
	 * Declared as ArrayList rather than List, so the setters accept only that class.
	 */
	private ArrayList<KPIItemInfo> kpis;
	private ArrayList<Attachments> attachments;
	private ArrayList<AtInfo> atTos;
	private ArrayList<Dictate> dictates;
	/**
	 * Its elements are the nested CommentInfo type below.
	 */
	private ArrayList<CommentInfo> comments;

	public ArrayList<KPIItemInfo> getKpis() {
		return kpis;
	}

	public void setKpis(ArrayList<KPIItemInfo> kpis) {
		this.kpis = kpis;
	}

	public ArrayList<Attachments> getAttachments() {
		return attachments;
	}

	public void setAttachments(ArrayList<Attachments> attachments) {
		this.attachments = attachments;
	}

	public ArrayList<AtInfo> getAtTos() {
		return atTos;
	}

	public void setAtTos(ArrayList<AtInfo> atTos) {
		this.atTos = atTos;
	}

	public ArrayList<Dictate> getDictates() {
		return dictates;
	}

	public void setDictates(ArrayList<Dictate> dictates) {
		this.dictates = dictates;
	}

	public ArrayList<CommentInfo> getComments() {
		return comments;
	}

	public void setComments(ArrayList<CommentInfo> comments) {
		this.comments = comments;
	}

	/**
	 * One comment on an essay. createTime is yyyyMMddHHmmss.
	 */
	public static class CommentInfo {

		/**
		 * Reads 0 until setId runs, as does createBy, since both are primitive longs.
		 */
		private long id;
		private String content;
		private long createBy;
		private String createName;
		/**
		 * Kept as text. If compared as strings, the order matches time order because every
		 * yyyyMMddHHmmss value has the same 14-digit width.
		 */
		private String createTime;
		/**
		 * A string id, unlike the numeric id and createBy.
		 */
		private String headIconId;

		public long getId() {
			return id;
		}

		public void setId(long id) {
			this.id = id;
		}

		public String getContent() {
			return content;
		}

		public void setContent(String content) {
			this.content = content;
		}

		public long getCreateBy() {
			return createBy;
		}

		public void setCreateBy(long createBy) {
			this.createBy = createBy;
		}

		public String getCreateName() {
			return createName;
		}

		public void setCreateName(String createName) {
			this.createName = createName;
		}

		public String getCreateTime() {
			return createTime;
		}

		public void setCreateTime(String createTime) {
			this.createTime = createTime;
		}

		public String getHeadIconId() {
			return headIconId;
		}

		public void setHeadIconId(String headIconId) {
			this.headIconId = headIconId;
		}
	}
}
