/*
 * Feeds a list view with one image per attachment. Each row is inflated once and its ImageView is
 * kept in a ViewHolder stored as the row's tag. getView asks the shared Universal Image Loader
 * instance to fetch the picture from the URL the application builds from the attachment id. The
 * display options are built once in the constructor and reused for every row.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.Attachments;

import java.util.ArrayList;

public class FollowStepImageAdapter extends BaseAdapter {
	private ArrayList<Attachments> attachments;
	private Context context;
	private DisplayImageOptions displayOptions;
	public FollowStepImageAdapter(Context context, ArrayList<Attachments> attachments) {
		this.attachments = attachments;
		this.context = context;
		// While loading, the pictures_no drawable shows; for an empty URI or a failed load,
		// image_loadding_fail shows. Memory and disk caching are on. RGB_565 stores two bytes per
		// pixel instead of four.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.pictures_no)
				.showImageForEmptyUri(R.drawable.image_loadding_fail)
				.showImageOnFail(R.drawable.image_loadding_fail)
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.build();
	}

	@Override
	public int getCount() {
		return attachments.size();
	}

	@Override
	public Object getItem(int position) {
		return getAttachment(position);
	}

	public Attachments getAttachment(int position) {
		return attachments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Attachments that share an essay id get the same row id.
		return attachments.get(position).getEssayId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(null == convertView) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.followstep_image_item, null);
			holder.imageView = (ImageView) convertView.findViewById(R.id.imgv_foll_step_att_item);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// This runs on every bind, recycled rows included, so the view always requests the current
		// position's attachment.
		Attachments attachment = attachments.get(position);
		//异步加载图片
		ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(attachment.getAttachmentId()), holder.imageView, displayOptions);
		return convertView;
	}

	protected class ViewHolder {
		public ImageView imageView;
	}

}
