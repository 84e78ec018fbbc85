/*
 * Lists applications with their type, creation date and time, approver and a colour-coded status,
 * and lets each row toggle its follow state on the server. The follow icon reflects the item's
 * isFollow flag. Tapping the follow area disables it and sends either an add or a cancel
 * "followReq" POST, whose listener receives this adapter, the layout, the icon and the position.
 * Creation times are parsed from a fourteen-digit yyyyMMddHHmmss string.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.ApplyListItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.network.OkHttpClientUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ApplyListAdapter extends BaseAdapter {
	Context context;
	List<ApplyListItemInfo> items;
	private OkHttpClientUtils httpClient;

	public ApplyListAdapter(Context context, List<ApplyListItemInfo> items, OkHttpClientUtils httpClient) {
		this.context = context;
		this.items = items;
		this.httpClient = httpClient;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ApplyListItemInfo info = items.get(position);
		ApplyViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_apply_list_item, null);
			holder = new ApplyViewHolder();
			holder.typeView = (TextView) convertView
					.findViewById(R.id.tv_apply_type);
			holder.createDateView = (TextView) convertView
					.findViewById(R.id.tv_apply_time1);
			holder.createTimeView = (TextView) convertView
					.findViewById(R.id.tv_apply_time2);
			holder.approvalView = (TextView) convertView
					.findViewById(R.id.tv_apply_approval); 
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_apply_status);
			holder.attendIcon = (ImageView) convertView.findViewById(R.id.iv_apply_attend);
			holder.attendLayout = (LinearLayout) convertView.findViewById(R.id.ll_apply_attend);
			convertView.setTag(holder);
		} else {
			holder = (ApplyViewHolder) convertView.getTag();
		}
		// 设置需要显示的数据
		holder.typeView.setText(info.getTypeValue());
		// Parses the compact fourteen-digit form; for example, hour 9 and minute 5 become "09时05分"
		// below.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date creatDate;
		try {
			creatDate = sdf.parse(info.getCreateTime());
			Calendar createCal = Calendar.getInstance();
			createCal.setTime(creatDate);
			int hour = createCal.get(Calendar.HOUR_OF_DAY);
			int minute = createCal.get(Calendar.MINUTE);
			// Pads single digits, so 9 becomes "09" and hours and minutes always show two digits.
			String hourText = hour < 10 ? "0" + hour : String.valueOf(hour);
			String minuteText = minute < 10 ? "0" + minute : String.valueOf(minute);
			int month = createCal.get(Calendar.MONTH) + 1;
			int day = createCal.get(Calendar.DAY_OF_MONTH);
			holder.createDateView.setText(month + "月"
					+ day + "日");
			holder.createTimeView.setText(hourText + "时" + minuteText + "分");
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.approvalView.setText(info.getAuditPersonName());
		holder.statusView.setText(info.getStateValue());
		// The status text picks the colour: red for rejected ("不同意"), green for approved ("同意"),
		// and grey for pending, in progress or cancelled. Any other value leaves the view's
		// current colour unchanged.
		if ("不同意".equals(info.getStateValue())) {
			holder.statusView.setTextColor(Color.parseColor("#ff0000"));
		} else if ("同意".equals(info.getStateValue())) {
			holder.statusView.setTextColor(Color.parseColor("#85e04d"));
		} else if ("待审批".equals(info.getStateValue())
				|| "审批中".equals(info.getStateValue())
				|| "已取消".equals(info.getStateValue())) {
			holder.statusView.setTextColor(Color.parseColor("#828282"));
		}
		if(info.isFollow()) {
			holder.attendIcon.setImageResource(R.drawable.attend);
		} else {
			holder.attendIcon.setImageResource(R.drawable.unattend);
		}
		holder.attendLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// isFollow is read at tap time, not at bind time.
				if (info.isFollow()) {
					// Disabling the area blocks further taps from this point; the layout is passed
					// to the response listener along with the icon.
					holder.attendLayout.setEnabled(false);
					cancelFollow(holder.attendLayout, holder.attendIcon, position);
				} else {
					holder.attendLayout.setEnabled(false);
					addFollow(holder.attendLayout, holder.attendIcon, position);
				}
			}
		});
		return convertView;
	}

	public class ApplyViewHolder {
		public TextView statusView;
		public TextView approvalView;
		public TextView typeView;
		public TextView createDateView;
		public TextView createTimeView;
		public ImageView attendIcon;
		public LinearLayout attendLayout;
	}

	/**
	 * Sends a cancel request of type "followReq" with the row's id; ApplyUnfollowListener handles
	 * the result.
	 */
	protected void cancelFollow(LinearLayout linearLayout, ImageView img, int position) {
		long id = items.get(position).getId();
		CancelAttendRequestBean requestBean = new CancelAttendRequestBean("followReq", id);
		httpClient.requestPost(JsonBean.class,
						requestBean, new ApplyUnfollowListener(ApplyListAdapter.this, linearLayout, img, position), null);
	}

	/**
	 * Mirrors cancelFollow, using an add request and ApplyFollowListener.
	 */
	protected void addFollow(LinearLayout linearLayout, ImageView img, int position) {
		long id = items.get(position).getId();
		AddAttendRequestBean requestBean = new AddAttendRequestBean("followReq", id);
		httpClient.requestPost(JsonBean.class,
				requestBean, new ApplyFollowListener(ApplyListAdapter.this, linearLayout, img, position), null);
	}
}
