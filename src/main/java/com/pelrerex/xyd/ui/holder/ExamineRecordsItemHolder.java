/*
 * Binds one approval record to an inflated row: role label, approver name, result text and color,
 * formatted time and a read-only comment. The constructor inflates the layout and finds the views;
 * initExamineRecoder fills them and sets a header click that collapses or expands the comment area
 * and swaps the arrow drawable.
 */
package com.pelrerex.xyd.ui.holder;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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

public class ExamineRecordsItemHolder {
	
	public View rootView ;
	private Context context ;
	private TextView tv_examine,tv_examiner,tv_suggest,tv_time;
	private EditText et_suggest;
	private RelativeLayout rl_examine ;
	ImageView imgv_arrow ;
	LinearLayout ll_suggest ;
	private Calendar calendar;
	
	 
	public ExamineRecordsItemHolder(Context c){
		context = c;
		rootView = LayoutInflater.from(c).inflate(R.layout.adapter_examine_record_item, null);
		imgv_arrow = (ImageView) rootView.findViewById(R.id.imgv_head);
		tv_examine = (TextView) rootView.findViewById(R.id.tv_examine);
		tv_examiner = (TextView)rootView.findViewById(R.id.tv_examiner);
		tv_suggest = (TextView)rootView.findViewById(R.id.tv_suggest);
		tv_time = (TextView)rootView.findViewById(R.id.tv_time);
		et_suggest = (EditText)rootView.findViewById(R.id.et_suggest);
		rl_examine = (RelativeLayout) rootView.findViewById(R.id.rl_examine);
		imgv_arrow = (ImageView)rootView.findViewById(R.id.imgv_arrow);
		ll_suggest = (LinearLayout) rootView.findViewById(R.id.ll_suggest);
	}

	public void initExamineRecoder(AuditInfo auditInfo){
		// Approval records get the approver label, all others the countersigner label.
		if(auditInfo.isAudit()){
			tv_examine.setText("审批人：");
		}else{
			tv_examine.setText("会签人：");
		}
		
		// Finished and agreed shows "同意" in green, finished and not agreed "不同意" in red, and
		// unfinished "审批中", also in red.
		tv_examiner.setText(auditInfo.getAuditPersonName());
		//是否结束审批
		if(auditInfo.getIsFinish()){
			//审批是否同意 true为同意
			if(auditInfo.getIsAgree()){
				tv_suggest.setText("同意");
				tv_suggest.setTextColor(Color.parseColor("#85e04d"));
			}else{
				tv_suggest.setText("不同意");
				tv_suggest.setTextColor(Color.parseColor("#ff0000"));
			}
			
		}else{
			tv_suggest.setText("审批中");
			tv_suggest.setTextColor(Color.parseColor("#ff0000"));
		}
		// The stored time is parsed as year, month, day, hour, minute and second digits and shown
		// as month, day, hour and minute, dropping year and seconds.
		SimpleDateFormat sdfTemp = new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
		if(auditInfo.getAuditTime()!=null){
			try {
				// If parsing fails the exception is only printed and tv_time keeps whatever text
				// it had.
				Date date = sdfTemp.parse(auditInfo.getAuditTime());
				calendar = Calendar.getInstance();
				calendar.setTime(date);
				tv_time.setText(sdf.format(date));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}else{
			tv_time.setText("");
		}
		
		// The comment is read-only; a null or empty comment is replaced by a "no text content"
		// placeholder.
		et_suggest.setEnabled(false);
		if(auditInfo.getAuditIllustration()!=null&&!"".equals(auditInfo.getAuditIllustration())){
			et_suggest.setText(auditInfo.getAuditIllustration());
		}else{
			et_suggest.setText("无文字内容");
		}
		
		// isShown is false when the comment area or any ancestor is hidden, so a click in that
		// state shows it.
		rl_examine.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (ll_suggest.isShown()) {
					ll_suggest.setVisibility(View.GONE);
					imgv_arrow.setImageResource(R.drawable.kpi_item_expand);
				} else {
					ll_suggest.setVisibility(View.VISIBLE);
					imgv_arrow.setImageResource(R.drawable.kpi_item_cosllap);
				}
			}
		});
	}

}
