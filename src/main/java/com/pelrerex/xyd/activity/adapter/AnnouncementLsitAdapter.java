/*
 * Lists announcements with their name, title, publisher and publish day, and lets each row cancel
 * its follow through a POST request. A tap on a row's attend area sends a "followNotice" cancel
 * request for that row's id, and AnnouncementDeleteListener receives this adapter and the
 * position. When notifyDataSetChanged finds an empty list, it asks the loading controller to
 * reload and the fragment to refresh before the list redraws.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.AnnounceListItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.fragment.AttendAnnounceFragment;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.utils.ChineseDateParser;

import java.util.Calendar;
import java.util.List;

public class AnnouncementLsitAdapter extends BaseAdapter {
	Context context;
	List<AnnounceListItemInfo> items;
	private OkHttpClientUtils httpClient;
	private boolean enabled = true;
	/**
	 * Overwritten on every getView call, so it only refers to the row bound most recently.
	 */
	private AnnounceListItemInfo currentItem;
	private LoadingController loadingController;
	private AttendAnnounceFragment fragment;
	
	public AnnouncementLsitAdapter(Context context, AttendAnnounceFragment fragment,List<AnnounceListItemInfo> items, OkHttpClientUtils httpclient, LoadingController loadingController) {
		this.context = context;
		this.items = items;
		this.httpClient = httpclient;
		this.loadingController = loadingController;
		this.fragment = fragment;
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
	public void notifyDataSetChanged() {
		// An empty list triggers a reload and a refresh, both before the base class notifies its
		// observers.
		if(items.size() == 0 ) {
			loadingController.reload();
			fragment.onRefresh();
		}
		super.notifyDataSetChanged();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		currentItem = items.get(position);
		AnnounceViewHolder holder; // 通知书列表
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_announcement_list_item, null);
			holder = new AnnounceViewHolder();
			holder.nameView = (TextView) convertView
					.findViewById(R.id.tv_announce_name);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_announce_title);
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_announce_time);
			holder.publisherView = (TextView) convertView
					.findViewById(R.id.tv_announce_publish_name);
			holder.attendIcon = (ImageView) convertView.findViewById(R.id.iv_announce_attend);
			holder.attendLayout = (LinearLayout) convertView.findViewById(R.id.ll_announce_attend);
			convertView.setTag(holder);
		} else {
			// 从转变的view中取出TextView并显示数据
			holder = (AnnounceViewHolder) convertView.getTag();
		}
		holder.nameView.setText(currentItem.getName());

		Calendar now = Calendar.getInstance();
		// The compact publish time is converted to the Chinese date-time form and parsed back into
		// a Calendar. Only the month and day are shown, with MONTH offset by one because Calendar
		// counts months from 0. A missing time shows today's date instead.
		if (currentItem.getPublishTime() != null) {
			String time = ChineseDateParser
					.compactToChineseDateTime(currentItem.getPublishTime());
			Calendar createDate = ChineseDateParser.parseChineseDateTime(time);
			int month = createDate.get(Calendar.MONTH) + 1;
			int day = createDate.get(Calendar.DATE);
			holder.timeView.setText(month + "月" + day + "日");
		} else {
			holder.timeView.setText((now.get(Calendar.MONTH) + 1) + "月"
					+ now.get(Calendar.DATE) + "日");
		}

		holder.titleView.setText(currentItem.getTitle());
		holder.publisherView.setText(currentItem.getPublisherName());
		// Every row shows the followed icon; the item's own state is not consulted.
		holder.attendIcon.setImageResource(R.drawable.attend);
		// A new listener is created on each bind and captures this call's position, so a recycled
		// row acts on the item it currently shows.
		holder.attendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancelFollowNotice(holder.attendIcon, position);
			}
		});
		return convertView;
	}
	public class AnnounceViewHolder {
		public TextView nameView;
		public TextView timeView;
		public TextView titleView;
		public TextView publisherView;
		public ImageView attendIcon;
		public LinearLayout attendLayout;
	}
	
	protected void cancelFollowNotice(ImageView img, int position) {
		// The id is read when the click happens, so it reflects the list at that moment rather
		// than when the row was bound.
		long id = items.get(position).getId();
		CancelAttendRequestBean requestBean = new CancelAttendRequestBean("followNotice", id);
		httpClient.requestPost(JsonBean.class,
				requestBean, new AnnouncementDeleteListener(AnnouncementLsitAdapter.this, position), null);
	}
	
	
}
