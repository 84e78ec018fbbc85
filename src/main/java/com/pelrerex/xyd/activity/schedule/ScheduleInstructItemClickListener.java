/*
 * Opens the read-only essay detail page for a tapped progress row, but only when that row's
 * scheduleType is 1; other rows ignore the tap.
 */
package com.pelrerex.xyd.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.EssayOnlyReadDetailActivity;

/**
 * 进度列表条目点击监听器
 */
class ScheduleInstructItemClickListener implements AdapterView.OnItemClickListener {
    /** 主体引用 **/
    final ScheduleInstructDetailActivity activity;

    /** 构造方法 **/
    ScheduleInstructItemClickListener(ScheduleInstructDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent i = new Intent(activity, EssayOnlyReadDetailActivity.class);
        // Positions run one ahead of progressList: position 1 reads the first entry. The intent is
        // built for every tap but started only for type 1.
        if (activity.progressList.get(arg2 - 1).getScheduleType() == 1) {
            i.setAction("item detail");
            i.putExtra("id", activity.progressList.get(arg2 - 1).getId());
            activity.startActivity(i);
            activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }
}
