/*
 * Binds a mixed list of department entries and contact entries to two row layouts, choosing the
 * layout for each item by its class. Contacts appear under letter headers: getView finds the first
 * position that shares a contact's sort letter by walking backwards through getSectionForPosition,
 * caches that position per letter in sectionPositions, and shows the header only on that row. The
 * cache is cleared in notifyDataSetChanged, so changes to items must go through that call for the
 * headers to move. Contact avatars load through the shared ImageLoader with rounded, cached
 * display options that are built once in the constructor.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.sortlistview.SortContact;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.DepartmentInfo;

import java.util.HashMap;
import java.util.List;

public class AddressItemAdapter extends BaseAdapter {
	/**
	 * Returned as-is by getViewTypeCount; since getItemViewType yields 0 or 1, the caller must
	 * pass at least 2.
	 */
	public int viewTypeCount;
	public List<Object> items;
	private Context context;
	private LayoutInflater inflater;
	private final int TYPE_DEPARTMENT = 0;
	private final int TYPE_PERSON = 1;
	/**
	 * Maps a sort-letter char code to the first list position with that letter; it is filled
	 * lazily in getView.
	 */
	private HashMap<Integer, Integer> sectionPositions;
	DisplayImageOptions displayOptions;
	
	public AddressItemAdapter(Context context, int viewTypeCount,
			List<Object> items) {
		super();
		this.viewTypeCount = viewTypeCount;
		this.items = items;
		this.context = context;
		sectionPositions = new HashMap<Integer, Integer>(); 
		inflater = LayoutInflater.from(context);
		// Every avatar state (loading, missing URL, failed load) falls back to the default head
		// drawable, drawn with a corner radius of 10 pixels; RGB_565 uses two bytes per pixel
		// instead of four.
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.def_head_rec)
		.showImageForEmptyUri(R.drawable.def_head_rec)
		.showImageOnFail(R.drawable.def_head_rec)
		.displayer(new RoundedBitmapDisplayer(10))
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.bitmapConfig(Bitmap.Config.RGB_565)
		.build();
	}
	@Override
	public void notifyDataSetChanged() {
		// Positions can shift when items change, so the cached header positions are dropped before
		// the list redraws.
		sectionPositions.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Anything that is not a DepartmentInfo counts as a person and is later cast to
		// SortContact in getView.
		return items.get(position) instanceof DepartmentInfo ? TYPE_DEPARTMENT
				: TYPE_PERSON;
	}

	@Override
	public int getViewTypeCount() {
		return viewTypeCount;
	}
	/**
	 * 当position<item.size()且item为SortContact的实例时，返回其排序首字母的字符码，否则返回0
	 * 
	 * @param position
	 * @return
	 */
	public int getSectionForPosition(int position) {
		if ((position < items.size())
				&& (items.get(position) instanceof SortContact)) {
			// The sort string must be non-empty; its first char is widened to int, so "B" yields
			// 66. Departments and out-of-range positions give 0.
			return ((SortContact) items.get(position)).getSortLetters().charAt(0);
		} else {
			return 0;
		}
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// ListView only hands back a recycled view of the same view type, so the holder in its tag
		// matches the branch taken below.
		if (convertView == null) {
			if (getItemViewType(position) == TYPE_DEPARTMENT) {
				convertView = inflater.inflate(
						R.layout.adapter_department_list_item, null);
				DepartmentViewHolder departmentViewHolder = new DepartmentViewHolder(
						convertView);
				convertView.setTag(departmentViewHolder);
			} else {
				convertView = inflater.inflate(R.layout.item, null);
				ContactViewHolder contactViewHolder = new ContactViewHolder(
						convertView);
				convertView.setTag(contactViewHolder);
			}
		}
		if (getItemViewType(position) == TYPE_DEPARTMENT) {
			DepartmentViewHolder departmentViewHolder = (DepartmentViewHolder) convertView
					.getTag();
			DepartmentInfo item = (DepartmentInfo) getItem(position);
			departmentViewHolder.departmentView.setText(item.getOrgName());
			departmentViewHolder.numberView.setText(item.getEmployeeNumOfOrg()	+"");
		} else {
			ContactViewHolder contactViewHolder = (ContactViewHolder) convertView
					.getTag();
			// Resets the avatar first so a recycled row does not keep the previous contact's
			// picture while the new one loads.
			contactViewHolder.headImage.setImageResource(R.drawable.def_head_rec);
			SortContact item = (SortContact) getItem(position);
			int section = getSectionForPosition(position);
			item.getSortLetters();
			contactViewHolder.nameView.setText(item.getName());
			// Profession hides both empty text and the literal text "null" in any letter case; the
			// company check below hides only an exact lowercase "null".
			if(!TextUtils.isEmpty(item.getProfession()) && !item.getProfession().toLowerCase().equals("null")){
				contactViewHolder.professionView.setText(item.getProfession());
			} else {
				contactViewHolder.professionView.setText("");
			}
			if(!TextUtils.isEmpty(item.getCompany()) && !item.getCompany().equals("null")){
				contactViewHolder.companyView.setText(item.getCompany());
			} else {
				contactViewHolder.companyView.setText("");
			}
			// 没有保存就把该字母的第一个position存到缓存中
			if (!sectionPositions.containsKey(section)) {
				int first = position;
				while (first > 0 && getSectionForPosition(first - 1) == section) {
					first--;
				}
				sectionPositions.put(section, first);
			}
			// Only the first row of each letter shows the header text; the other rows hide theirs
			// with GONE so it takes no space.
			if (position == sectionPositions.get(section)) {
				contactViewHolder.letterView.setVisibility(View.VISIBLE);
				contactViewHolder.letterView.setText(item.getSortLetters());
			} else {
				contactViewHolder.letterView.setVisibility(View.GONE);
			}
			
			if(!TextUtils.isEmpty(item.getHeadImage())) {
				ImageLoader.getInstance().displayImage(XiaoYiDaApplication.getInstance().getFileUrl(item.getHeadImage()), contactViewHolder.headImage, displayOptions);
			} else {
				// With no image URL, the old drawables are cleared and an empty URI is passed, so
				// the loader shows the empty-URI placeholder set in displayOptions.
				contactViewHolder.headImage.setImageDrawable(null);
				contactViewHolder.headImage.setBackgroundDrawable(null);
				ImageLoader.getInstance().displayImage("", contactViewHolder.headImage, displayOptions);
			}

		}
		return convertView;
	}

	/**
	 * Empty common base for the two holder types stored as view tags.
	 */
	public class ItemViewHolder {

	}

	public class ContactViewHolder extends ItemViewHolder {
		TextView letterView;
		ImageView headImage;
		TextView nameView;
		TextView professionView;
		TextView companyView;
		
		public ContactViewHolder(View view) {
			nameView = (TextView) view.findViewById(R.id.tv_name);
			professionView = (TextView)view.findViewById(R.id.tv_profession);
			companyView = (TextView)view.findViewById(R.id.tv_company);
			letterView = (TextView) view.findViewById(R.id.tvLetter);
			headImage = (ImageView) view
					.findViewById(R.id.my_head);
		}
	}

	public class DepartmentViewHolder extends ItemViewHolder {
		TextView departmentView;
		TextView numberView;

		public DepartmentViewHolder(View view) {
			departmentView = (TextView) view.findViewById(R.id.tv_department_list);
			numberView = (TextView) view.findViewById(R.id.tv_number);
		}
	}

}
