/*
 * Handles the apply-type request for ApplyListActivity. On success each type's dict value becomes
 * a tab label, and each dict code gets one ApplyFragment, installed in the pager through
 * MyAdapter. Failures show the message in the loading controller and set a retry listener that
 * reloads the types.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.util.Log;

import com.pelrerex.xyd.bean.result.ApplyItemResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;

import java.util.ArrayList;

/**
 * 加载申请类型请求结果侦听器
 */
class ApplyTypeLoadListener implements OnResponseListener {
	final ApplyListActivity activity;

	ApplyTypeLoadListener(ApplyListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String msg) {
		Log.v(activity.TAG, activity.TAG + "fail");
		activity.loadingController.fail(msg);
		activity.loadingController.setOnReloadListener(new ApplyTypeFailureReloadListener(this));
	}

	@Override
	public void OnRequestError(String msg) {
		activity.loadingController.fail(msg);
		activity.loadingController.setOnReloadListener(new ApplyTypeRequestErrorReloadListener(this));
	}

	@Override
	public void onResponseSucess(int statusCode, Object response) {
		ApplyItemResultBean resultBean = (ApplyItemResultBean) response;
		activity.applyItems = resultBean.getData();// 获取类型列表
		ArrayList<String> tabList = new ArrayList<String>();

		// The null check is in the loop condition, so null data yields zero tabs instead of an
		// exception. For example, types A and B give two labels in that order.
		for (int i = 0; activity.applyItems != null && i < activity.applyItems.size(); i++) {
			String name = activity.applyItems.get(i).getDictValue();
			tabList.add(name);
		}

		activity.tabNames = tabList.toArray(new String[tabList.size()]);
		activity.tabScrollView.initTabList(activity.tabNames);

		// Runs before the fragments are built. With null data no adapter is set and the pager
		// keeps what it had.
		activity.loadingController.success();

		if (activity.applyItems != null) {// 为每个tab页建立一个ApplyFragment
			activity.fragments = new ArrayList<>();
			for (int i = 0; i < activity.applyItems.size(); i++) {
				// ApplyFragment is an inner class, hence activity.new. Tab i and page i share
				// index i, which ApplyTabSelectListener and ApplyItemClickListener depend on.
				ApplyListActivity.ApplyFragment fragment = activity.new ApplyFragment(activity.applyItems.get(i).getDictCode());
				activity.fragments.add(fragment);
			}

			activity.adapter = new ApplyListActivity.MyAdapter(activity.getSupportFragmentManager(), activity.fragments);
			activity.viewPager.setAdapter(activity.adapter);
		}
	}

	@Override
	public void onResponseFail(String msg) {
		activity.loadingController.fail(msg);
		activity.loadingController.setOnReloadListener(new ApplyTypeResponseFailReloadListener(this));
	}

}
