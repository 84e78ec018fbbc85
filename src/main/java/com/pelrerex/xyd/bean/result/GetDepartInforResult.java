/*
 * Extends JsonBean with a single CompanyInfo in data, which stays null until setData is called.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.bean.JsonBean;

/**
 * 公司信息 of the current company.
 */
public class GetDepartInforResult extends JsonBean {
    private CompanyInfo data;

    public CompanyInfo getData() {
        return data;
    }

    public void setData(CompanyInfo data) {
        this.data = data;
    }
}
