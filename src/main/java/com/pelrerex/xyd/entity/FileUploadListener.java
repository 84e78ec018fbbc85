/*
 * Drives the one-by-one upload of an EssayPager's attachments. Each successful upload adds the
 * returned id to pager.attachIds. Until the number of ids equals the size of pager.sourceList, it
 * advances pager.attUpLoadPositon and calls uploadFiles for the next file. Once the counts match,
 * it builds the essay request with getSendContents(1) and posts it, and
 * AttachUploadResponseListener handles the reply. A failure hides the progress dialog and ends the
 * chain.
 */
package com.pelrerex.xyd.entity;

import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.request.EssayAddRequest;
import com.pelrerex.xyd.bean.result.AddEssayItemResult;
import com.pelrerex.xyd.bean.result.FileUploadResultBean;
import com.pelrerex.xyd.network.interfaces.OnFileUploadListener;
import com.pelrerex.xyd.network.interfaces.OnResponseListener;
import com.pelrerex.xyd.utils.ToastUtil;
import com.pelrerex.xyd.utils.ListUtils;

import org.apache.http.Header;

class FileUploadListener implements OnFileUploadListener {
    final EssayPager pager;

    FileUploadListener(EssayPager essayPager) {
        this.pager = essayPager;
    }

    public void onSuccess(int statusCode, Header[] headers, FileUploadResultBean bean) {
        // Ids are stored as text without any duplicate check, so the count comparison relies on
        // one success callback per file. With three files, for example, the third success makes
        // the size 3 and triggers the submit instead of a fourth upload.
        this.pager.attachIds.add(new StringBuilder(String.valueOf(bean.getData().getId())).toString());
        if (this.pager.attachIds.size() == this.pager.sourceList.size()) {
        	EssayAddRequest essayAddRequest = this.pager.getSendContents(1);
            OnResponseListener onResponseListener = new AttachUploadResponseListener(this);
            this.pager.context.getOkHttpClient().requestPost(AddEssayItemResult.class, essayAddRequest, onResponseListener, null);
            return;
        }
        this.pager.attUpLoadPositon = this.pager.attUpLoadPositon + 1;
        this.pager.uploadFiles();
    }

    public void onProgress(long bytesWritten, long totalSize) {
    }

    public void onFailure(String statusCode, String errMsg) {
        this.pager.hideProgressDialog();
        // The network message appears only when the device is offline; other failures just close
        // the dialog.
        if (!ListUtils.isNetworkAvailable()) {
            ToastUtil.showCenter(XiaoYiDaApplication.getInstance().getApplicationContext(), "网络问题，发布不成功");
        }
    }

    public void parseError() {
        this.pager.hideProgressDialog();
    }
}
