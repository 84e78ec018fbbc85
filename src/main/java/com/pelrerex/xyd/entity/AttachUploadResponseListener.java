package com.pelrerex.xyd.entity;

import com.pelrerex.xyd.bean.result.AddEssayItemResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

/**
 * Handles the reply to the essay-add request that FileUploadListener posts once every attachment
 * has uploaded, and reaches the pager through that listener. On success it posts the KPI clear
 * event, shows a toast, passes the returned essay to the pager's submit listener when one is set,
 * clears the input and hides the progress dialog. Each of the three failure callbacks only hides
 * the dialog.
 */
class AttachUploadResponseListener implements OnResponseListener {
    final FileUploadListener uploadListener;

    AttachUploadResponseListener(FileUploadListener statusListener) {
        this.uploadListener = statusListener;
    }

    public void onResponseSucess(int statusCode, Object reponse) {
        EventBus.getDefault().post("", "com.pelrerex.xyd.logger.kpis.clear");
        ToastUtil.showCenter(this.uploadListener.pager.context, "发布成功");
        // The cast relies on the request having been posted with AddEssayItemResult as its result
        // class, as FileUploadListener does.
        AddEssayItemResult res = (AddEssayItemResult) reponse;
        if (this.uploadListener.pager.onSubmitListener != null) {
            this.uploadListener.pager.onSubmitListener.onSucess(res.getData().getEssay());
        }
        this.uploadListener.pager.clearEssayContent();
        this.uploadListener.pager.hideProgressDialog();
    }

    public void onFailure(String msg) {
        this.uploadListener.pager.hideProgressDialog();
    }

    public void onResponseFail(String msg) {
        this.uploadListener.pager.hideProgressDialog();
    }

    public void OnRequestError(String msg) {
        this.uploadListener.pager.hideProgressDialog();
    }
}
