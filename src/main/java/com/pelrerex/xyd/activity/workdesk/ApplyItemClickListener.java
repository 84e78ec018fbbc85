/*
 * Opens ApplyDetailActivity for a tapped list row. The intent carries the row's id, the dict code
 * of the tab on screen and itemDetailAction, and it starts with the tran_in/tran_out transition.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.pelrerex.xyd.R;

/**
 * 点击列表项弹出申请详情事件侦听
 */
class ApplyItemClickListener implements AdapterView.OnItemClickListener {
	final ApplyListActivity.ApplyFragment fragment;

	ApplyItemClickListener(ApplyListActivity.ApplyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent(fragment.getActivity(), ApplyDetailActivity.class);

		// Position is reduced by one to index fragment.items, which has no entry for adapter
		// position 0; position 0 would give index -1 and throw.
		long applyListItemInfoId = fragment.items.get(position - 1).getId();

		intent.putExtra("id", applyListItemInfoId);

		// selectedItem is recomputed from the pager's current page, so the "item" extra matches
		// the tab being shown.
		fragment.activity.selectedItem = fragment.activity.applyItems
				.get(fragment.activity.viewPager.getCurrentItem()).getDictCode();

		intent.putExtra("item", fragment.activity.selectedItem);

		intent.setAction(ApplyDetailActivity.itemDetailAction);

		System.out.println("applyListItemInfo id------->"
				+ applyListItemInfoId);

		fragment.startActivity(intent);
		fragment.getActivity().overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
	}
}
