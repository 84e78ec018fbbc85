/*
 * Finishes a profile save on the profile edit screen. On success it copies the form values into
 * the application's PersonInfo and writes name, email, position and mobile into the local contacts
 * store. It then posts a refresh event and closes the screen, first opening the main screen on a
 * first visit. Each failure only dismisses the save progress.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class PersonInfoSaveListener implements OnResponseListener {
	final PersonInfoModifyActivity activity;

	PersonInfoSaveListener(PersonInfoModifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponseSucess(int code, Object response) {
		activity.dismissSaveProgress();
		ToastUtil.showBottom(activity.getApplicationContext(), "保存成功");
		// The form is read again here, so the stored values are those on screen when the response
		// arrives.
		PersonInfo personInfo = XiaoYiDaApplication.getInstance().getPersonInfo();
		personInfo.setIconUrl(activity.iconUrl);
		personInfo.setName( activity.nameEdit.getText().toString());
		personInfo.setPosition( activity.positionEdit.getText().toString());
		personInfo.setEmail( activity.emailEdit.getText().toString());
		personInfo.setWorkTel( activity.telEdit.getText().toString());
		// Sex is 1 only when the text equals the male string resource. Any other text, including
		// empty, stores 0.
		personInfo.setSex( activity.sexText.getText().toString().equals(activity.getResources().getString(R.string.male)) ? 1 : 0);
		personInfo.setMobile(activity.phoneText.getText().toString());
		personInfo.setWechat( activity.wechatEdit.getText().toString());
		personInfo.setNickName( activity.nickNameEdit.getText().toString());
		personInfo.setTencentQq( activity.qqEdit.getText().toString());
		personInfo.setPersonIntroduce( activity.introduceEdit.getText().toString());
		personInfo.setPersonSpecialty(activity.specialtyEdit.getText().toString());
		XiaoYiDaApplication.getInstance().setPersonMsg(personInfo);
		// 添加至本地
		ContactsMsg contact = ContactsMsgHelper.getInstance(activity.getApplicationContext()).getById(personInfo.getId() + "");
		// The contact found by the user's id as a string is updated with the new values and saved
		// back.
		contact.setId(personInfo.getId());
		contact.setEmail(personInfo.getEmail());
		contact.setPosition(personInfo.getPosition());
		contact.setName(personInfo.getName());
		contact.setMobile(personInfo.getMobile());
		ContactsMsgHelper.getInstance(activity.getApplicationContext()).saveContact(contact);
		// Posts on the "com.pelrerex.myinfo.refresh" tag so that subscribers to that tag can refresh.
		EventBus.getDefault().post(true, "com.pelrerex.myinfo.refresh");
		if (activity.isFirst) {
			// 第一次查看到首页
			Intent intent = new Intent(activity, MainActivity.class);
			activity.startActivity(intent);
		}
		activity.finish();
	}

	@Override
	public void onResponseFail(String msg) {
		activity.dismissSaveProgress();
	}

	@Override
	public void onFailure(String msg) {
		activity.dismissSaveProgress();
	}

	@Override
	public void OnRequestError(String msg) {
		activity.dismissSaveProgress();
	}
}
