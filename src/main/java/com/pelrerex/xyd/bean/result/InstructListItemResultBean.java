/*
 * Carries a paged instruct list under data: a long total and InstructListItemInfo rows, the list
 * form beside the single InstructInfo of GetInstructDetailResultBean.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.InstructListItemInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.List;

public class InstructListItemResultBean extends JsonBean {
    private InstructItemResult data;

    public InstructItemResult getData() {
        return data;
    }

    public void setData(InstructItemResult data) {
        this.data = data;
    }

    /**
     * Non-static inner class tied to an outer bean instance; its total reads 0 and its rows null
     * until the setters run.
     */
    public class InstructItemResult {
        private long total;
        private List<InstructListItemInfo> rows;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<InstructListItemInfo> getRows() {
            return rows;
        }

        public void setRows(List<InstructListItemInfo> rows) {
            this.rows = rows;
        }
    }
}
