/*
 * Opens the read-only essay detail page for a tapped row of the associate-essay list, passing the
 * essay id under the "id" extra with the action "item detail", then plays the slide-in transition.
 */
package com.pelrerex.xyd.activity.schedule;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.workdesk.EssayOnlyReadDetailActivity;

/**
 * 文章列表条目点击监听器
 */
class AssociateEssayItemClickListener implements AdapterView.OnItemClickListener {
    /** 主体引用 **/
    final AssociateEssayListActivity activity;

    /** 构造方法 **/
    AssociateEssayItemClickListener(AssociateEssayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        Intent i = new Intent(activity, EssayOnlyReadDetailActivity.class);
        i.setAction("item detail");
        // Positions run one ahead of essayItems indices: position 1 reads the first essay,
        // position 3 reads essayItems.get(2).
        i.putExtra("id", activity.essayItems.get(arg2 - 1).getId());
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
    }
}
