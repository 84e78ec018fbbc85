/*
 * Fills the contract detail screen from a detail response and switches the loading view to success
 * or to a tap-to-retry failure. On success the bean's data is kept in detailActivity.contractInfo
 * and copied into the fields. The fields are then locked or left editable depending on whether the
 * current user created the contract. Each of the three error callbacks installs its own reload
 * listener, and each of those calls loadContractDetail on the same activity again.
 */
package com.pelrerex.xyd.activity.crm.contract;

import android.text.TextUtils;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.GetContratDetailResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

class ContractDetailResponseListener implements OnResponseListener {
	final ContractDetailActivity detailActivity;

	ContractDetailResponseListener(ContractDetailActivity activity) {
		detailActivity = activity;
	}

	@Override
	public void onFailure(String message) {
		// The text means "data load failed, tap to retry"; the listener set next runs on that tap.
		detailActivity.loadingController.fail("数据加载失败,点击重试");
		detailActivity.loadingController.setOnReloadListener(new DetailReloadOnFailure(ContractDetailResponseListener.this));
	}

	@Override
	public void OnRequestError(String message) {
		detailActivity.loadingController.fail("数据加载失败,点击重试");
		detailActivity.loadingController.setOnReloadListener(new DetailReloadOnRequestError(ContractDetailResponseListener.this));
	}

	@Override
	public void onResponseSucess(int requestFlag, Object result) {
		// Throws ClassCastException if result is any other type; contractInfo is replaced on every
		// successful load.
		GetContratDetailResultBean bean = (GetContratDetailResultBean) result;
		detailActivity.contractInfo = bean.getData();
		String number = detailActivity.contractInfo.getAgreementNumber();
		String owner = detailActivity.contractInfo.getClientName();
		String trustee = detailActivity.contractInfo.getUserCompanyName();
		String amount = detailActivity.contractInfo.getTotalMoney();
		String money = detailActivity.contractInfo.getSaleMoney();
		String received = detailActivity.contractInfo.getPayedMoney();
		String content = detailActivity.contractInfo.getOverview();

		detailActivity.contractNumberInput.setText(number);
		detailActivity.customerName.setText(owner);
		detailActivity.secondPartyInput.setText(trustee);
		detailActivity.totalAmountInput.setText(amount);
		detailActivity.salesAmountInput.setText(money);
		detailActivity.returnAmountInput.setText(received);
		detailActivity.contentInput.setText(content);

		// Only the creator (createBy equal to the logged-in user's id) keeps the four amount and
		// content fields editable and sees "保存" (save) in the title bar. For anyone else these
		// fields are disabled and the right title text is cleared, while the number, customer and
		// second-party fields stay as they were.
		if (detailActivity.contractInfo.getCreateBy() != XiaoYiDaApplication.getInstance()
				.getPersonInfo().getId()) {
			detailActivity.totalAmountInput.setEnabled(false);
			detailActivity.salesAmountInput.setEnabled(false);
			detailActivity.returnAmountInput.setEnabled(false);
			detailActivity.contentInput.setEnabled(false);
			// For a non-creator, an empty overview shows the gray placeholder "无文字内容" (no text
			// content) instead.
			if (TextUtils.isEmpty(content)) {
				detailActivity.contentInput.setText("无文字内容");
				detailActivity.contentInput.setTextColor(detailActivity.getResources()
						.getColor(R.color.no_content_text_gray));
			}
			detailActivity.titleBar.setRightText("");
		} else {
			detailActivity.titleBar.setRightText("保存");
		}

		detailActivity.loadingController.success();
	}

	@Override
	public void onResponseFail(String message) {
		detailActivity.loadingController.fail("数据加载失败,点击重试");
		detailActivity.loadingController.setOnReloadListener(new DetailReloadOnResponseFail(ContractDetailResponseListener.this));
		// This is the only error path that also shows the server's message as a centered toast.
		ToastUtil.showCenter(detailActivity, message);
	}
}
