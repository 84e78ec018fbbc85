/*
 * Wraps one ExamineData object as data, read through getData() and null until set.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ExamineData;
import com.pelrerex.xyd.bean.JsonBean;

public class GetExamineDetailResultBean extends JsonBean {
    private ExamineData data;

    public ExamineData getData() {
        return data;
    }

    public void setData(ExamineData data) {
        this.data = data;
    }
}
