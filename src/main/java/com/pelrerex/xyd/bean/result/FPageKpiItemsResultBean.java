/*
 * Holds a flat ArrayList of DiaryTypeItemInfo as data; the type matches the EssaySenceList in
 * ConfigResult, with no paging fields.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;

import java.util.ArrayList;

public class FPageKpiItemsResultBean extends JsonBean {
    private ArrayList<DiaryTypeItemInfo> data;

    public ArrayList<DiaryTypeItemInfo> getData() {
        return data;
    }

    public void setData(ArrayList<DiaryTypeItemInfo> data) {
        this.data = data;
    }
}
