/*
 * Fills the audit-record block from layout examine_record_layout, with one
 * ExamineRecordsItemHolder row per AuditInfo, added in list order.
 */
package com.pelrerex.xyd.ui.holder;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.AuditInfo;

import java.util.List;

/**
 * 审批记录的view (layout examine_record_layout): one {@link ExamineRecordsItemHolder} row per audit
 * step, in lin_examine_records. Empty until initExamineRecords is called.
 */
public class ExamineRecordsLayoutHolder {

	public View rootView;
	private LinearLayout lin_examine_records;
	private Activity activity;

	public ExamineRecordsLayoutHolder(Activity activity) {
		this.activity = activity;
		rootView = LayoutInflater.from(activity).inflate(R.layout.examine_record_layout, null);
		lin_examine_records = (LinearLayout) rootView.findViewById(R.id.lin_examine_records);
	}

	public void initExamineRecords(List<AuditInfo> auditInfos) {
		// Old rows are cleared first, so calling this again replaces the list instead of adding to
		// it.
		lin_examine_records.removeAllViews();
		for (AuditInfo auditInfo : auditInfos) {
			// A new holder and view are inflated for each record; nothing is reused.
			ExamineRecordsItemHolder itemHolder = new ExamineRecordsItemHolder(activity);
			itemHolder.initExamineRecoder(auditInfo);
			lin_examine_records.addView(itemHolder.rootView);
		}
	}
}
