/*
 * Returns the outcome of a plan existence check under data: two id strings and an int flag, read
 * through getData() once set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;

public class CheckPlanIsExistResultBean extends JsonBean {
    private PlanIsExistResult data;

    public PlanIsExistResult getData() {
        return data;
    }

    public void setData(PlanIsExistResult data) {
        this.data = data;
    }

    public class PlanIsExistResult {
        /**
         * Both id fields are single strings rather than lists; any splitting into separate ids is
         * left to the caller.
         */
        private String existIds;
        private String canNotModifyIds;
        /**
         * An int that reads 0 when the field was never set.
         */
        private int exist;

        public String getExistIds() {
            return existIds;
        }

        public void setExistIds(String existIds) {
            this.existIds = existIds;
        }

        public String getCanNotModifyIds() {
            return canNotModifyIds;
        }

        public void setCanNotModifyIds(String canNotModifyIds) {
            this.canNotModifyIds = canNotModifyIds;
        }

        public int getExist() {
            return exist;
        }

        public void setExist(int exist) {
            this.exist = exist;
        }
    }
}
