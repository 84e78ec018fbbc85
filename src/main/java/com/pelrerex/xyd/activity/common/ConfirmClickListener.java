/*
 * Handles the confirm button. Under the countersign action it returns the choice only when more
 * than one person is chosen, and otherwise shows a toast and stays open. Any other action returns
 * the choice as it is, even when it is empty.
 */
package com.pelrerex.xyd.activity.common;

import android.view.View;

import com.pelrerex.xyd.utils.ToastUtil;

class ConfirmClickListener implements View.OnClickListener {
    final AtOthersActivity activity;

    ConfirmClickListener(AtOthersActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (AtOthersActivity.ACTION_COUNTERSIGN.equals(activity.getIntent().getAction())) {
            if (activity.imageViewBeanList.size() > 1) {
                activity.backPersons();
            } else {
                ToastUtil.showCenter(activity, "会签人至少选择两个人");
            }
        } else {
            activity.backPersons();
        }

    }
}
