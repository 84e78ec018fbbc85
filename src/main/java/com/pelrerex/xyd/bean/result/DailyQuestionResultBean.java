/*
 * Carries a paged list of questions under data, nesting a long total with the QuestionInfo rows of
 * one result.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.QuestionInfo;

import java.util.List;

public class DailyQuestionResultBean extends JsonBean {
    private DailyQuestionResult data;

    public DailyQuestionResult getData() {
        return data;
    }

    public void setData(DailyQuestionResult data) {
        this.data = data;
    }

    /**
     * Non-static inner class: each instance keeps a reference to its outer bean, so it cannot be
     * constructed on its own.
     */
    public class DailyQuestionResult {
        private long total;
        private List<QuestionInfo> rows;

        public long getTotal() {
            return total;
        }

        public void setTotal(long total) {
            this.total = total;
        }

        public List<QuestionInfo> getRows() {
            return rows;
        }

        public void setRows(List<QuestionInfo> rows) {
            this.rows = rows;
        }
    }
}
