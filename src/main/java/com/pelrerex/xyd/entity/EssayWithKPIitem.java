/*
 * Builds a RelativeLayout from logger_with_kpiitem and prepares an expandable-list adapter over
 * one diary type's KPI items. The adapter has one group labelled "KPI", whose children are that
 * type's KPI list. Each child row is filled through a recycled KPIItemViewHolder, and the group
 * row's arrow image follows the expand or collapse state that the adapter records itself.
 */
package com.pelrerex.xyd.entity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.holder.KPIItemViewHolder;

import java.util.HashMap;

/**
 * @description 带KPI项的日志视图
 */
public class EssayWithKPIitem extends RelativeLayout {

	/**
	 * The adapter reads diaryTypeItem.getKpis() on every call, so changes to that list show on the
	 * next refresh.
	 */
	KPIItemAdapter kpiAdapter;

	private Context context;
	private LayoutInflater layoutInf;

	/** 图片，拍照 */
	private ImageButton imgbtn_camera;

	/** 语音 */
	private ImageButton imgbtn_voice;

	/** 更多 */
	public Button btnMore;

	/** 发布 */
	public Button btnPublish;

	public EditText edtText;

	public EssayWithKPIitem(Context mContext, DiaryTypeItemInfo diaryTypeItem) {
		super(mContext);

		this.context = mContext;
		layoutInf = LayoutInflater.from(this.context);
		// Inflating with this as the root attaches the layout's views to this view, which is what
		// lets the findViewById calls below find the buttons.
		layoutInf.inflate(R.layout.logger_with_kpiitem, this);

		imgbtn_voice = (ImageButton) this.findViewById(R.id.imgbtn_voice);
		imgbtn_camera = (ImageButton) this.findViewById(R.id.imgbtn_camera);
		kpiAdapter = new KPIItemAdapter(context, diaryTypeItem);
		layoutInf.inflate(R.layout.logger_edit_panel, null);

	}

	public class KPIItemAdapter extends BaseExpandableListAdapter {

		
		/**
		 * key:id value:false EXPAND,true Collapse
		 */
		private HashMap<Integer, Boolean> groupCollapse;
		private LayoutInflater layInflater;
		private Context context;
		DiaryTypeItemInfo diaryTypeItem;

		public KPIItemAdapter(Context context, DiaryTypeItemInfo diaryTypeItem) {
			this.diaryTypeItem = diaryTypeItem;
			this.context = context;
			layInflater = LayoutInflater.from(this.context);
			groupCollapse = new HashMap<Integer, Boolean>();
		}

		public Object getChild(int groupPosition, int childPosition) {

			// groupPosition is ignored because there is only one group; childPosition indexes the
			// KPI list directly.
			return this.diaryTypeItem.getKpis().get(childPosition);
		}

		public long getChildId(int groupPosition, int childPosition) {
			// Ids are just positions, so they do not survive list changes, in line with
			// hasStableIds returning false.
			return childPosition;
		}

		public View getChildView(int groupPosition, int childPosition,
				boolean isLastChild, View convertView, ViewGroup parent) {

			KPIItemViewHolder kpiItemHolder = null;
			// A row is inflated and its holder stored as the tag only when no recycled view is
			// passed in; otherwise the tagged holder is reused. In both cases initDatas refills
			// the holder for the current KPI.
			if (convertView == null) {
				convertView = layInflater.inflate(R.layout.kpiitem_cstyle2,
						null);
				kpiItemHolder = new KPIItemViewHolder(context, convertView);

				convertView.setTag(kpiItemHolder);
			} else {
				kpiItemHolder = (KPIItemViewHolder) convertView.getTag();
			}
			KPIItemInfo kpiItem = (KPIItemInfo) getChild(groupPosition,
					childPosition);
			kpiItemHolder.initDatas(kpiItem);
			return convertView;
		}

		public int getChildrenCount(int groupPosition) {
			// Every group reports the full KPI count; a null KPI list throws a
			// NullPointerException here.
			return this.diaryTypeItem.getKpis().size();
		}

		public Object getGroup(int groupPosition) {
			return "KPI";
		}

		public int getGroupCount() {
			// With one group, the framework only ever passes group position 0 to the other
			// methods.
			return 1;
		}

		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		// 记录分组展开状态
		@Override
		public void onGroupExpanded(int groupPosition) {
			super.onGroupExpanded(groupPosition);
			// The map records false on expand and true on collapse, keyed by group position.
			groupCollapse.put(groupPosition, false);
		}

		// 记录分组折叠状态
		@Override
		public void onGroupCollapsed(int groupPosition) {
			super.onGroupCollapsed(groupPosition);
			groupCollapse.put(groupPosition, true);
		}

		public View getGroupView(int groupPosition, boolean isExpanded,
				View convertView, ViewGroup parent) {
			GroupArrowHolder arrowHolder = null;

			if (convertView == null) {
				convertView = layInflater.inflate(R.layout.kpiitem_tstyle, null);
				arrowHolder = new GroupArrowHolder();
				arrowHolder.arrowView = (ImageView) convertView
						.findViewById(R.id.imgv_arrow);
				convertView.setTag(arrowHolder);
			} else {
				arrowHolder = (GroupArrowHolder) convertView.getTag();
			}
			// A group with no recorded state gets the same kpi_item_cosllap arrow as an expanded
			// one; only a recorded collapse shows kpi_item_expand. The isExpanded argument is not
			// consulted.
			if (groupCollapse.containsKey(groupPosition)
					&& groupCollapse.get(groupPosition)) {
				arrowHolder.arrowView
						.setImageResource(R.drawable.kpi_item_expand);
			} else {
				arrowHolder.arrowView
						.setImageResource(R.drawable.kpi_item_cosllap);
			}
			return convertView;
		}

		public boolean hasStableIds() {
			return false;
		}

		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		/**
		 * Caches the arrow image of a group row so recycled rows skip findViewById.
		 */
		private class GroupArrowHolder {
			public ImageView arrowView;
		}

		private class UnusedPlaceholder{
			
		}
	}

}
