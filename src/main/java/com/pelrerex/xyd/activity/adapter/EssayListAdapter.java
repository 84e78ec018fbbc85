/*
 * Binds each EssayItemInfo in the list to an adapter_essay_list_item row, and lets the row's
 * delete area start a confirmed delete. getView fills the row and turns the yyyyMMddHHmmss
 * creation time into a month-day label and an hour-minute label. It shows the delete area only for
 * deletable items created by the current person. A tap opens showDeleteConfirm, whose confirm
 * button calls deleteEssay. deleteEssay shows the shared loading dialog and posts a
 * DelEssayRequestBean with an EssayDeleteListener that holds this adapter and the row position.
 */
package com.pelrerex.xyd.activity.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.DelEssayRequestBean;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 随笔列表适配器
 */
public class EssayListAdapter extends BaseAdapter {
	/**
	 * Backing list shared with the caller, not copied; positions passed to the delete flow index
	 * into it.
	 */
	List<EssayItemInfo> items;
	private Context context;
	private OkHttpClientUtils client;
	/**
	 * Built once in the constructor and reused for every delete request, so it always carries the
	 * 正在删除 message.
	 */
	TipLoadingDialog loadingDialog;
	
	/**
	 * essayItems is dereferenced for the size log, so a null list fails here rather than later in
	 * getCount.
	 */
	public EssayListAdapter(Context context,List<EssayItemInfo> essayItems,OkHttpClientUtils client) {

		this.context = context;
		this.items = essayItems;
		this.client = client;
		System.out.println("essayList size————————>" + essayItems.size());
		loadingDialog = new TipLoadingDialog(context);
		loadingDialog.setMessage("正在删除");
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
		// Row ids are positions, so an item's id shifts when items before it are removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		EssayItemInfo info = items.get(position);
		EssayListViewHolder holder;
		// Child views are looked up only when a row is first inflated; a recycled row reuses the
		// holder stored as its tag, so every field below must be set on each bind to replace the
		// previous item's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(this.context).inflate(
					R.layout.adapter_essay_list_item, null);
			holder = new EssayListViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_essay);
			holder.dateText = (TextView) convertView.findViewById(R.id.tv_essay_time1);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_essay_time2);
			holder.contentText = (TextView) convertView.findViewById(R.id.tv_essay_cotent1);
			holder.dictateCountText = (TextView) convertView.findViewById(R.id.tv_relevance_command_count);
			holder.atCountText = (TextView) convertView.findViewById(R.id.tv_atTos_size);
			holder.deleteLayout = (LinearLayout) convertView.findViewById(R.id.linear_del_essay);
			
			holder.composeNameText = (TextView) convertView.findViewById(R.id.tv_composeName);
			convertView.setTag(holder);
		} else {
			holder = (EssayListViewHolder) convertView.getTag();
		}
		
		holder.title.setText(info.getSenceName());
		// The raw creation time is written first; if parsing below fails, this raw string stays
		// shown and the date label keeps whatever the recycled row held.
		holder.timeText.setText(info.getCreateTime());
		String createName = info.getCreateName();
		// Items with an empty creator name show the current person's name instead.
		createName = TextUtils.isEmpty(createName) ? XiaoYiDaApplication.getInstance().getPersonInfo().getName() : createName;
		holder.composeNameText.setText(createName);
		if(TextUtils.isEmpty(info.getContent())){
			holder.contentText.setText("无文字内容");
			holder.contentText.setTextColor(context.getResources().getColor(R.color.no_content_text_gray));
		}else{
			holder.contentText.setText(info.getContent());
			holder.contentText.setTextColor(context.getResources().getColor(R.color.black));
		}
		holder.dictateCountText.setText("("+info.getDictateCount()+")");
		holder.atCountText.setText("("+info.getAtCount()+")");

		// Delete is offered only when canDel is 1 and the creator id equals the current person's
		// id; otherwise the area is GONE and takes no space.
		if (info.getCanDel() == 1 && info.getCreateBy() == XiaoYiDaApplication.getInstance().getPersonInfo().getId()) {
			holder.deleteLayout.setVisibility(View.VISIBLE);
		}else {
			holder.deleteLayout.setVisibility(View.GONE);
		}
		// A new formatter is built on each bind; its pattern reads fourteen digits, from year down
		// to second.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		Date creatDate;
		try {
			creatDate = sdf.parse(info.getCreateTime());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(creatDate);
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minuter = calendar.get(Calendar.MINUTE);
			StringBuilder dateText = new StringBuilder();
			// Calendar.MONTH counts from 0, hence the +1: a month value of 0 renders as 1月.
			dateText.append(calendar.get(Calendar.MONTH)+1).append("月").append(calendar.get(Calendar.DATE)).append("日").toString();
			holder.dateText.setText(dateText);
			StringBuilder timeText = new StringBuilder();
			// Hour and minute are padded to two digits by hand: hour 9 and minute 5 give 09时05分,
			// while 14 and 30 give 14时30分.
			timeText.append(hour<10 ? "0"+hour : hour).append("时").append(minuter<10 ? "0"+minuter : minuter).append("分");
			holder.timeText.setText(timeText);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// The id string and position are captured for the listener, and the listener is replaced
		// on every bind, so a recycled row always deletes the item it currently shows.
		final String id = info.getId()+"";
		holder.deleteLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
			 showDeleteConfirm(id,position);
			}
		});
		return convertView;
	}

	public class EssayListViewHolder {
		public TextView title;
		public TextView dateText;
		public TextView timeText;
		public TextView contentText;
		public TextView dictateCountText;
		public TextView atCountText;
		public LinearLayout deleteLayout;
		public TextView composeNameText;
	}
	
	
	/**
	 * Builds a two-button dialog; only the confirm button goes on to deleteEssay, and both buttons
	 * dismiss it.
	 */
	protected void showDeleteConfirm(final String id,final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage("确认要删除该随笔吗？");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteEssay(id, position);
				dialog.dismiss();
			}
		});
		
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}
	
	/**
	 * Shows the loading dialog before posting, then hands the response handling to
	 * EssayDeleteListener along with this adapter and the position.
	 */
	final void deleteEssay(String id,int position){
		DelEssayRequestBean requestBean = new DelEssayRequestBean();
		requestBean.setId(id);
		loadingDialog.show();
		client.requestPost(JsonBean.class, requestBean, new EssayDeleteListener(this,position), null);
	}
}
