/*
 * Bundles configuration under data: two ApplyItemInfo lists and an EssaySenceList of
 * DiaryTypeItemInfo, each read through its own getter; LeaveApply sits alongside with three string
 * fields.
 */
package com.pelrerex.xyd.bean.result;

import com.pelrerex.xyd.bean.ApplyItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;

import java.util.ArrayList;

public class ConfigResult extends JsonBean {
    private InitData data;

    public InitData getData() {
        return data;
    }

    public void setData(InitData data) {
        this.data = data;
    }

    public class InitData {
        /**
         * AuditList and ApplicationList share ApplyItemInfo, so nothing in an entry's type says
         * which list it came from; keep them apart by field.
         */
        private ArrayList<ApplyItemInfo> AuditList;//审批
        private ArrayList<ApplyItemInfo> ApplicationList;//申请
        private ArrayList<DiaryTypeItemInfo> EssaySenceList;

        public ArrayList<ApplyItemInfo> getAuditList() {
            return AuditList;
        }

        public void setAuditList(ArrayList<ApplyItemInfo> auditList) {
            AuditList = auditList;
        }

        public ArrayList<ApplyItemInfo> getApplicationList() {
            return ApplicationList;
        }

        public void setApplicationList(ArrayList<ApplyItemInfo> applicationList) {
            ApplicationList = applicationList;
        }

        public ArrayList<DiaryTypeItemInfo> getEssaySenceList() {
            return EssaySenceList;
        }

        public void setEssaySenceList(ArrayList<DiaryTypeItemInfo> essaySenceList) {
            EssaySenceList = essaySenceList;
        }
    }

    /**
     * Its string fields have no accessors; without reflection, only code inside ConfigResult can
     * reach them, since Java lets an outer class read a nested class's private members.
     */
    public class LeaveApply {
        private String dictCode;
        private String dictValue;
        private String type;
    }
}
