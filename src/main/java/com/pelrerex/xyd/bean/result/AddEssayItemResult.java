/*
 * Wraps a response whose data holds a single essay item one level down, so reading it takes
 * getData().getEssay(), and either step returns null when never set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.JsonBean;

public class AddEssayItemResult extends JsonBean {
    private EassayInfoData data;

    public EassayInfoData getData() {
        return data;
    }

    public void setData(EassayInfoData data) {
        this.data = data;
    }

    public class EassayInfoData {
        private EssayItemInfo essay;

        public EssayItemInfo getEssay() {
            return essay;
        }

        public void setEssay(EssayItemInfo essay) {
            this.essay = essay;
        }
    }
}
