/*
 * Reports speech-module start-up: any nonzero init code shows a bottom toast that includes the
 * code, and zero shows nothing.
 */
package com.pelrerex.xyd.activity.adapter;

import com.iflytek.cloud.InitListener;
import com.pelrerex.xyd.utils.ToastUtil;

class HomeNoteInitListener implements InitListener {
    HomeNoteInitListener(HomeNotePageAdapter homeNotePageAdapter) {
		this.adapter = homeNotePageAdapter ;
	}

	private final HomeNotePageAdapter adapter ;

	@Override
	public void onInit(int code) {
		if (code != 0) {
            ToastUtil.showBottom(adapter.activity,"语音模块初始化失败，错误码：" + code);
        }

	}
}
