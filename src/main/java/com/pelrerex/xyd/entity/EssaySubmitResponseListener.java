/*
 * Handles an essay submission reply for an EssayPager. On success it hides the progress dialog
 * first, then shows a toast, passes the returned essay to the pager's submit listener when one is
 * set, clears the input and posts the KPI clear event. The three failure callbacks only hide the
 * dialog. Its only differences from AttachUploadResponseListener are that it holds the pager
 * directly and runs the steps in a different order.
 */
package com.pelrerex.xyd.entity;

import com.pelrerex.xyd.bean.result.AddEssayItemResult;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;

import org.simple.eventbus.EventBus;

class EssaySubmitResponseListener implements OnResponseListener {
    final EssayPager pager;

    EssaySubmitResponseListener(EssayPager essayPager) {
        this.pager = essayPager;
    }

    public void onResponseSucess(int statusCode, Object reponse) {
        this.pager.hideProgressDialog();
        ToastUtil.showCenter(this.pager.context, "发布成功");
        AddEssayItemResult res = (AddEssayItemResult) reponse;
        if (this.pager.onSubmitListener != null) {
            this.pager.onSubmitListener.onSucess(res.getData().getEssay());
        }
        this.pager.clearEssayContent();
        EventBus.getDefault().post("", "com.pelrerex.xyd.logger.kpis.clear");
    }

    public void onFailure(String msg) {
        this.pager.hideProgressDialog();
    }

    public void onResponseFail(String msg) {
        this.pager.hideProgressDialog();
    }

    public void OnRequestError(String msg) {
        this.pager.hideProgressDialog();
    }
}
