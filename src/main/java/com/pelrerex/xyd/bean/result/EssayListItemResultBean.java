/*
 * Carries a paged essay list under data: a long total and EssayItemInfo rows, the type
 * AddEssayItemResult returns for a single added essay.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.JsonBean;

import java.util.List;

public class EssayListItemResultBean extends JsonBean {
    private EssayItemResult data;

    public EssayItemResult getData() {
        return data;
    }

    public void setData(EssayItemResult data) {
        this.data = data;
    }

    public class EssayItemResult {
        /**
         * total counts independently of rows; nothing here keeps the two in step, and it reads 0
         * when unset.
         */
        private long total;
        private List<EssayItemInfo> rows;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<EssayItemInfo> getRows() {
            return rows;
        }

        public void setRows(List<EssayItemInfo> rows) {
            this.rows = rows;
        }
    }
}
