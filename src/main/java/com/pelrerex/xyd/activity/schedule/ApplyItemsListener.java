/*
 * Handles the response to the request that lists application types for ExamineListActivity. On
 * success it builds one tab name and one ExamineApplyFragment per returned item and puts them into
 * the tab bar and view pager. On each failure path it shows the message through the activity's
 * loading controller and installs a reload listener. Results are written straight into the
 * activity's fields (auditList, tabNames, fragments, pagerAdapter), so those fields are filled
 * only after a successful response.
 */
package com.pelrerex.xyd.activity.schedule;

import android.util.Log;

import com.pelrerex.xyd.bean.result.ApplyItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.ArrayList;
import java.util.List;

class ApplyItemsListener implements OnResponseListener {

    final ExamineListActivity activity;

    ApplyItemsListener(ExamineListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String msg) {
        Log.v(activity.TAG, activity.TAG + "fail");
        activity.loadingController.fail(msg);
        activity.loadingController.setOnReloadListener(new ApplyItemsRetryListener(this));
    }

    @Override
    public void OnRequestError(String msg) {
        activity.loadingController.fail(msg);
        activity.loadingController.setOnReloadListener(new ApplyItemsRetryAltListener(this));
    }

    @Override
    public void onResponseSucess(int requestCode, Object result) {
        ApplyItemResultBean bean = (ApplyItemResultBean) result;
        activity.auditList = bean.getData();
        List<String> list = new ArrayList<>();
        // The null check is part of the loop condition, so a null data list gives an empty tab
        // array rather than an exception.
        for (int i = 0; activity.auditList != null && i < activity.auditList.size(); i++) {
            list.add(activity.auditList.get(i).getDictValue());
        }
        activity.tabNames = list.toArray(new String[list.size()]);
        activity.tabScrollView.initTabList(activity.tabNames);
        activity.loadingController.success();

        // Tab i and fragment i both come from auditList index i, so tab positions and pager pages
        // line up. A null list sets no new adapter on the pager.
        if (activity.auditList != null) {
            activity.fragments = new ArrayList<>();
            for (int i = 0; i < activity.auditList.size(); i++) {
                activity.fragments.add(activity.new ExamineApplyFragment(activity.auditList.get(i).getDictCode()));
            }
            activity.pagerAdapter = activity.new MyAdapter(activity.getSupportFragmentManager(), activity.fragments);
            activity.viewPager.setAdapter(activity.pagerAdapter);

        }
    }

    @Override
    public void onResponseFail(String msg) {
        activity.loadingController.fail(msg);
        activity.loadingController.setOnReloadListener(new ScheduleRetryListener(this));
    }
}
