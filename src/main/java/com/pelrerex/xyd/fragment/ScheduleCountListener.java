/*
 * Fills the schedule screen's four pending counters from a count request and sums an overall
 * total. Success first switches the loading controller to its content state, keeps the result in
 * scheduleCount, and writes each pending count as text. Every failure kind shows the retry screen,
 * with no paging involved, and its listener calls requestScheduleCount again. A server failure
 * also toasts its message at the bottom.
 */
package com.pelrerex.xyd.fragment;

import com.pelrerex.xyd.bean.result.GetScheduleCountResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ScheduleCountListener implements OnResponseListener {
	final ScheduleFragment fragment;

	ScheduleCountListener(ScheduleFragment owner) {
		this.fragment = owner;
	}

	@Override
	public void onFailure(String error) {
		fragment.loadingController.fail("数据加载失败,点击重试");
		fragment.loadingController
				.setOnReloadListener(new ScheduleCountReloadOnFailure(this));
	}

	@Override
	public void OnRequestError(String error) {
		fragment.loadingController.fail("数据加载失败,点击重试");
		fragment.loadingController
				.setOnReloadListener(new ScheduleCountReloadOnError(this));
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		fragment.loadingController.success();
		GetScheduleCountResultBean result = (GetScheduleCountResultBean) response;

		fragment.scheduleCount = result.getData();

		// Concatenating an empty string turns each count into text before setText.
		fragment.instructCountText.setText(fragment.scheduleCount.getDictateDo()
				+ "");
		fragment.examineCountText.setText(fragment.scheduleCount.getAuditDo() + "");
		fragment.attendCountText.setText(fragment.scheduleCount.getFollowDo() + "");
		fragment.messageCountText.setText(fragment.scheduleCount.getMessageDo() + "");

		// totalCount sums the four "All" counts, not the pending counts shown above, so 2, 3, 0
		// and 5 give 10.
		fragment.totalCount = fragment.scheduleCount.getDictateAll()
				+ fragment.scheduleCount.getAuditAll()
				+ fragment.scheduleCount.getFollowAll()
				+ fragment.scheduleCount.getMessageAll();
	}

	@Override
	public void onResponseFail(String message) {
		fragment.loadingController.fail("数据加载失败,点击重试");
		fragment.loadingController
				.setOnReloadListener(new ScheduleCountReloadOnResponseFail(this));
		ToastUtil.showBottom(fragment.getActivity(), message);
	}
}
