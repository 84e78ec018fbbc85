/*
 * Backs a grid of image file names that live under basePath. Position 0 is a take-photo cell;
 * every other position loads its file from disk through the Universal Image Loader. Check state is
 * kept per position in checkedMap, which toggleChecked, setCheckedImages and getCheckedPaths read
 * and write, converting between positions and full paths built as basePath + "/" + name. Clicks on
 * the image or on the take-photo view reach the optional ItemClickListener with that full path and
 * the position. Check boxes appear only after supportSome() turns multi-select on.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.View;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.ui.holder.HeaderViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class HeadImageAdapter extends CommonAdapter{
	public interface ItemClickListener {
		void onItemClick(String path, int position);
	}
	
	/**
	 * Static, so one list is shared by every instance of the adapter.
	 */
	public static List<String> selectedPaths = new LinkedList<String>();
	public String basePath;
	/**
	 * Keys are list positions, so flags stay correct only while the data keeps its order. A
	 * position absent from the map counts as unchecked.
	 */
	private HashMap<Integer, Boolean> checkedMap;
	ItemClickListener itemClickListener;
	/** Set by supportSome(): several images may be checked, so the check boxes show. */
	private boolean multiSelect;
	
	@Override
	public void convert(HeaderViewHolder holder, Object t, int position) {
		bindItem(holder, (String) t, position);
	}
	
	public void supportSome() {
		multiSelect = true;
	}

	public void setItemClickListener(ItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}
	
	public boolean isChecked(int position) {
		if(checkedMap.containsKey(position)) {
			return checkedMap.get(position);
		}else {
			return false;
		}
	}
	
	/**
	 * An absent or false flag becomes true and a true flag becomes false, so the first call on a
	 * position stores true. The list then redraws and the new state is returned.
	 */
	public boolean toggleChecked(int position) {
		if(checkedMap.containsKey(position)) {
			if(checkedMap.get(position)) {
				checkedMap.put(position, false);
			}else{
				checkedMap.put(position, true);
			}
		}else {
			checkedMap.put(position, true);
		}
		notifyDataSetChanged();
		return checkedMap.get(position);
	}
	
	/**
	 * Walks the keys in HashMap order rather than position order, so the returned paths are
	 * unordered. Positions mapped to false are skipped.
	 */
	public ArrayList<String> getCheckedPaths() {
		Iterator<Integer> iterator = checkedMap.keySet().iterator();
		ArrayList<String> list = new ArrayList<String>();
		while(iterator.hasNext()) {
			int index = iterator.next();
			if(checkedMap.get(index)) {
				list.add(basePath + "/" + mDatas.get(index));
			}
		}
		return list;
	}
	
	/**
	 * Marks as checked each position whose full path equals an entry of list. It only ever stores
	 * true and never clears a flag, so the result is the union with the earlier selection. The
	 * cost is positions times entries.
	 */
	public void setCheckedImages(ArrayList<String> list) {
		for(int i = 0; i < mDatas.size(); i++) {
			for(String s : list) {
				if((basePath + "/" + mDatas.get(i)).equals(s)){
					checkedMap.put(i, true);
				}
			}
		}
		notifyDataSetChanged();
	}
	
	public HeadImageAdapter(Context context, List<String> datas,
			int layoutId, String basePath) {
		super(context, datas, layoutId);
		this.basePath = basePath;
		checkedMap = new HashMap<Integer, Boolean>();
	}
	
	public void bindItem(HeaderViewHolder holder, final String path, final int position) {
		// Position 0 is always the take-photo cell, whatever its data holds.
		if(position == 0) {
			holder.setTakePhotoEnable(true);
		}else {
			//这里设置了防止在滑动时，发生本不该加载的时候加载图片的逻辑
			if(holder.id_item_image.getTag()==null||!holder.id_item_image.getTag().equals(path)){
				String num = Uri.fromFile(new File(basePath + "/" + path)).toString();
				ImageLoader.getInstance().displayImage(num, holder.id_item_image, holder.options);
			// The tag records which path the view already shows, so rebinding the same path skips
			// a second load.
			holder.id_item_image.setTag(path);
			}
			holder.setTakePhotoEnable(false);
		}
		
		// Clears any colour filter that a recycled view may still carry.
		holder.id_item_image.setColorFilter(null);
		
		// 设置ImageView的点击事件
		holder.id_item_image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(null != itemClickListener)
					itemClickListener.onItemClick(basePath + "/" + path, position);
			}
		});
		
		holder.takephoto.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(null != itemClickListener){
					itemClickListener.onItemClick(basePath + "/" + path, position);
				}
			}
		});

		// Position 0 never shows a check box, even in multi-select mode.
		holder.checkImage.setVisibility(multiSelect && position != 0 ? View.VISIBLE : View.GONE);
		if (checkedMap.containsKey(position)) {
			holder.checkImage.setChecked(checkedMap.get(position));
		} else {
			holder.checkImage.setChecked(false);
		}
	}

	
}
