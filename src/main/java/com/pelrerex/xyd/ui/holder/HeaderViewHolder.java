package com.pelrerex.xyd.ui.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.pelrerex.xyd.R;

/**
 * Views of one cell of the picture grid (photo_grid_item): the image, the take-photo cell shown
 * instead of it at position 0, and the check box of multi-choice mode.
 */
public class HeaderViewHolder {

	public ImageView id_item_image;
	public View takephoto;
	public CheckBox checkImage;
	public DisplayImageOptions options;
	private final View convertView;

	private HeaderViewHolder(Context context, ViewGroup parent, int layoutId) {
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		id_item_image = (ImageView) convertView.findViewById(R.id.id_item_image);
		takephoto = convertView.findViewById(R.id.takephoto);
		checkImage = (CheckBox) convertView.findViewById(R.id.checkImage);
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.pictures_no)
				.showImageOnFail(R.drawable.pictures_no).cacheInMemory(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		convertView.setTag(this);
	}

	/** The holder kept on convertView, or a new row inflated from layoutId. */
	public static HeaderViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
		if (convertView == null || !(convertView.getTag() instanceof HeaderViewHolder)) {
			return new HeaderViewHolder(context, parent, layoutId);
		}
		return (HeaderViewHolder) convertView.getTag();
	}

	public View getConvertView() {
		return convertView;
	}

	/** Shows the take-photo cell instead of the image (true), or the image (false). */
	public void setTakePhotoEnable(boolean enable) {
		takephoto.setVisibility(enable ? View.VISIBLE : View.GONE);
		id_item_image.setVisibility(enable ? View.GONE : View.VISIBLE);
		if (enable) {
			id_item_image.setTag(null);
		}
	}
}
