/*
 * Toggles the checked state of a tapped instruction row in the essay-association picker, except
 * for rows whose state name is cancelled, ended or expired, which ignore taps.
 */
package com.pelrerex.xyd.activity.schedule;

import android.view.View;
import android.widget.AdapterView;

class EssayAssociateItemClickListener implements AdapterView.OnItemClickListener {
    /** 主体引用 **/
    final EssayAssociateInstructActivity activity;

    /** 构造方法 **/
    EssayAssociateItemClickListener(EssayAssociateInstructActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        // 已取消、已结束或已过期的指令不可选
        if ( !"取消".equals(activity.adapter.getItemAt(arg2).getStateName())
                && !"结束".equals(activity.adapter.getItemAt(arg2).getStateName())
                && !"过期".equals(activity.adapter.getItemAt(arg2).getStateName())
                ) {
            // Positions index the adapter directly here, with no header offset.
            activity.adapter.toggleChecked(arg2);
        }
    }
}
