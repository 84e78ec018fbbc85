/*
 * Puts a list of DepartmentInfo in data on top of JsonBean; setData stores the list without
 * copying it.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.bean.JsonBean;
import java.util.List;

/**
 * The departments of the current company.
 */
public class DepartmentInfosResult extends JsonBean {
    private List<DepartmentInfo> data;

    public List<DepartmentInfo> getData() {
        return data;
    }

    public void setData(List<DepartmentInfo> data) {
        this.data = data;
    }
}
