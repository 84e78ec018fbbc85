/*
 * Shows a bottom dialog with the camera_type_choose layout and sends its three buttons through one
 * click handler to the OnPhotoTypeListener: photo calls onPhotoSelected, video calls
 * onVideoSelected, and cancel calls nothing.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import com.pelrerex.xyd.R;

/**
 * Bottom-anchored picker (layout camera_type_choose): take a photo, record a video, or cancel.
 */
public class ChooseCameraTypeDialog extends Dialog implements View.OnClickListener {

	/**
	 * May be null, in which case every click only dismisses the dialog.
	 */
	private OnPhotoTypeListener onPhotoTypeListener;

	public void setOnCameraListener(OnPhotoTypeListener listener) {
		this.onPhotoTypeListener = listener;
	}

	public ChooseCameraTypeDialog(Context context) {
		super(context, R.style.dialog_from_buttom);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setGravity(Gravity.BOTTOM); // 使dialog从底部弹出
		// With a transparent window background, only the layout's own drawing shows.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		setContentView(LayoutInflater.from(context).inflate(R.layout.camera_type_choose, null));
		findViewById(R.id.tv_take_photo).setOnClickListener(this);
		findViewById(R.id.tv_take_video).setOnClickListener(this);
		findViewById(R.id.btn_cancel_Dialog).setOnClickListener(this);
	}

	/**
	 * Every click closes the dialog; cancel just skips the listener.
	 */
	@Override
	public void onClick(View v) {
		// Dismissed before the listener runs, so a listener that opens a camera screen or another
		// dialog starts with this one already closing.
		dismiss();
		if (onPhotoTypeListener == null) {
			return;
		}
		if (v.getId() == R.id.tv_take_photo) {
			onPhotoTypeListener.onPhotoSelected();
		} else if (v.getId() == R.id.tv_take_video) {
			onPhotoTypeListener.onVideoSelected();
		}
	}

	public interface OnPhotoTypeListener {
		public void onVideoSelected();

		public void onPhotoSelected();
	}
}
