/*
 * Wraps one CustomerContactInfo as data, the same type that CrmClientContactsResult carries as a
 * list.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;

public class CrmContactInfoResult extends JsonBean {

    private CustomerContactInfo data;

    public CustomerContactInfo getData() {
        return data;
    }

    public void setData(CustomerContactInfo data) {
        this.data = data;
    }

}
