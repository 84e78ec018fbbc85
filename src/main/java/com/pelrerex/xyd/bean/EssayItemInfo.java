/*
 * Carries one essay list item: id, content, creation time and creator, scene name and code, and
 * several counts, plus whatever BaseEssayItemInfo adds. Counts are kept as strings and canDel as
 * an int, so callers must parse or compare them themselves.
 */
package com.pelrerex.xyd.bean;

import com.pelrerex.xyd.bean.result.BaseEssayItemInfo;

public class EssayItemInfo extends BaseEssayItemInfo {

    /**
     * A primitive long, so an item with no id reads 0.
     */
    private long id;
//发布类型
    private String senceName;
//提醒个数
    private String atCount;
//听写个数
    private String dictateCount;

    /**
     * Content and createTime are held exactly as given; nothing here formats or parses the time
     * text.
     */
    private String content;

    private String createTime;

    /**
     * The creator id is stored alongside createName below; the two are set separately and are not
     * checked against each other.
     */
    private long createBy;
//评论个数
    private String essayItemCount;
//创建人名字
    private String createName;
//能否删除
    private int canDel;
//发布类型编码
    private String senceCode;

    /**
     * Returns the raw int, leaving it to callers to decide how each value maps to allowed or not
     * allowed.
     */
    public int getCanDel() {
        return canDel;
    }

    public void setCanDel(int canDel) {
        this.canDel = canDel;
    }

    public String getCreateName() {
        return createName;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public String getDictateCount() {
        return dictateCount;
    }

    public void setDictateCount(String dictateCount) {
        this.dictateCount = dictateCount;
    }

    public String getAtCount() {
        return atCount;
    }

    public void setAtCount(String atCount) {
        this.atCount = atCount;
    }
    public String getSenceName() {
        return senceName;
    }

    public void setSenceName(String senceName) {
        this.senceName = senceName;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public long getCreateBy() {
        return createBy;
    }

    public void setCreateBy(long createBy) {
        this.createBy = createBy;
    }

    public String getSenceCode() {
		return senceCode;
	}

	public void setSenceCode(String senceCode) {
		this.senceCode = senceCode;
	}

	public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEssayItemCount() {
        return essayItemCount;
    }

    public void setEssayItemCount(String essayItemCount) {
        this.essayItemCount = essayItemCount;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
