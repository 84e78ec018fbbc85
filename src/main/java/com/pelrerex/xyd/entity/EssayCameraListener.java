/*
 * Reacts to the photo or video choice made in ChooseCameraTypeDialog for an EssayPager. Each
 * choice first opens and releases the camera as a probe. The pager's capture method runs only if
 * the probe succeeds; any exception shows a camera-permission toast instead.
 */
package com.pelrerex.xyd.entity;

import android.hardware.Camera;

import com.pelrerex.xyd.ui.component.ChooseCameraTypeDialog;
import com.pelrerex.xyd.utils.ToastUtil;

class EssayCameraListener implements ChooseCameraTypeDialog.OnPhotoTypeListener {
	
	final EssayPager pager;
	
	EssayCameraListener(EssayPager essayPager){
		pager = essayPager;
	}
	
	@Override
	public void onVideoSelected() {
		try {
			// 先试开相机，打不开视为摄像头权限被禁用
			Camera camera = Camera.open();
			camera.setPreviewCallback(null);
			camera.release();
			pager.takeVideo();
		} catch (Exception e) {
			ToastUtil.showBottom(pager.context, "摄像头权限被禁用");
		}
	}

	@Override
	public void onPhotoSelected() {
		try {
			// 先试开相机，打不开视为摄像头权限被禁用
			Camera camera = Camera.open();
			camera.setPreviewCallback(null);
			camera.release();
			pager.takePhoto();
		} catch (Exception e) {
			ToastUtil.showBottom(pager.context, "摄像头权限被禁用");
		}
	}

}
