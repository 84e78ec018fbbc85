/*
 * Handles the pre-submit check of a new plan's executants, and every path closes the progress
 * dialog first. If any executant cannot be changed, submission is blocked with a notice. If some
 * executants already have a plan, the user is asked to confirm an overwrite; otherwise the plan
 * goes to submitNewPlan. A server rejection also shows its message.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.AlertDialog;
import android.text.TextUtils;

import com.pelrerex.xyd.bean.result.CheckPlanIsExistResultBean;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class PlanExistCheckCallback implements OnResponseListener {
    final PlanDetailActivity activity;

    PlanExistCheckCallback(PlanDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure(String msg) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void OnRequestError(String msg) {
		activity.progressDialog.dismiss();
	}

	@Override
	public void onResponseSucess(int statuCode, Object obj) {
		activity.progressDialog.dismiss();
		CheckPlanIsExistResultBean resultBean = (CheckPlanIsExistResultBean) obj;
		//检测出不可修改的用户,提示.
		if (!TextUtils.isEmpty(resultBean.getData().getCanNotModifyIds())) {
			// Cannot-modify ids are checked before existing ids, so at most one of the two dialogs
			// appears.
			String canNotModifyIds = resultBean.getData().getCanNotModifyIds();
			// A single trailing comma is stripped before the ids are turned into names, so 12,34,
			// becomes 12,34.
			if (canNotModifyIds.endsWith(",")) {
				canNotModifyIds = canNotModifyIds.substring(0, canNotModifyIds.length() - 1);
			}
			new AlertDialog.Builder(activity)
			.setTitle("提示")
			.setMessage("执行人"+ContactsMsgHelper.getInstance(activity).getNames(canNotModifyIds)+"已经有其他领导制定的计划，请修改计划执行人后再发送.")
			.setPositiveButton("知道了", null)
			.create()
			.show();
		}
		//执行人下面是否已有重复的计划。
		//重复了提示覆盖，拒绝操作
		else if (!TextUtils.isEmpty(resultBean.getData().getExistIds())) {
			String existIds = resultBean.getData().getExistIds();
			if (existIds.endsWith(",")) {
				existIds = existIds.substring(0, existIds.length() - 1);
			}
			String names =  ContactsMsgHelper.getInstance(activity).getNames(existIds);
			// Whether the plan is submitted now depends on the user's choice in
			// showOverwriteConfirm.
			activity.showOverwriteConfirm(names);
		} else {
			//没有重复的直接提交计划
			activity.submitNewPlan();
		}
	}

	@Override
	public void onResponseFail(String msg) {
		activity.progressDialog.dismiss();
		ToastUtil.showCenter(activity, msg);
	}
}
