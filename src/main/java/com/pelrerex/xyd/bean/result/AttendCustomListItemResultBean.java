/*
 * Carries a paged list of attend-custom entries: data nests a long total and the rows of one
 * result, reached through getData().getRows().
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.AttendCustomInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.List;

public class AttendCustomListItemResultBean extends JsonBean {
    private CustomItemResult data;

    public CustomItemResult getData() {
        return data;
    }

    public void setData(CustomItemResult data) {
        this.data = data;
    }

    /**
     * Non-static inner class; building one needs an outer bean instance, and its fields stay 0 and
     * null until the setters run.
     */
    public class CustomItemResult {
        private long total;
        private List<AttendCustomInfo> rows;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<AttendCustomInfo> getRows() {
            return rows;
        }

        public void setRows(List<AttendCustomInfo> rows) {
            this.rows = rows;
        }
    }
}
