/*
 * Lists the contacts of one customer, identified by the "clientId" intent extra, in a refreshable
 * XListView. init reads the extras, sets up the title bar, starts the first load and attaches the
 * refresh and item-click listeners, passing this activity to each. loadContacts posts a request
 * that carries only the clientId, and ContactListResponseListener handles the reply. While the
 * activity is alive it is registered on EventBus, so a post on the tag
 * "com.pelrerex.xyd.crm.contactS.refresh" resets the loading view and reloads the list.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.CustomerContactItemAdaper;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.request.CrmCustomerContactsListRequest;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;
import com.pelrerex.xyd.bean.result.CrmClientContactsResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class CustomerContactListActivity extends BaseActivity {

	private TitleBar titleBar;

	XListView listView;
	CustomerContactItemAdaper adapter;
	public ArrayList<CustomerContactInfo> contacts;
	/** 客户ID */
	private String clientId;
	int selectedIndex = -1;
	LoadingController loadingController;
	boolean canEdit;
	boolean isTagged;
	private final int pageSize = 7;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_contactlist_layout);
		init();
		// Registration comes after init, so a refresh event can only arrive once the views and
		// clientId are in place.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void init() {
		clientId = getIntent().getStringExtra("clientId");
		// Missing extras fall back to defaults: "tag" gives false, and "canEdit" below gives true.
		isTagged = getIntent().getBooleanExtra("tag", false);

		titleBar = (TitleBar) findViewById(R.id.contract_list_titlebar);
		listView = (XListView) this.findViewById(R.id.lv_contract);
		loadingController = (LoadingController) findViewById(R.id.contract_loading);

		titleBar.setDisplayName("联系人列表", "", null, TitleBar.Style.BACK,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setOutAnim(true);
						finish();
					}
				});

		canEdit = getIntent().getBooleanExtra("canEdit", true);

		// 加载联系人列表
		loadContacts();

		// Pulling to refresh or loading more is delegated to ContactListRefreshListener, which
		// receives this activity.
		listView.setXListViewListener(new ContactListRefreshListener(this));
		listView.setOnItemClickListener(new CustomerContactItemClickListener(
				this));
	}

	/**
	 * The tag must match the poster's exactly. The int argument is only needed to match the event
	 * type; its value is ignored.
	 */
	@Subscriber(tag = "com.pelrerex.xyd.crm.contactS.refresh")
	protected void refreshContractList(int i) {
		// The loading view is reset before the new request is sent, so the reload shows as loading
		// again.
		loadingController.reload();
		// 加载联系人列表
		loadContacts();
	}

	/** 加载联系人列表 **/
	final void loadContacts() {
		CrmCustomerContactsListRequest request = new CrmCustomerContactsListRequest();
		request.setClientId(clientId);
		// Each call builds a fresh request. No page number or pageSize is set on it here.
		okHttpClient.requestPost(CrmClientContactsResult.class, request,
				new ContactListResponseListener(this), null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == RESULT_OK) {
			switch (resultCode) {
			}
		}
	}

}
