/*
 * Adds a list of CompanyInfo as data on top of the fields JsonBean already holds; data stays null
 * until setData runs.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.bean.JsonBean;
import java.util.List;

/**
 * The companies a mobile number belongs to.
 */
public class CompanyListResultBean extends JsonBean {
    private List<CompanyInfo> data;

    public List<CompanyInfo> getData() {
        return data;
    }

    public void setData(List<CompanyInfo> data) {
        this.data = data;
    }
}
