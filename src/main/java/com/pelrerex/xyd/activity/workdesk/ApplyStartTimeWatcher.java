package com.pelrerex.xyd.activity.workdesk;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * Checks the start time on each change and recomputes the day count once both times are chosen.
 */
class ApplyStartTimeWatcher implements TextWatcher {
    final ApplyDetailActivity activity;

    ApplyStartTimeWatcher(ApplyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }
    @Override
    public void afterTextChanged(Editable s) {
        //添加时判断开始时间是否早于当前的时间
        if (activity.detailMode == 1) {
            if (!activity.startTimeView.getText().toString().equals(activity.getString(R.string.time_choose_tip))) {
                boolean isAfterNow = ChineseDateParser.isAfterNow(activity.startTimeView.getText().toString());
                if (!isAfterNow) {
                    ToastUtil.showBottom(activity.getApplicationContext(), R.string.starttime_earlythan_current);
                    // This setText re-enters this watcher. The placeholder skips the check above
                    // and the day count below, so there is no loop.
                    activity.startTimeView.setText(R.string.time_choose_tip);
                    return;
                }

            }
        }

        // Days are computed only when neither field is empty or the placeholder. A negative count
        // shows 0 and a toast.
        if (!TextUtils.isEmpty(activity.startTimeView.getText().toString()) && !TextUtils.isEmpty(activity.endTimeView.getText().toString())) {
            if (!activity.startTimeView.getText().toString().equals(activity.getString(R.string.time_choose_tip))
                    && !activity.endTimeView.getText().toString().equals(activity.getString(R.string.time_choose_tip))) {
                long days = activity.computeDays();
                if (days < 0) {
                    ToastUtil.showBottom(activity.getApplicationContext(), "开始时间须早于结束时间,请重新设置");
                    activity.daysView.setText("0");
                } else {
                    activity.daysView.setText(days + "");
                }
            }
        }
    }
}
