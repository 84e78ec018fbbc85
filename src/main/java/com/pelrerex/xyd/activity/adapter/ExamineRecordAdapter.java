/*
 * Renders each AuditInfo as an expandable record row: a role label chosen by isAudit, the
 * auditor's name, a result text and color, the audit time, and the audit note in a disabled edit
 * box. Once finished, the result shows 同意 in green or 不同意 in red; before that it shows 审批中 in red.
 * Tapping the header shows or hides the note section and swaps the arrow icon. Every bind shows
 * the section and sets the kpi_item_expand icon.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.AuditInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ExamineRecordAdapter extends BaseAdapter{
	
	private Context context;
	private List<AuditInfo> audits;
	private boolean showDetail = true;
	private Calendar calendar;
	public ExamineRecordAdapter(Context context,List<AuditInfo> audits){
		this.context = context;
		this.audits = audits;
		System.out.println("instructList size————————>" + audits.size());
	}
	@Override
	public int getCount() {
		return audits.size();
	}

	@Override
	public Object getItem(int position) {
		return audits.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		AuditInfo info = audits.get(position);
		final ExamineRecordViewHolder holder;
		if (null == convertView) {
			convertView = LayoutInflater.from(this.context).inflate(R.layout.adapter_examine_record_item, null);
			holder = new ExamineRecordViewHolder();
			holder.roleText = (TextView) convertView.findViewById(R.id.tv_examine);
			holder.examinerText = (TextView) convertView.findViewById(R.id.tv_examiner);
			holder.suggestText = (TextView) convertView.findViewById(R.id.tv_suggest);
			holder.timeText = (TextView) convertView.findViewById(R.id.tv_time);
			holder.suggestEdit = (EditText) convertView.findViewById(R.id.et_suggest);
			holder.examineLayout = (RelativeLayout) convertView.findViewById(R.id.rl_examine);
			holder.arrowIcon = (ImageView) convertView.findViewById(R.id.imgv_arrow);
			holder.suggestLayout = (LinearLayout) convertView.findViewById(R.id.ll_suggest);
			convertView.setTag(holder);
		} else {
			holder = (ExamineRecordViewHolder) convertView.getTag();
		}
		
		// isAudit true labels the row as an approver (审批人), false as a countersigner (会签人).
		if(info.isAudit()){
			holder.roleText.setText("审批人：");
		}else{
			holder.roleText.setText("会签人：");
		}
		holder.examinerText.setText(info.getAuditPersonName());
		
		// 已完成时判断是否同意，同意设置为绿色，不同意设置为红色；未完成显示审批中
		if(info.getIsFinish()){
			if(info.getIsAgree()){
				holder.suggestText.setText("同意");
				holder.suggestText.setTextColor(Color.parseColor("#85e04d"));
			}else{
				holder.suggestText.setText("不同意");
				holder.suggestText.setTextColor(Color.parseColor("#ff0000"));
			}
		}else{
			holder.suggestText.setText("审批中");
			holder.suggestText.setTextColor(Color.parseColor("#ff0000"));
		}
		
		// sdf parses the stored fourteen-digit time; adf prints it as two-digit month and day
		// followed by 24-hour hour and minute.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat adf = new SimpleDateFormat("MM月dd日 HH:mm");
		Date creatDate;
		// A null audit time clears the text, so a recycled row does not keep an older time; a time
		// that fails to parse leaves the old text in place.
		if(info.getAuditTime() !=null){
			try {
				creatDate = sdf.parse(info.getAuditTime());
				calendar = Calendar.getInstance();
				calendar.setTime(creatDate);
				holder.timeText.setText(adf.format(creatDate));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			holder.timeText.setText("");
		}
		
		// The edit box is display-only, disabled on every bind; a null or empty note shows 无文字内容.
		holder.suggestEdit.setEnabled(false);
		if(info.getAuditIllustration() !=null && !"".equals(info.getAuditIllustration())){
			holder.suggestEdit.setText(info.getAuditIllustration());
		}else{
			holder.suggestEdit.setText("无文字内容");
		}

		holder.suggestLayout.setVisibility(View.VISIBLE);
		holder.arrowIcon.setImageResource(R.drawable.kpi_item_expand);
		holder.examineLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The expanded state belongs to the view and getView resets it on every bind, so a
				// recycled view starts expanded, as laid out. isShown() is also false while any
				// parent is hidden.
				if(holder.suggestLayout.isShown()){
					// Collapsing pairs with kpi_item_expand, and expanding pairs with
					// kpi_item_cosllap.
					holder.suggestLayout.setVisibility(View.GONE);
					holder.arrowIcon.setImageResource(R.drawable.kpi_item_expand);
				}else{
					holder.suggestLayout.setVisibility(View.VISIBLE);
					holder.arrowIcon.setImageResource(R.drawable.kpi_item_cosllap);
				}
			}
		});
		return convertView;
	}
	
	public class ExamineRecordViewHolder{
		public TextView roleText;
		public TextView examinerText;
		public TextView suggestText;
		public TextView timeText;
		public EditText suggestEdit;
		public RelativeLayout examineLayout;
		public ImageView arrowIcon;
		public LinearLayout suggestLayout;
	}
	
}
