/*
 * Carries a paged announcement list: data nests a total count beside the rows of one result, and
 * callers reach both through getData(), which stays null until set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.AnnounceListItemInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.List;

public class AnnounceListItemResultBean extends JsonBean {
    private PlanItemResult data;

    public PlanItemResult getData() {
        return data;
    }

    public void setData(PlanItemResult data) {
        this.data = data;
    }

    public class PlanItemResult {
        /**
         * total is a long held apart from rows; nothing here ties it to rows.size(), and it reads
         * 0 when never set.
         */
        private long total;
        private List<AnnounceListItemInfo> rows;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<AnnounceListItemInfo> getRows() {
            return rows;
        }

        public void setRows(List<AnnounceListItemInfo> rows) {
            this.rows = rows;
        }
    }
}
