/*
 * Binds one KPI entry to a row of views. The constructor finds the name, input, unit and tip views
 * and keeps the context. initDatas then fills those views from a KpiInfo and keeps the tip text in
 * step with the input. The constructor must run first, because initDatas reads the context to
 * fetch the money unit string.
 */
package com.pelrerex.xyd.ui.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.KpiInfo;
import com.pelrerex.xyd.utils.ChineseMoneyUtil;

public class PlanKPIItemViewHolder {

    private KpiInfo kpiInfo;

    private Context context;

    public TextView tvName;

    public EditText edtAccount;

    public TextView tvUnit;

    public TextView ammountWordTip;

    public KpiInfo getKpiInfo() {
        return kpiInfo;
    }

    public void initDatas(KpiInfo kpiInfo) {
        //金额
        if(context.getResources().getString(R.string.money_unit).equals(kpiInfo.getUnit())) {
            ammountWordTip.setVisibility(View.VISIBLE);
        }else {
            ammountWordTip.setVisibility(View.GONE);
        }
        this.kpiInfo = kpiInfo;
        tvName.setText(kpiInfo.getName());
        tvUnit.setText(kpiInfo.getUnit());
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes the tip from the whole input text after every edit, even while the
                // tip is hidden.
                ammountWordTip.setText(ChineseMoneyUtil.toChineseMoney(edtAccount.getText().toString()));
            }
        });
    }

    public PlanKPIItemViewHolder(Context context,View view) {

            tvName = (TextView) view.findViewById(R.id.tv_kpi_itemname);
            edtAccount = (EditText) view.findViewById(R.id.edt_kpi_num);
            tvUnit = (TextView) view.findViewById(R.id.tv_kpi_quantifier);
            ammountWordTip = (TextView) view.findViewById(R.id.tv_amountwrods);

            this.context = context;

    }

}
