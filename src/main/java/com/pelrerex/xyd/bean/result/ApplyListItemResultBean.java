/*
 * Carries a paged apply list: data nests a long total and the rows, typed as ArrayList, so setRows
 * accepts only an ArrayList or a subclass.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.ArrayList;

public class ApplyListItemResultBean extends JsonBean {
    private ApplyItemResult data;

    public ApplyItemResult getData() {
        return data;
    }

    public void setData(ApplyItemResult data) {
        this.data = data;
    }

    /**
     * Non-static inner class, so each instance is tied to an enclosing ApplyListItemResultBean and
     * cannot be created without one.
     */
    public class ApplyItemResult {
        private long total;
        private ArrayList<ApplyListItemInfo> rows;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public ArrayList<ApplyListItemInfo> getRows() {
            return rows;
        }

        public void setRows(ArrayList<ApplyListItemInfo> rows) {
            this.rows = rows;
        }
    }

}
