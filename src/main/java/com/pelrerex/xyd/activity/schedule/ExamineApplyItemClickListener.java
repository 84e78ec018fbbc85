package com.pelrerex.xyd.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;

class ExamineApplyItemClickListener implements AdapterView.OnItemClickListener {
	final ExamineListActivity.ExamineApplyFragment fragment;
	ExamineApplyItemClickListener(ExamineListActivity.ExamineApplyFragment fragment){
		this.fragment  = fragment;
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), ExamineDetailActivity.class);
		long data = fragment.items.get(position - 1).getAuditId();
		boolean follow =fragment.items.get(position - 1).isFollow();
		Bundle bun = new Bundle();
		bun.putBoolean("follow", follow);
		bun.putLong("id", data);
		bun.putString("item", fragment.dictCode);
		intent.putExtras(bun);
		System.out.println("applyListItemInfo id------->" + data);
		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}
}
