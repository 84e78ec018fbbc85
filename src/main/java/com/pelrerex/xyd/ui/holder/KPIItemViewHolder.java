/*
 * Binds one KPIItemInfo to the views of a KPI row. The caller inflates the row and passes the root
 * view to the constructor, then calls initDatas to fill it. For the money unit, the amount in
 * Chinese words under the field follows each edit.
 */
package com.pelrerex.xyd.ui.holder;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.entity.KPIItemInfo;
import com.pelrerex.xyd.utils.ChineseMoneyUtil;

/**
 * One KPI row (layout kpiitem_cstyle2): name, amount field, unit, amount in Chinese words, divider.
 */
public class KPIItemViewHolder {

    /**
     * Set by initDatas; null until then.
     */
    private KPIItemInfo kpiItemInfo;

    private Context context;

    public TextView tvName;

    public EditText edtAccount;

    public TextView tvUnit;

    public TextView ammountWordTip;

    public View line;

    public KPIItemViewHolder(Context context, View view) {
        tvName = (TextView) view.findViewById(R.id.tv_kpi_itemname);
        edtAccount = (EditText) view.findViewById(R.id.edt_kpi_num);
        tvUnit = (TextView) view.findViewById(R.id.tv_kpi_quantifier);
        ammountWordTip = (TextView) view.findViewById(R.id.tv_amountwrods);
        line = view.findViewById(R.id.line);
        this.context = context;
    }

    public KPIItemInfo getKpiItemInfo() {
        return kpiItemInfo;
    }

    /**
     * Shows the KPI's name, unit and value (the reported value, else the target). The amount in
     * words follows the field only for the money unit.
     */
    public void initDatas(KPIItemInfo kpiItemInfo) {
        this.kpiItemInfo = kpiItemInfo;
        String name = kpiItemInfo.getName();
        // Name fallback order: name, then kpiName, then kpiCodeName, using the first one that is
        // not empty.
        if (TextUtils.isEmpty(name)) {
            name = !TextUtils.isEmpty(kpiItemInfo.getKpiName()) ? kpiItemInfo.getKpiName() : kpiItemInfo.getKpiCodeName();
        }
        tvName.setText(name);
        tvUnit.setText(kpiItemInfo.getUnit());
        // Money is decided by comparing the unit text to the money_unit string resource. A null
        // unit counts as not money.
        final boolean money = context.getResources().getString(R.string.money_unit).equals(kpiItemInfo.getUnit());
        // The tip is only hidden here, never shown again, so it keeps the layout's visibility when
        // the unit is money.
        if (!money) {
            ammountWordTip.setVisibility(View.GONE);
        }
        // The watcher is attached before the value is set below. Because of that order, the
        // initial setText already fills the words tip.
        edtAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (money) {
                    ammountWordTip.setText(ChineseMoneyUtil.toChineseMoney(s.toString()));
                }
            }
        });
        // The reported value takes priority over the target. An empty reported value still counts
        // as present; only null falls through.
        String value = kpiItemInfo.getKpiValue() != null ? kpiItemInfo.getKpiValue() : kpiItemInfo.getTargetValue();
        // When both values are null, the field keeps its current text.
        if (value != null) {
            edtAccount.setText(value);
        }
    }
}
