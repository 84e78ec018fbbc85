/*
 * Reuses the head-image chooser's grid, where position 0 opens the camera and the other positions
 * toggle images from a folder. Checked full paths gather in checkImagesInDir, and curImageSize
 * counts them, up to the "max" extra. The complete button shows that count and is enabled only
 * while at least one image is checked. On complete, compressAll passes each path to
 * ListUtils.addPhoto with a new timestamped .jpg path under the app root folder and posts that
 * file's Uri. A camera result posts its own file and closes at once.
 */
package com.pelrerex.xyd.activity.common;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.my.ChooseUserHeadimgActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.yanzi.activity.CameraActivity;

/**
 * Picks up to "max" images from a folder, or one camera photo. Each is posted as a Uri on the
 * "com.pelrerex.xyd.addapply.photos" event.
 */
public class ChooseAttachImagesActivity extends ChooseUserHeadimgActivity {

	/**
	 * Kept equal to checkImagesInDir's size by the increments and decrements in imageChoose.
	 */
	private int curImageSize = 0;
	private File photofile;
	private Button btn_complete;
	/**
	 * Full paths built as the adapter's basePath + "/" + item name.
	 */
	public ArrayList<String> checkImagesInDir;
	private int maxImages;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			// Only request 3, the camera started in imageChoose, is handled; other codes are
			// ignored.
			switch (requestCode) {
			case 3: // 拍照
				String path = data.getExtras().getString("imagePath");
				photofile = new File(path);
				// The camera photo is used at its own path, with no copy to a new file as
				// compressAll makes.
				ListUtils.addPhoto(Uri.fromFile(photofile));
				EventBus.getDefault().post(Uri.fromFile(photofile),
						"com.pelrerex.xyd.addapply.photos");
				finish();
				break;
			}

		}
	}

	@Override
	public void initImageAdapterChoose() {
		super.initImageAdapterChoose();
		// Re-applies earlier checks to the adapter that the superclass has just built.
		if (checkImagesInDir.size() > 0) {
			mHeaderAdapter.setCheckedImages(checkImagesInDir);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Created before super.onCreate so that initImageAdapterChoose, which reads it, finds a
		// list if the superclass calls it during creation.
		checkImagesInDir = new ArrayList<String>();
		super.onCreate(savedInstanceState);
		// Extras are required; when "max" is absent it reads 0, and then both the camera cell and
		// every unchecked image are refused in imageChoose.
		maxImages = getIntent().getExtras().getInt("max");
		btn_complete = (Button) findViewById(R.id.btn_complete);
		btn_complete.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				compressAll();
				finish();

			}
		});
		// Starts with a clear tint and disabled; imageChoose later switches between clear and dim
		// tints as the count changes.
		btn_complete.getBackground().setColorFilter(Color.TRANSPARENT,
				PorterDuff.Mode.SRC_OVER);
		btn_complete.setBackgroundDrawable(btn_complete.getBackground());
		btn_complete.setEnabled(false);
		btn_complete.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns the new paths, one per checked image, in selection order; the complete button
	 * ignores the return value.
	 */
	public ArrayList<String> compressAll() {
		ArrayList<String> photos = new ArrayList<String>();
		for (String path : checkImagesInDir) {
			
			File file = new File(path);
			String newpath = XiaoYiDaApplication.getInstance()
					.getRootFolderPath()
					+ "/"
					+ System.currentTimeMillis()
					+ ".jpg";
			ListUtils.addPhoto(Uri.fromFile(file), newpath);
			photos.add(newpath);
			EventBus.getDefault().post(Uri.fromFile(new File(newpath)),
					"com.pelrerex.xyd.addapply.photos");
		}
		return photos;
	}

	@Override
	protected void data2View(boolean reflash) {
		// Always passes true, whatever the caller asked for.
		super.data2View(true);
	}

	@Override
	public void imageChoose(String path, int position) {
		// At the cap even the camera cell is refused, since a camera photo would add one more.
		if (curImageSize == maxImages && position == 0) {
			ToastUtil.showBottom(this,
					getString(R.string.max_image_attach_is_4));
			return;
		} else if (position == 0) { // 开始拍照
			Intent intent1 = new Intent(this, CameraActivity.class);
			startActivityForResult(intent1, 3);
		} else {
			// Unchecking stays allowed at the cap; only new checks are refused.
			if (!mHeaderAdapter.isChecked(position) && curImageSize == maxImages) {
				ToastUtil.showBottom(this,
						getString(R.string.max_image_attach_is_4));
				return;
			}
			// The returned flag is taken as the item's new checked state.
			if (mHeaderAdapter.toggleChecked(position)) {
				// 选中拍摄或选中图片
				checkImagesInDir.add(mHeaderAdapter.basePath + "/"
						+ (String) mHeaderAdapter.getItem(position));
				curImageSize++;
			} else {
				checkImagesInDir.remove(mHeaderAdapter.basePath + "/"
						+ (String) mHeaderAdapter.getItem(position));
				curImageSize--;
			}
		}
		if (curImageSize > 0) {
			// E.g. max 4 with two checked reads "完成(2/4)".
			btn_complete.setText("完成(" + curImageSize + "/" + maxImages + ")");
			btn_complete.getBackground().setColorFilter(Color.TRANSPARENT,
					PorterDuff.Mode.SRC_OVER);
			btn_complete.setEnabled(true);
		} else {
			btn_complete.setText("完成");
			btn_complete.getBackground().setColorFilter(0x33000000,
					PorterDuff.Mode.SRC_OVER);
			btn_complete.setBackgroundDrawable(btn_complete.getBackground());
			btn_complete.setEnabled(false);
		}
	}

}
