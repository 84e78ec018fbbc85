/*
 * Handles the reply to submitting the chosen essay associations. Every outcome first dismisses the
 * progress dialog. Success toasts a confirmation, sets the exit animation flag and closes the
 * page; a server failure toasts its message, and transport failures and request errors only
 * dismiss the dialog.
 */
package com.pelrerex.xyd.activity.schedule;

import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

/**
 * 表单提交监听
 */
class AssociateEssaySubmitListener implements OnResponseListener {
    /** 主体引用 **/
    final AssociateEssayListActivity activity;

    /** 构造方法 **/
    AssociateEssaySubmitListener(AssociateEssayListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(String message) {
        // 关闭进度框
        activity.progressDialog.dismiss();
    }

    @Override
    public void OnRequestError(String message) {
        // 关闭进度框
        activity.progressDialog.dismiss();
    }

    @Override
    public void onResponseSucess(int requestCode, Object responseBody) {
        // 关闭进度框
        activity.progressDialog.dismiss();

        ToastUtil.showCenter(activity, "关联成功");
        // Set before finish() so the flag is already in place while the page closes.
        activity.setOutAnim(true);
        activity.finish();// 刷新以后应该关闭当前页面，跳转到上个页面
    }

    @Override
    public void onResponseFail(String message) {
        // 关闭进度框
        activity.progressDialog.dismiss();
        ToastUtil.showCenter(activity, message);
    }
}
