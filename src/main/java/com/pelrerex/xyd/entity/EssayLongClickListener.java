/*
 * Starts voice input on a long press. Without a network it shows a toast and stops. Otherwise it
 * shows the pager's volume indicator, starts the recognizer with the pager's listener (keeping its
 * return code in pager.ret) and makes the text field focusable and focused.
 */
package com.pelrerex.xyd.entity;

import android.view.View;

import com.pelrerex.xyd.utils.ToastUtil;
import com.pelrerex.xyd.utils.ListUtils;

class EssayLongClickListener implements View.OnLongClickListener {
	
	final EssayPager pager;
	EssayLongClickListener(EssayPager essayPager){
		pager = essayPager;
	}

	@Override
	public boolean onLongClick(View v) {
		 // 如果未连接网络，提示并返回
		if(!ListUtils.isNetworkAvailable()){
    		ToastUtil.showBottom(pager.context, "当前网络不可用，请检查。");
    		return false;
    	}
		//显示语音识别框
        pager.volumeImageView.setVisibility(View.VISIBLE);
        //开启语音识别
        pager.ret = pager.mIat.startListening(pager.mRecognizerListener);
        pager.edtText.requestFocus();
		pager.edtText.setFocusable(true);
		pager.edtText.setFocusableInTouchMode(true);
		// Returning false leaves the long click unconsumed, so other handlers still receive it.
		return false;
	}

	
}
