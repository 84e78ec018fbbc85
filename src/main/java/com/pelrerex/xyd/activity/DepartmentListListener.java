/*
 * Replaces both the activity's department list and the departments stored locally with the list
 * returned by the server.
 */
package com.pelrerex.xyd.activity;

import com.pelrerex.xyd.bean.result.DepartmentInfosResult;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/** 部门列表监听器 */
class DepartmentListListener implements OnResponseListener {

    final MainActivity mainActivity;

    DepartmentListListener(MainActivity mainActivity1) {
        mainActivity = mainActivity1;
    }

    @Override
    public void onFailure(String arg0) {

    }

    @Override
    public void onResponseFail(String arg0) {
        // Only a server-side failure shows a toast; network failures and request errors are
        // silent.
        ToastUtil.showBottom(mainActivity.getApplicationContext(),
                "获取部门列表失败");
    }

    @Override
    public void onResponseSucess(int arg0, Object arg1) {
            DepartmentInfosResult result = (DepartmentInfosResult) arg1;

            // Clearing and then adding keeps the same list object, so every holder of a reference
            // to departments sees the new contents.
            mainActivity.departments.clear();
            mainActivity.departments.addAll(result.getData());
        System.out.println("Datas------>"+mainActivity.departments.size());
            // Stored departments are deleted before the save. An empty server list therefore
            // leaves the table empty instead of keeping the old rows.
            DepartmentMsgHelper.getInstance(mainActivity.getApplicationContext()).deleteByCompanyId();
            if (mainActivity.departments.size() > 0) {
                DepartmentMsgHelper.getInstance(mainActivity.getApplicationContext()).saveDepartments(mainActivity.departments);
            }

    }

    @Override
    public void OnRequestError(String arg0) {

    }
}
