/*
 * Pairs an Essay body (content, id, follow flag and scene code) with the KPIItemInfo, Attachments,
 * AtInfo and Dictate lists inherited from BaseEssayItemInfo. The overrides only call the
 * superclass accessor, so values are stored and read exactly as the base class does.
 */
package com.pelrerex.xyd.bean;

import com.pelrerex.xyd.bean.result.BaseEssayItemInfo;
import com.pelrerex.xyd.entity.KPIItemInfo;

import java.util.ArrayList;

public class EssayInfo extends BaseEssayItemInfo {

    private Essay essay;

    public Essay getEssay() {
        return essay;
    }

    public void setEssay(Essay essay) {
        this.essay = essay;
    }

    /**
     * Each override below forwards straight to super, so any change to storage in
     * BaseEssayItemInfo changes these accessors too.
     */
    @Override
    public ArrayList<KPIItemInfo> getKpis() {
        return super.getKpis();
    }

    @Override
    public void setKpis(ArrayList<KPIItemInfo> kpis) {
        super.setKpis(kpis);
    }

    @Override
    public ArrayList<Attachments> getAttachments() {
        return super.getAttachments();
    }

    @Override
    public void setAttachments(ArrayList<Attachments> attachments) {
        super.setAttachments(attachments);
    }


    @Override
    public ArrayList<AtInfo> getAtTos() {
        return super.getAtTos();
    }

    @Override
    public void setAtTos(ArrayList<AtInfo> atTos) {
        super.setAtTos(atTos);
    }

    @Override
    public ArrayList<Dictate> getDictates() {
        return super.getDictates();
    }

    @Override
    public void setDictates(ArrayList<Dictate> dictates) {
        super.setDictates(dictates);
    }

    /**
     * An inner, non-static class, so an Essay needs an enclosing EssayInfo to be created.
     */
    public class Essay{
        private String content;
        private long id;
        /**
         * isFollow is an int here, not a boolean, so it holds whatever number was set, or 0 when
         * unset.
         */
        private int isFollow;
        private String senceCode;
        public int getIsFollow() {
			return isFollow;
		}

		public void setIsFollow(int isFollow) {
			this.isFollow = isFollow;
		}

		public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSenceCode() {
            return senceCode;
        }

        public void setSenceCode(String senceCode) {
            this.senceCode = senceCode;
        }
    }
}
