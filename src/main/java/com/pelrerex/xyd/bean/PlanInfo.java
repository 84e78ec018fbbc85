/*
 * Bundles a plan with its participants and its KPI items as a holder with getters and setters
 * only.
 */
package com.pelrerex.xyd.bean;

import com.pelrerex.xyd.entity.KPIItemInfo;

import java.util.List;

/**
 * 计划内容信息
 */
public class PlanInfo {

    /**
     * The lists are stored and returned by reference, with no copy made.
     */
    private List<PlanUser> planUsers;
    private PlanListItemInfo plan;
    private List<KPIItemInfo> kpis;

    public PlanListItemInfo getPlan() {
        return plan;
    }

    public void setPlan(PlanListItemInfo plan) {
        this.plan = plan;
    }

    /**
     * 参与人
     */
    public List<PlanUser> getPlanUsers() {
        return planUsers;
    }

    /**
     * The planUsers list is set through setPersonInfo. No method here is named setPlanUsers.
     */
    public void setPersonInfo(List<PlanUser> planUsers) {
        this.planUsers = planUsers;
    }

    public List<KPIItemInfo> getKpis() {
        return kpis;
    }

    public void setKpis(List<KPIItemInfo> kpis) {
        this.kpis = kpis;
    }
}
