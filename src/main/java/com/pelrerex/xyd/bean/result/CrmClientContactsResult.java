/*
 * Holds a list of customer contacts as data; the field is public, so it can be read or replaced
 * without the accessors.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;

import java.util.ArrayList;

public class CrmClientContactsResult extends JsonBean{

    public ArrayList<CustomerContactInfo> data;

    public ArrayList<CustomerContactInfo> getData() {
        return data;
    }

    public void setData(ArrayList<CustomerContactInfo> data) {
        this.data = data;
    }
}
