/*
 * Fills one plan row with the detail fetched for it. On success it first checks that the answer
 * still belongs to the row's planId. It then stores the detail, participants, participant label
 * and KPI list on the adapter, writes executor, participants and content into the holder, binds
 * the KPIs and turns editing off. Transport errors are ignored; a server-side failure shows a
 * toast.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.res.ColorStateList;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.PlanUser;
import com.pelrerex.xyd.bean.result.GetPlanDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class PlanDetailResponseListener implements OnResponseListener {
    final PlanListAdapter adapter;
    private final PlanListAdapter.PlanViewHolder holder;
    private final View view;
    // Text colors of the content field as laid out, captured before the placeholder gray is applied.
    private static ColorStateList defaultContentColors;

    PlanDetailResponseListener(PlanListAdapter adapter, PlanListAdapter.PlanViewHolder holder, View view) {
        this.adapter = adapter;
        this.holder = holder;
        this.view = view;
    }

    @Override
    public void onFailure(String errorMsg) {
    }

    @Override
    public void OnRequestError(String errorMsg) {
    }

    @Override
    public void onResponseSucess(int responseTag, Object r) {
        GetPlanDetailResultBean resultBean = (GetPlanDetailResultBean) r;
        // A row rebound to another plan before this answer came keeps that plan's detail.
        if (resultBean.getData().getPlan().getId() != holder.planId) {
            return;
        }
        // planInfo, planUsers, label and kpiItems are stored on the adapter, so they always
        // reflect the last detail response written into a row.
        adapter.planInfo = resultBean.getData();
        String executor = adapter.planInfo.getPlan().getExecutantName();
        adapter.planUsers = adapter.planInfo.getPlanUsers();
        if (adapter.planUsers != null) {
            StringBuilder sb = new StringBuilder();
            for (PlanUser user : adapter.planUsers) {
                sb.append(user.getUserName());
                sb.append(",");
            }
            // Every name is followed by a comma, including the last, so users Li and Wang give
            // "Li,Wang,". An empty list gives an empty string, while a null list clears the label.
            adapter.label = sb.toString();
        } else {
            adapter.label = null;
        }
        String content = adapter.planInfo.getPlan().getContent();
        adapter.kpiItems = adapter.planInfo.getKpis();
        holder.executorView.setText(executor);
        holder.takePartInView.setText(adapter.label);

        // 计划内容
        if (defaultContentColors == null) {
            // The static field is filled once, from the first holder bound, and every later
            // instance shares it. It must be read before the gray below is ever applied, or the
            // gray would be stored as the default.
            defaultContentColors = holder.editText.getTextColors();
        }
        // Null and empty content both fall back to the placeholder string in gray. Real content
        // restores the captured default colors, since a recycled row may still carry the gray.
        if (content != null && !"".equals(content)) {
            holder.editText.setText(content);
            holder.editText.setTextColor(defaultContentColors);
        } else {
            holder.editText.setText(R.string.no_text_content);
            holder.editText.setTextColor(adapter.context.getResources().getColor(R.color.no_content_text_gray));
        }
        // 合格准则
        if (adapter.kpiItems != null) {
            // KPI views are bound only when the detail has a KPI list; with null, whatever the row
            // showed before stays.
            adapter.bindKpiItems(adapter.kpiItems, view, holder);
        }

        adapter.setEditable(false, holder);
    }

    @Override
    public void onResponseFail(String msg) {
        ToastUtil.showCenter(adapter.context, msg);
    }

}
