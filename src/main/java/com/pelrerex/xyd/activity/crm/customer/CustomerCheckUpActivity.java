/*
 * Shows a list of customers handed over by the caller, with a count caption and two buttons that
 * both close the screen. The customers arrive as a serializable ArrayList under the intent extra
 * "data" and are shown through CustomerCheckUpAdapter. The give-up button also posts the integer 1
 * on EventBus under the tag "com.pelrerex.xyd.customer.checkup", so a subscriber can react to the
 * choice. When the screen is opened with the action "action check up", the give-up button is
 * hidden and only continue remains.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.CustomerCheckUpAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.CustomerInfo;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

public class CustomerCheckUpActivity extends BaseActivity implements View.OnClickListener {

	// 客戶列表
	private ArrayList<CustomerInfo> customers = new ArrayList<CustomerInfo>();

	// 下方文本显示 如:"共x家客户"
	private TextView customersCountText;

	// 客户列表
	protected ListView listView;

	// 放弃按钮
	private Button giveUpButton;

	// 继续按钮
	private Button continueButton;

	private CustomerCheckUpAdapter adapter;

	// 以此Action打开时隐藏放弃按钮
	private final String actionName = "action check up";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to be called before setContentView, or Android throws when the
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.activity_customer_check_up);
		// init looks up views in the layout, so it can only run after setContentView.
		init();
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void init() {
		TitleBar titleBar = (TitleBar) findViewById(R.id.customer_check_up_bar);
		// Only the left title button is handled, and it closes the screen; clicks with any other
		// id do nothing.
		titleBar.setDisplayName("客户查重", null, null, TitleBar.Style.NO_ACTION,
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						switch (v.getId()) {
						case R.id.title_btn_left:
							finish();
							break;
						}
					}
				});

		customersCountText = (TextView) findViewById(R.id.tv_customers_count);

		listView = (ListView) findViewById(R.id.check_up_listview_customer);

		giveUpButton = (Button) findViewById(R.id.btn_give_up);
		continueButton = (Button) findViewById(R.id.btn_continue);

		giveUpButton.setOnClickListener(this);
		continueButton.setOnClickListener(this);

		// Calling equals on the constant means a launch with no action (null) gives false and
		// leaves the button visible.
		if (actionName.equals(getIntent().getAction())) {
			giveUpButton.setVisibility(View.GONE);
		}

		// The caller must put an ArrayList of CustomerInfo under "data". It replaces the empty
		// list the field starts with, and its size is read below without a null check.
		customers = (ArrayList<CustomerInfo>) getIntent()
				.getSerializableExtra("data");

		// For example, three customers give the caption "共3家客户".
		customersCountText.setText("共" + customers.size() + "家客户");

		adapter = new CustomerCheckUpAdapter(this, customers);
		listView.setAdapter(adapter);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_give_up:
			finish();
			// finish only schedules the close, so the post still runs. Subscribers on this tag
			// receive the value 1.
			EventBus.getDefault().post(1, "com.pelrerex.xyd.customer.checkup");
			break;
		case R.id.btn_continue:
			finish();
			break;
		}

	}

}
