/*
 * Reuses the customer list screen in choose mode, setting isChooseMode before super.onCreate so
 * the parent sees it during setup. It then swaps in a back-only "选择客户" title bar, hides the right
 * text and routes row taps to ChooseCustomerItemListener.
 */
package com.pelrerex.xyd.activity.crm;

import android.os.Bundle;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.customer.CustomerManagerListActivity;
import com.pelrerex.xyd.ui.component.TitleBar;

public class ChooseCustomerListActivity extends CustomerManagerListActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		isChooseMode=true;
		super.onCreate(savedInstanceState);
		titleBar.setDisplayName("选择客户", "", null, TitleBar.Style.BACK, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.title_btn_left:
					setOutAnim(true);
					finish();
					break;
				default:
					break;
				}
			}
		});
		titleBar.rightText.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new ChooseCustomerItemListener(this));
	}
	
}
