/*
 * Wraps one ContractInfo as data, the per-item type that ContraListItemResultBean lists in its
 * rows.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ContractInfo;
import com.pelrerex.xyd.bean.JsonBean;

public class GetContratDetailResultBean extends JsonBean {
    private ContractInfo data;

    public ContractInfo getData() {
        return data;
    }

    public void setData(ContractInfo data) {
        this.data = data;
    }
}
