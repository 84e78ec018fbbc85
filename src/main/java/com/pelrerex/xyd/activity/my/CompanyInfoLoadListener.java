/*
 * Receives the result of the company info request for the company info edit screen. On success it
 * stores the returned data in the activity and fills the form fields. It then rebuilds the
 * industry selection, loads the logo and business card images, sets editability by account type
 * and marks loading as done. Each of the three failure callbacks shows a retry prompt and installs
 * its own retry listener, which reloads and calls loadDepartInfo again. Only the response-fail
 * case also shows the message as a toast.
 */
package com.pelrerex.xyd.activity.my;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.result.GetDepartInforResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

class CompanyInfoLoadListener implements OnResponseListener {
	final SaveCompanyInfoActivity activity;

	CompanyInfoLoadListener(SaveCompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		GetDepartInforResult result = (GetDepartInforResult) response;
		activity.companyInfo = result.getData();
		// With null data every field keeps its value, but editability and the success state below
		// are still applied.
		if (activity.companyInfo != null) {
			activity.positionView.setText(activity.companyInfo.getCreaterPosition());
			activity.companyNameView.setText(activity.companyInfo.getOrgName());
			activity.nameView.setText(activity.companyInfo.getCreaterName());
			activity.emailView.setText(activity.companyInfo.getCreaterEmail());
			activity.mobileView.setText(activity.companyInfo.getCreaterMobile());
			activity.shortNameView.setText(activity.companyInfo.getShortName());
			activity.addressEdit.setText(activity.companyInfo.getDetailAddress());
			activity.industry = activity.companyInfo.getIndustry();
			activity.dimensionsView.setText(activity.companyInfo.getDimensions());
			// Industry is a comma-separated list of prefixes, and each prefix selects every
			// typeList entry that starts with it. For example, "A,C" against "A farm", "B mine"
			// and "C plant" adds "A farm" and "C plant" to chooseList.
			if (activity.companyInfo.getIndustry() != null && !TextUtils.isEmpty(activity.companyInfo.getIndustry().trim())) {
				String[] rr = activity.companyInfo.getIndustry().split(",");
				for (int i = 0; i < rr.length; i++)
					for (int j = 0; j < activity.typeList.size(); j++)
						if (((String) activity.typeList.get(j)).startsWith(rr[i]))
							activity.chooseList.add((String) activity.typeList.get(j));
				// The label keeps only the first character of each chosen entry. In the example
				// above that joins "A" and "C" with ListUtils.join.
				ArrayList<String> rrr = new ArrayList<String>();
				for (String s : activity.chooseList)
					rrr.add(s.substring(0, 1));
				String rrrr = ListUtils.join(rrr);
				activity.industryView.setText(rrrr);
			}
			activity.companySize = activity.companyInfo.getDimensions();
			activity.telEdit.setText(activity.companyInfo.getTel());
			activity.faxEdit.setText(activity.companyInfo.getFax());
			activity.legalPersonEdit.setText(activity.companyInfo.getLegalPerson());
			activity.shortNameView.setText(activity.companyInfo.getShortName());
			activity.introduceEdit.setText(activity.companyInfo.getIntroduce());
			activity.tvProvince.setText(activity.companyInfo.getAddProvince());
			activity.tvCity.setText(activity.companyInfo.getAddCity());
			activity.tvArea.setText(activity.companyInfo.getAddArea());
			activity.addressEdit.setText(activity.companyInfo.getDetailAddress());
			// A null or empty icon id falls back to the bundled default logo. The business card
			// image below follows the same rule with its own default.
			if (!TextUtils.isEmpty(activity.companyInfo.getIconUrl())) {
				ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(activity.companyInfo.getIconUrl()),
						activity.companyHead, activity.imageOptions);
			} else {
				activity.companyHead.setImageResource(R.drawable.company_logo);
			}
			if (!TextUtils.isEmpty(activity.companyInfo.getBusinessCardIcon())) {
				ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(activity.companyInfo.getBusinessCardIcon()),
						activity.companyImage, activity.imageOptions);
			} else {
				activity.companyImage.setImageResource(R.drawable.company_introduce);
			}
		}
		// Only account type 1 gets an editable form; every other type gets a read-only one.
		if (XiaoYiDaApplication.getInstance().getPersonInfo().getAccountType() == 1) {
			activity.setEditable(true);
		} else {
			activity.setEditable(false);
		}
		// Reached on every success, including when data was null.
		activity.loadingView.success();
	}

	@Override
	public void onResponseFail(String msg) {
		// Shows the retry prompt and a toast with the server's message. The retry repeats the same
		// request.
		activity.loadingView.fail("数据加载失败,点击重试");
		activity.loadingView.setOnReloadListener(new CompanyInfoLoadRetryListener(this));
		ToastUtil.showBottom(activity, msg);

	}

	@Override
	public void onFailure(String msg) {
		activity.loadingView.fail("数据加载失败,点击重试");
		activity.loadingView.setOnReloadListener(new CompanyInfoLoadFailRetryListener(this));
	}

	@Override
	public void OnRequestError(String msg) {
		activity.loadingView.fail("数据加载失败,点击重试");
		activity.loadingView.setOnReloadListener(new CompanyInfoLoadRequestRetryListener(this));
	}

}
