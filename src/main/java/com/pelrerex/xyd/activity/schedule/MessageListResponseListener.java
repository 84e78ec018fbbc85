package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.bean.Message;
import com.pelrerex.xyd.bean.result.GetUnreadMessageResultBean;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.List;

class MessageListResponseListener implements OnResponseListener {
	final MessageListActivity activity;
	MessageListResponseListener(MessageListActivity activity){
		this.activity = activity;
	}
	@Override
	public void onFailure(String msg) {
	}

	@Override
	public void OnRequestError(String msg) {

	}
	@Override
	public void onResponseSucess(int statusCode, Object obj) {
			GetUnreadMessageResultBean resultBean = (GetUnreadMessageResultBean) obj;
			List<Message> m = resultBean
					.getData();
			for (int i = 0; i < m.size(); i++) {
				Message message = m.get(i);
				String code = message.getCode();
				if (code.equals("dictateAt")) {
					activity.instructUnread = message.getCount();
					if (message.getCount() > 99) {
						activity.instructBadge.setText("99+");
						activity.instructBadge.show();
					} else if (message.getCount() > 0) {
						activity.instructBadge.setText(message
								.getCount() + "");
						activity.instructBadge.show();
					} else {

						activity.instructBadge.hide();
					}
				} else if (code.equals("planAt")) {
					activity.planUnread = message.getCount();
					if (message.getCount() > 99) {
						activity.planBadge.setText("99+");
						activity.planBadge.show();
					} else if (message.getCount() > 0) {
						activity.planBadge.setText(message.getCount()
								+ "");
						activity.planBadge.show();
					} else {

						activity.planBadge.hide();
					}
				} else if (code.equals("applicationAt")) {
					activity.applyUnread = message.getCount();
					if (message.getCount() > 99) {
						activity.applyBadge.setText("99+");
						activity.applyBadge.show();
					} else if (message.getCount() > 0) {
						activity.applyBadge.setText(message
								.getCount() + "");
						activity.applyBadge.show();
					} else {

						activity.applyBadge.hide();
					}
				} else if (code.equals("essayAt")) {
					activity.essayUnread = message.getCount();
					if (message.getCount() > 99) {
						activity.essayBadge.setText("99+");
						activity.essayBadge.show();
					} else if (message.getCount() > 0) {
						activity.essayBadge.setText(message
								.getCount() + "");
						activity.essayBadge.show();
					} else {

						activity.essayBadge.hide();
					}
				} else if (code.equals("noticeAt")) {
					activity.announceUnread = message.getCount();
					if (message.getCount() > 99) {
						activity.announceBadge.setText("99+");
						activity.announceBadge.show();
					} else if (message.getCount() > 0) {
						activity.announceBadge.setText(message
								.getCount() + "");
						activity.announceBadge.show();
					} else {

						activity.announceBadge.hide();
					}
				} else if (code.equals("trackAt")) {
					activity.customUnread = message.getCount();
					if (message.getCount() > 99) {
						activity.customBadge.setText("99+");
						activity.customBadge.show();
					} else if (message.getCount() > 0) {
						activity.customBadge.setText(message
								.getCount() + "");
						activity.customBadge.show();
					} else {

						activity.customBadge.hide();
					}
				}

			}		
	}

	@Override
	public void onResponseFail(String msg) {
		ToastUtil.showBottom(this.activity, msg);
	}

	
}
