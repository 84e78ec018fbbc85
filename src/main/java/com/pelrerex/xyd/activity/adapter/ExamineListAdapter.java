/*
 * Shows each ApplyListItemInfo as an adapter_apply_list_item row with its type, creation date and
 * time, approver, a colored state label and a follow toggle. getView parses the yyyyMMddHHmmss
 * creation time into a month-day text and a zero-padded hour-minute text, and picks the follow
 * icon from isFollow. Tapping the follow area disables it. It then sends either a
 * CancelAttendRequestBean or an AddAttendRequestBean, both built with the type string followAudit
 * and the item's audit id. The response goes to ExamineUnfollowListener or ExamineFollowListener
 * together with the layout, the icon and the position.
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

public class ExamineListAdapter extends BaseAdapter{
	Context context;
	List<ApplyListItemInfo> applyItems;
	private boolean attendEnabled = true;
	private OkHttpClientUtils client;
	public ExamineListAdapter(Context context,List<ApplyListItemInfo> applyItems, OkHttpClientUtils client){
		this.context = context;
		this.applyItems = applyItems;
		this.client = client;
	}
	@Override
	public int getCount() {
		return applyItems.size();
	}

	@Override
	public Object getItem(int position) {
		return applyItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		// final so that the click listener reads isFollow from the item when tapped, not when
		// bound.
		final ApplyListItemInfo info = applyItems.get(position);
		// final because the anonymous listener below uses the holder's views.
		final ExamineListViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_apply_list_item, null);
			holder = new ExamineListViewHolder();
			holder.typeText = (TextView) convertView.findViewById(R.id.tv_apply_type);
			holder.time1Text = (TextView) convertView.findViewById(R.id.tv_apply_time1);
			holder.time2Text = (TextView) convertView.findViewById(R.id.tv_apply_time2);
			holder.approvalText = (TextView) convertView.findViewById(R.id.tv_apply_approval);
			holder.statusText = (TextView) convertView.findViewById(R.id.tv_apply_status);
			holder.attendIcon = (ImageView) convertView.findViewById(R.id.iv_apply_attend);
			holder.attendLayout = (LinearLayout) convertView.findViewById(R.id.ll_apply_attend);
			convertView.setTag(holder);
		} else {
			holder = (ExamineListViewHolder) convertView.getTag();
		}
		
		//设置各种数据
		holder.typeText.setText(info.getTypeValue());
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date creatDate;
		try {
			// If the time does not parse, both time texts keep what the recycled row showed
			// before.
			creatDate = sdf.parse(info.getCreateTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(creatDate);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minuter = calendar.get(Calendar.MINUTE);
			StringBuilder dateText = new StringBuilder();
			// The +1 turns Calendar's 0-based month into the displayed month, so a value of 11
			// becomes 12月.
			dateText.append((calendar.get(Calendar.MONTH)+1)).append("月").append(calendar.get(Calendar.DATE)).append("日").toString();
			holder.time1Text.setText(dateText);
			StringBuilder timeText = new StringBuilder();
			// Manual two-digit padding: 7 hours and 3 minutes read as 07时03分.
			timeText.append(hour<10 ? "0"+hour : hour).append("时").append(minuter<10 ? "0"+minuter : minuter).append("分");
			holder.time2Text.setText(timeText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		holder.approvalText.setText(info.getAppPersonName());
		holder.statusText.setText(info.getStateValue());
		
		
		//设置审批状态颜色
		if("不同意".equals(info.getStateValue())){
			holder.statusText.setTextColor(Color.parseColor("#ff0000"));
		}else if("同意".equals(info.getStateValue())){
			holder.statusText.setTextColor(Color.parseColor("#85e04d"));
		}else if("待审批".equals(info.getStateValue()) || "审批中".equals(info.getStateValue()) || "已取消".equals(info.getStateValue())){
			holder.statusText.setTextColor(Color.parseColor("#828282"));
		}
		
		if(info.isFollow()){
			holder.attendIcon.setImageResource(R.drawable.attend);
		}else{
			holder.attendIcon.setImageResource(R.drawable.unattend);
		}
		
		//为关注按钮添加监听器
		holder.attendLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Disabling the layout before the request stops further taps on it while this one
				// is pending; the branch depends on the item's follow flag at tap time.
				if(info.isFollow()){
					holder.attendLayout.setEnabled(false);
					cancelAttend(holder.attendLayout,holder.attendIcon,position);
				}else{
					holder.attendLayout.setEnabled(false);
					addAttend(holder.attendLayout,holder.attendIcon,position);
				}
			}
		});
		return convertView;
	}
	
	public class ExamineListViewHolder{
		public TextView typeText;
		public TextView time1Text;
		public TextView time2Text;
		public TextView approvalText;
		public TextView statusText;
		public ImageView attendIcon;
		public LinearLayout attendLayout;
	}
	
	/**
	 * 取消关注请求
	 */
	protected void cancelAttend(final LinearLayout attendLayout,final ImageView attendIcon,final int position) {
		// The request targets the item's audit id, not the row position; the position still goes
		// to the listener.
		long auditId = applyItems.get(position).getAuditId();
		CancelAttendRequestBean canceldAttendBean = new CancelAttendRequestBean("followAudit", auditId);
		client.requestPost(JsonBean.class, canceldAttendBean, new ExamineUnfollowListener(this,attendLayout,attendIcon,position),null);
	}


	/**
	 * 关注请求
	 */
	protected void addAttend(final LinearLayout attendLayout,final ImageView attendIcon,final int position) {
		// Same flow as cancelAttend but with AddAttendRequestBean and ExamineFollowListener;
		// neither method re-enables the layout itself.
		long auditId = applyItems.get(position).getAuditId();
		AddAttendRequestBean addAttendBean = new AddAttendRequestBean("followAudit", auditId);
		client.requestPost(JsonBean.class, addAttendBean, new ExamineFollowListener(this,attendLayout,attendIcon,position),null);
	}
	
}
