/*
 * Puts a caller-supplied view that holds a list of image folders into a focusable popup and fills
 * the list from the given folder list. DirAdapter shows each folder's name, its count with the
 * suffix 张, and a thumbnail of its first image loaded through Universal Image Loader. Tapping a
 * row hands the folder at that position to the selection listener. The popup itself does not
 * dismiss on a tap.
 */
package com.pelrerex.xyd.ui.component;

import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ImageFloder;

import java.io.File;
import java.util.List;

/**
 * Popup listing the image folders found by the picture scan (layout list_dir, one list_dir_item
 * a folder: first image, name, count). Picking a folder is reported to the ImageDirSelectedListener.
 */
public class ListImageDirPopupWindow extends PopupWindow {

	public interface ImageDirSelectedListener {
		void selected(ImageFloder floder);
	}

	/**
	 * Held by reference, not copied; the adapter reads it on every getCount and getView call.
	 */
	private final List<ImageFloder> mDatas;
	private ImageDirSelectedListener mImageDirSelected;

	public ListImageDirPopupWindow(int width, int height, List<ImageFloder> datas, View convertView) {
		// The last argument makes the popup focusable, so it receives key events such as back.
		super(convertView, width, height, true);
		this.mDatas = datas;
		// A fully transparent background; with it set, a touch outside or the back key closes the
		// popup.
		setBackgroundDrawable(new ColorDrawable(0x00000000));
		setTouchable(true);
		setOutsideTouchable(true);
		ListView listDir = (ListView) convertView.findViewById(R.id.id_list_dir);
		listDir.setAdapter(new DirAdapter());
		listDir.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mImageDirSelected != null) {
					// position indexes mDatas directly, since the list adds no header rows.
					mImageDirSelected.selected(mDatas.get(position));
				}
			}
		});
	}

	public void setOnImageDirSelected(ImageDirSelectedListener listener) {
		this.mImageDirSelected = listener;
	}

	private class DirAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return mDatas.size();
		}

		@Override
		public Object getItem(int position) {
			return mDatas.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a row only when the list offers none to reuse; a reused row has its name
			// and count set again below.
			if (convertView == null) {
				convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_dir_item, parent, false);
			}
			ImageFloder floder = mDatas.get(position);
			ImageView image = (ImageView) convertView.findViewById(R.id.id_dir_item_image);
			((TextView) convertView.findViewById(R.id.id_dir_item_name)).setText(floder.getName());
			((TextView) convertView.findViewById(R.id.id_dir_item_count)).setText(floder.getCount() + "张");
			if (floder.getFirstImagePath() != null) {
				// The file path is turned into a file URI string, the form the image loader takes
				// for local files.
				ImageLoader.getInstance().displayImage(Uri.fromFile(new File(floder.getFirstImagePath())).toString(), image);
			}
			return convertView;
		}
	}
}
