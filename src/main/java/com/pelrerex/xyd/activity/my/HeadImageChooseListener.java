/*
 * Passes an adapter item tap, with the chosen head image URL and its position, on to the
 * activity's imageChoose.
 */
package com.pelrerex.xyd.activity.my;

import com.pelrerex.xyd.activity.adapter.HeadImageAdapter;

/**
 * 准备获取头像的监听器
 */
class HeadImageChooseListener implements HeadImageAdapter.ItemClickListener {
    final ChooseUserHeadimgActivity activity;

    HeadImageChooseListener(ChooseUserHeadimgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(String headimgUrl, int position) {
        activity.imageChoose(headimgUrl, position);
    }
}
