/*
 * Pops up a focusable drop-down under an anchor view, with one editable row per KPIItemInfo, each
 * backed by a KPIItemViewHolder. initDropView must run before show, since it stores the anchor and
 * builds the rows. setKpiItemData and clear act only on the rows built so far, and getKpiItems
 * returns their holders, whose edit fields hold the entered values.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.Config;
import com.pelrerex.xyd.bean.KpiSubmitItem;
import com.pelrerex.xyd.entity.KPIItemInfo;
import com.pelrerex.xyd.ui.holder.KPIItemViewHolder;

import java.util.ArrayList;

public class DropDownKpiitemWindow extends PopupWindow {

    private Context context;
    private LinearLayout list_kpi;
    private View dropView;
    private ArrayList<KPIItemInfo> kpis;
    private ArrayList<KPIItemViewHolder> kpiItems;// 当前显示出的kpi控件

    public ArrayList<KPIItemViewHolder> getKpiItems() {
        return kpiItems;
    }

    public ArrayList<KPIItemInfo> getKpis() {
        return kpis;
    }

    public DropDownKpiitemWindow(Context context) {
        this.context = context;
        View rootView = LayoutInflater.from(context).inflate(R.layout.kpi_menu_layout, null);
        list_kpi = (LinearLayout) rootView.findViewById(R.id.list_kpi);
        this.setContentView(rootView);
        // Width is 80% of Config.EXACT_SCREEN_WIDTH, so 1080 px gives 864; height follows the
        // content. A non-null background together with focusable and outside-touchable lets an
        // outside tap or the back key dismiss the popup.
        this.setWidth((int) (Config.EXACT_SCREEN_WIDTH * 0.8));
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.update();
        this.setAnimationStyle(R.style.AnimationFade);
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Stores the anchor and the list, then appends one row per entry; a null list builds nothing.
     * Each call adds to the rows already present instead of replacing them.
     */
    public void initDropView(View dropView, ArrayList<KPIItemInfo> kpis) {
        this.dropView = dropView;
        this.kpis = kpis;
        if (kpis != null) {
            for (KPIItemInfo kpiItemInfo : kpis) {
                addKpiItemView(kpiItemInfo);
            }
        }
    }

    public void clear() {
        if (kpiItems != null) {
            for (KPIItemViewHolder kpiItemViewHolder : kpiItems) {
                kpiItemViewHolder.edtAccount.setText("");
            }
        }
    }

    /**
     * 添加kpi
     *
     * @param kpiItemInfo kpi
     */
    private void addKpiItemView(KPIItemInfo kpiItemInfo) {
        // The holder list is created lazily, so getKpiItems returns null until the first row is
        // added.
        if (kpiItems == null) {
            kpiItems = new ArrayList<KPIItemViewHolder>();
        }
        View kpiParent = LayoutInflater.from(context).inflate(R.layout.kpiitem_cstyle2, null);
        KPIItemViewHolder kpiItemViewHolder = new KPIItemViewHolder(context, kpiParent);
        kpiItemViewHolder.tvName.setTextColor(Color.WHITE);
        kpiItemViewHolder.tvUnit.setTextColor(0xff979694);
        kpiItemViewHolder.edtAccount.setTextColor(Color.WHITE);
        kpiItemViewHolder.edtAccount.setHintTextColor(Color.WHITE);
        kpiItemViewHolder.ammountWordTip.setTextColor(Color.WHITE);
        kpiItemViewHolder.line.setBackgroundColor(0xff6e707d);
        kpiItemViewHolder.initDatas(kpiItemInfo);
        kpiItems.add(kpiItemViewHolder);

        // Hides the divider on the row whose count equals kpis.size(), which is the last row of a
        // first build; with 3 KPIs, the third row has no line.
        if (kpiItems.size() == kpis.size()) {
            kpiItemViewHolder.line.setVisibility(View.GONE);
        }

        list_kpi.addView(kpiParent);
    }

    /**
     * For every row, copies the value of each submitted item whose kpi code matches into both the
     * row's KPIItemInfo and its edit field. Rows with no match keep their contents, and a later
     * match overwrites an earlier one. Does nothing before any rows exist.
     */
    public void setKpiItemData(ArrayList<KpiSubmitItem> kpiSubmit) {
        if (kpiItems != null) {
            for (KPIItemViewHolder kpiItemViewHolder : kpiItems) {
                for (KpiSubmitItem item : kpiSubmit) {
                    if (item.getKpiCode().equals(kpiItemViewHolder.getKpiItemInfo().getKpiCode())) {
                        kpiItemViewHolder.getKpiItemInfo().setKpiValue(item.getKpiValue());
                        kpiItemViewHolder.edtAccount.setText(item.getKpiValue());
                    }
                }
            }
        }
    }

    public void show() {
        this.showAsDropDown(dropView, 0, 0);
    }
}
