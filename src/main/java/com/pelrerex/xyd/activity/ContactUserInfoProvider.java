/*
 * Supplies IM user info for a user id. It looks up the contact in the local contacts database,
 * builds a UserInfo from the contact's name and icon URL, and writes that into the IM user cache
 * before returning it.
 */
package com.pelrerex.xyd.activity;

import android.net.Uri;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.db.ContactsMsgHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

//联系人[用户]交互数据提供者
class ContactUserInfoProvider implements RongIM.UserInfoProvider {
    final MainActivity mainActivity;

    ContactUserInfoProvider(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public UserInfo getUserInfo(String arg0) {
        return loadUserInfo(arg0);
    }

    private UserInfo loadUserInfo(String arg0) {
        ContactsMsg cb = ContactsMsgHelper.getInstance(mainActivity)
                .getById(arg0);

        // The stored icon path is turned into a full address by the application's getFileUrl
        // before it is parsed into a Uri.
        UserInfo ui = new UserInfo(arg0, cb.getName(), Uri.parse(XiaoYiDaApplication.getInstance().getFileUrl(cb.getIconUrl())));
        RongIM.getInstance().refreshUserInfoCache(ui);
        return ui;
    }
}
