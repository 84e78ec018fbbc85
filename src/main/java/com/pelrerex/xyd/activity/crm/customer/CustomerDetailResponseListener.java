/*
 * Fills CustomerDetailActivity from a CrmClientDetailResult and then decides what the current user
 * may do. It first copies the client fields, counts, contacts and follow-up records into the
 * activity's views and fields. Permissions are then set by comparing the client's saleMan string
 * with the logged-in person's id, and by treating "-1" as a client with no salesman. The later
 * steps in onResponseSucess override listeners set by earlier ones, so their order matters.
 * Failure callbacks dismiss the dialog and put detailLoading into its failed state.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.FollowStepAdapter;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ClientDetailBackInfo;
import com.pelrerex.xyd.bean.TrackItemInfo;
import com.pelrerex.xyd.bean.result.CrmClientDetailResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.ui.holder.CustomerContactItemViewHolder;
import com.pelrerex.xyd.utils.DensityUtils;
import com.pelrerex.xyd.utils.ListUtils;

class CustomerDetailResponseListener implements OnResponseListener {
	final CustomerDetailActivity activity;

	CustomerDetailResponseListener(CustomerDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int initiator, Object result) {
		activity.detailLoading.success();
		activity.detailResult = (CrmClientDetailResult) result;

		activity.detailBackInfo = activity.detailResult.getData();
		ClientDetailBackInfo.ClientDetail detail = activity.detailBackInfo.getClientDetail();
		activity.clientInfo = detail.getClientInfo();

		activity.customerNameText.setText(activity.clientInfo.getName());
		activity.provinceText.setText(activity.clientInfo.getAddProvince());
		activity.cityText.setText(activity.clientInfo.getAddCity());
		activity.areaText.setText(activity.clientInfo.getAddArea());
		activity.addressEdit.setText(activity.clientInfo.getDetailAddress());
		activity.mobileEdit.setText(activity.clientInfo.getTell());
		activity.faxEdit.setText(activity.clientInfo.getFax());

		activity.longitude = activity.clientInfo.getLongitude();
		activity.latitude = activity.clientInfo.getLatitude();

		activity.mainBusinessText.setText(activity.clientInfo.getMainBusinessValue());

		// The display labels and the codes are split into two parallel lists, so index i of one is
		// meant to match index i of the other.
		activity.mainBusinessLabels = ListUtils.splitToList(activity.clientInfo.getMainBusinessValue());
		activity.mainBusinessCodes = ListUtils.splitToList(activity.clientInfo.getMainBusiness());
		activity.clientTypeCode = activity.clientInfo.getType();
		activity.clientTypeText.setText(activity.clientInfo.getTypeValue());
		// A saleMan of "-1" marks an unassigned client, so a fixed placeholder is shown instead of
		// a name.
		if ("-1".equals(activity.clientInfo.getSaleMan())) {
			activity.belongText.setText("未指定");
		} else {
			activity.belongText.setText(activity.clientInfo.getSaleManName());
		}
		// The numeric person id is turned into a string with + "" so it can be compared with the
		// string saleMan field; the follow button is visible only when they match.
		if ((XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "").equals(activity.clientInfo.getSaleMan()))
			activity.addFollowButton.setVisibility(View.VISIBLE);
		else
			activity.addFollowButton.setVisibility(View.GONE);

		activity.shortNameEdit.setText(activity.clientInfo.getShortName());
		// Each count label is the number, a line break, then a fixed caption.
		activity.contractsText.setText(activity.detailResult.getData().getAgreementNumber() + "\r\n" + "合同");
		activity.contactsCountText.setText(activity.detailResult.getData().getContactNumber() + "\r\n" + "联系人");

		activity.orderText.setText(activity.detailResult.getData().getNoFinishScheduleNumber() + "\r\n" + "预约拜访");

		activity.contactCount = activity.detailResult.getData().getContactNumber();

		// These listeners are attached only for non-zero counts, but the saleMan checks further
		// down may remove them again.
		if (activity.detailResult.getData().getAgreementNumber() > 0) {
			activity.contractsText.setOnClickListener(activity);
		}

		if (activity.detailResult.getData().getContactNumber() > 0) {
			activity.contactsCountText.setOnClickListener(activity);
		}

		// addAll appends to the existing list without clearing it first.
		activity.contacts.addAll(activity.detailResult.getData()
				.getClientDetail().getContactInfo());
		// The rows are rebuilt only when there are contacts; rebuildContactList repopulates
		// contactHolders, which the permission branch below walks.
		if (activity.contacts.size() > 0) {
			activity.contactHolders.clear();
			activity.contactContainer.removeAllViews();
			activity.rebuildContactList();
		}

		// Zero open appointments gives grey, non-clickable text; any other count gives blue text
		// with a click listener.
		if (activity.detailResult.getData().getNoFinishScheduleNumber() == 0) {
			activity.orderText.setTextColor(Color.parseColor("#828282"));
		} else {
			activity.orderText.setTextColor(Color.parseColor("#4494F3"));
			activity.orderText.setOnClickListener(activity);
		}
		activity.clientTypeCode = activity.clientInfo.getType();

		// saleMan is split like the business fields, so an unassigned client yields a list built
		// from "-1".
		activity.saleManCodes = ListUtils.splitToList(activity.clientInfo.getSaleMan());
		activity.levelText.setText(activity.clientInfo.getLevelValue());
		activity.levelCode = activity.clientInfo.getLevel();
		activity.stageText.setText(activity.clientInfo.getStageValue());
		activity.stageCode = activity.clientInfo.getStage();
		activity.introductionEdit.setText(activity.clientInfo.getIntroduction());

		activity.followSteps = activity.detailResult.getData()
				.getTrackRecordingList().getList();
		activity.followStepAdapter = new FollowStepAdapter(activity,
				activity.followSteps);
		activity.followList.setAdapter(activity.followStepAdapter);

		// success is called before noData, so an empty follow-up list ends in the no-data state
		// rather than the plain success state.
		activity.followLoading.success();

		if (activity.followSteps.size() == 0) {
			activity.followLoading.noData("还没有任何跟进记录哦^_^!");
		}

		activity.loadingDialog.dismiss();
		// All records come in this single response, so the list is marked as having no further
		// pages.
		activity.followList.setPullLoadEnable(false);
		activity.followList.noMore();

		// Current user is the salesman: the screen becomes editable, and typeLayout is clickable
		// only if at least one follow-up record was written by this user.
		if (activity.clientInfo.getSaleMan().equals(
				(XiaoYiDaApplication.getInstance().getPersonInfo().getId()
						+ ""))) {

			activity.setEditable(true);
			activity.typeLayout.setOnClickListener(null);
			if (activity.followSteps != null) {
				for (TrackItemInfo t : activity.followSteps) {
					if (t.getUserId().equals(
							XiaoYiDaApplication.getInstance().getPersonInfo()
									.getId()
									+ "")) {
						// The loop keeps running after a match; setting the same listener again
						// has no further effect.
						activity.typeLayout.setOnClickListener(activity);
					}
				}
			}
		} else {
			// Both branches make the screen read-only; only a client owned by another salesman
			// also gets the arrow and a clickable belong row.
			if ("-1".equals(activity.clientInfo.getSaleMan())) {
				activity.setEditable(false);
			}else {
				activity.setEditable(false);
				Drawable rightDrawable = activity.getResources().getDrawable(
						R.drawable.ic_arrow_right);
				// setCompoundDrawables draws using the drawable's own bounds, so they must be set
				// first; here they are 14 by 25 pixels, with a 5 dp gap from the text.
				rightDrawable.setBounds(0, 0, 14, 25);
				activity.belongText.setCompoundDrawablePadding(DensityUtils
						.dip2px(activity.getApplicationContext(), 5.0F));
				activity.belongText.setCompoundDrawables(null, null,
						rightDrawable, null);
				activity.belongLayout.setOnClickListener(activity);
			}

		}
		// 未指定业务员的客户
		if (activity.clientInfo.getSaleMan().equals("-1")) {
			activity.getCustomerButton.setVisibility(View.VISIBLE);
			activity.getCustomerButton.setOnClickListener(activity);
			activity.contactContainer.setVisibility(View.GONE);
			activity.contactsCountText.setOnClickListener(null);
			activity.contractsText.setOnClickListener(null);
			activity.orderText.setOnClickListener(null);
			activity.callButton.setOnClickListener(null);
			activity.callButton.setImageResource(R.drawable.customer_call_gray);
			activity.followList.setOnItemClickListener(null);
		} else {
			// For any assigned client, follow-up rows open their details, and the contact-count
			// click is restored when there are contacts.
			activity.followList
					.setOnItemClickListener(new FollowUpItemClickListener(this));
			activity.getCustomerButton.setVisibility(View.GONE);
			activity.contactContainer.setVisibility(View.VISIBLE);
			if (activity.detailResult.getData().getContactNumber() > 0)
				activity.contactsCountText.setOnClickListener(activity);

			// Another salesman's client: every shortcut is cleared again, and each contact row
			// loses its call icon and its click handler.
			if (!activity.clientInfo.getSaleMan().equals(
					(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + ""))) {
				activity.contactsCountText.setOnClickListener(null);
				activity.contractsText.setOnClickListener(null);
				activity.orderText.setOnClickListener(null);
				activity.callButton.setOnClickListener(null);
				activity.callButton
						.setImageResource(R.drawable.customer_call_gray);
				if (activity.contactHolders != null)
					for (CustomerContactItemViewHolder h : activity.contactHolders) {
						h.iv_call_contact.setVisibility(View.GONE);
						h.convertView.setOnClickListener(null);
					}
			} else {
				// The owner gets the active call button, and each contact row shows its call icon.
				activity.callButton.setOnClickListener(activity);
				activity.callButton
						.setImageResource(R.drawable.customer_call_selector);

				if (activity.contactHolders != null)
					for (CustomerContactItemViewHolder h : activity.contactHolders) {
						h.iv_call_contact.setVisibility(View.VISIBLE);
					}
			}
		}
	}

	@Override
	public void onResponseFail(String latestVersion) {
		activity.loadingDialog.dismiss();
		// Only this failure passes the server message to the loading view.
		activity.detailLoading.fail(latestVersion);
	}

	@Override
	public void onFailure(String latestVersion) {
		activity.loadingDialog.dismiss();
		activity.detailLoading.fail();
	}

	@Override
	public void OnRequestError(String latestVersion) {
		activity.loadingDialog.dismiss();
		activity.detailLoading.fail();
	}
}
