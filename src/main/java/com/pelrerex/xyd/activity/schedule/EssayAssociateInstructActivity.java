/*
 * Turns the instruction list from InstructListActivity into a multi-select picker for linking
 * instructions to an essay. The title bar gets a back button and a confirm button. Confirm returns
 * the checked ids as "instructIds" with RESULT_OK. Ids passed in under that same key are
 * pre-checked once the list is set up. Confirm stays hidden until the list has at least one item,
 * and the adapter is switched to selectable mode when it is prepared.
 */
package com.pelrerex.xyd.activity.schedule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;

/**
 * 随笔关联指令页
 * 
 * 
 */
public class EssayAssociateInstructActivity extends InstructListActivity {

	ArrayList<String> instructIds;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleBar.setDisplayName("关联指令", "返回", "确定", TitleBar.Style.NO_ACTION,
				new OnClickListener() {

					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.title_btn_left:
							EssayAssociateInstructActivity.this.setOutAnim(true);
							EssayAssociateInstructActivity.this.finish();
							break;
						case R.id.title_tv_right:
							// Without an adapter the screen closes without calling setResult, so
							// the caller gets the default cancelled result.
							if (adapter != null) {
								ArrayList<String> instructIds = adapter
										.getCheckedIds();
								Intent intent = new Intent();
								intent.putStringArrayListExtra("instructIds",
										instructIds);
								setResult(RESULT_OK, intent);
							}
							EssayAssociateInstructActivity.this.finish();
							break;
						default:
							break;
						}
					}
				});
		// Confirm starts hidden and is shown by onListInitialized only when items exist.
		titleBar.setRightButtonVisibility(false);
		listView.setOnItemClickListener(new EssayAssociateItemClickListener(
				this));
	}

	@Override
	protected void onListInitialized() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("instructIds")){
			instructIds = bundle.getStringArrayList("instructIds");
			adapter.setCheckedIds(instructIds);
		}
		if (adapter != null && adapter.getCount() > 0) {
			titleBar.setRightButtonVisibility(true);
		}
	}

	@Override
	protected void prepareAdapter() {
		super.prepareAdapter();
		if (adapter != null) {
			// Selectable mode is set after the parent has created the adapter, so every adapter it
			// builds allows checking.
			adapter.setSelectable(true);
		}
	}
}
