/*
 * Forwards speech recognizer callbacks to an EssayPager. Each result goes to printResult, and each
 * volume change picks a matching microphone image. End of speech hides the volume indicator, and
 * any error hides it after a toast.
 */
package com.pelrerex.xyd.entity;

import android.os.Bundle;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.pelrerex.xyd.utils.ToastUtil;
import com.pelrerex.xyd.utils.ListUtils;

class EssayVoiceListener implements RecognizerListener {
	
	final EssayPager pager;
	
	EssayVoiceListener(EssayPager essayPager){
		pager = essayPager;
	}

	@Override
	public void onBeginOfSpeech() {
	}

	@Override
	public void onError(SpeechError arg0) {
		// Error code 10114 gets the network message; every other code is reported as having no
		// result.
		if(10114 ==arg0.getErrorCode()){
			ToastUtil.showCenter(pager.context, "网络连接错误，请稍后再试");
			pager.volumeImageView.setVisibility(View.INVISIBLE);
		}else
		{
			ToastUtil.showCenter(pager.context, "无识别结果");
			pager.volumeImageView.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public void onEndOfSpeech() {
		pager.volumeImageView.setVisibility(View.INVISIBLE);
	}

	
	
	
	@Override
	public void onResult(RecognizerResult arg0, boolean arg1) {
		pager.printResult(arg0);
	}

	
	
	/**
	 * 正确声音幅度时提示变化的麦克风
	 */
	@Override
	public void onVolumeChanged(int arg0, byte[] arg1) {

		// 自定义图片播放组
		int index = arg0 * 7 / 30;
		// The index uses integer division. For example, volume 30 gives 210/30 = 7 and volume 15
		// gives 105/30 = 3, so volumeDrawableId must be longer than the largest index the
		// recognizer's volumes produce.
		int drawableId = pager.volumeDrawableId[index];
		pager.volumeImageView.setImageResource(drawableId);
		// The network is checked on every volume update, so while offline each update hides the
		// indicator and shows the toast again.
		if(!ListUtils.isNetworkAvailable()){
    		pager.volumeImageView.setVisibility(View.INVISIBLE);
    		ToastUtil.showBottom(pager.context, "当前网络不可用，请检查。");
    	}
	}

	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
		
	}

}
