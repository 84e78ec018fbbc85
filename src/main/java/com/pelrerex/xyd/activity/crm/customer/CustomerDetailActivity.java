/*
 * Shows one CRM customer on two ViewPager pages, follow-up records first and details second,
 * switched through a RadioGroup. init binds both pages' views and posts the detail request for the
 * id extra; replies arrive in separate listener classes built with this activity, which keeps its
 * views and loaded state in package-access fields and helpers. Each change made from the detail
 * page goes out as a CrmCustomerAddRequest seeded with the client id, whether a save, a new owner,
 * a claim or a picked location. Contact and follow-up events on EventBus trigger server reloads of
 * those lists.
 */
package com.pelrerex.xyd.activity.crm.customer;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.FollowStepAdapter;
import com.pelrerex.xyd.activity.common.ChooseExecutorActivity;
import com.pelrerex.xyd.activity.common.ChooseTypeActivity;
import com.pelrerex.xyd.activity.common.SetLocationActivity;
import com.pelrerex.xyd.activity.crm.FollowUpRecordActivity;
import com.pelrerex.xyd.activity.crm.contract.ContractListActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleDetailActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ClientDetailBackInfo;
import com.pelrerex.xyd.bean.ClientInfo;
import com.pelrerex.xyd.bean.CrmConfigInfos;
import com.pelrerex.xyd.bean.CustomerInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.TrackItemInfo;
import com.pelrerex.xyd.bean.request.CrmClientDetailRequest;
import com.pelrerex.xyd.bean.request.CrmCustomerAddRequest;
import com.pelrerex.xyd.bean.request.CrmCustomerContactsListRequest;
import com.pelrerex.xyd.bean.request.CrmFollowStepsRequest;
import com.pelrerex.xyd.bean.request.CustomerCheckUpRequest;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;
import com.pelrerex.xyd.bean.result.CrmClientContactsResult;
import com.pelrerex.xyd.bean.result.CrmClientDetailResult;
import com.pelrerex.xyd.bean.result.CrmFollowStepsResult;
import com.pelrerex.xyd.bean.result.CustomerListResult;
import com.pelrerex.xyd.ui.component.AddressPickerDialog;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.CustomerContactItemViewHolder;
import com.pelrerex.xyd.utils.ListUtils;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

/**
 * 客户详情：跟进记录页(0)和详情页(1)。从客户列表进入，extras: id, userId, createBy, canFollow。
 * 负责人本人可编辑保存、保存位置、拨打电话、添加联系人和跟进；公海客户(saleMan "-1")可领取。
 */
public class CustomerDetailActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Request codes for startActivityForResult; onActivityResult tells the three choosers apart by
	 * them.
	 */
	private static final int REQUEST_CLIENT_TYPE = 2;
	private static final int REQUEST_BELONG = 4;
	private static final int REQUEST_LOCATION = 8;

	LoadingController detailLoading, followLoading;
	TipLoadingDialog loadingDialog;
	ProgressDialog submitDialog;

	CrmClientDetailResult detailResult;
	ClientDetailBackInfo detailBackInfo;
	ClientInfo clientInfo;

	TextView customerNameText, provinceText, cityText, areaText, mainBusinessText, clientTypeText,
			belongText, contractsText, contactsCountText, orderText, levelText, stageText;
	EditText addressEdit, mobileEdit, faxEdit, shortNameEdit, introductionEdit;
	View addFollowButton, typeLayout, belongLayout, getCustomerButton;
	ImageButton callButton;
	ViewGroup contactContainer;
	ViewPager pager;
	XListView followList;
	private View addressLayout, saveButton, addContactButton;

	/**
	 * Boxed so that null means no location known yet; the location picker gets lat/lng extras only
	 * when both are set.
	 */
	Double longitude, latitude;
	ArrayList<String> mainBusinessLabels, mainBusinessCodes, saleManCodes;
	String clientTypeCode, levelCode, stageCode;
	int contactCount;
	ArrayList<CustomerContactInfo> contacts = new ArrayList<CustomerContactInfo>();
	ArrayList<CustomerContactItemViewHolder> contactHolders = new ArrayList<CustomerContactItemViewHolder>();
	ArrayList<TrackItemInfo> followSteps;
	FollowStepAdapter followStepAdapter;
	/**
	 * 1-based page number sent with the next follow-up request; onFollowStepAdded resets it to 1.
	 */
	int followPage = 1;
	List<CustomerInfo> customerList;
	int pendingRequestId = -1;
	/**
	 * Set to this activity's task id just before a phone call is started.
	 */
	int taskId;

	private String clientId;
	/**
	 * Last value given to setEditable; contact screens receive it as their canEdit extra.
	 */
	private boolean editable;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.customer_detail);
		init();
		// Registered after init has read clientId, which each @Subscriber handler below sends in
		// its reload request; unregistered in onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected void init() {
		// clientId stays a string and is sent as-is in every request; only the add-follow intent
		// parses it to a long, which throws NumberFormatException if it is not numeric.
		clientId = getIntent().getStringExtra("id");
		TitleBar titleBar = (TitleBar) findViewById(R.id.customer_detail_titlebar);
		titleBar.setDisplayName("客户详情", "", "", TitleBar.Style.BACK, null);
		titleBar.bindActivity(this);

		LayoutInflater inflater = LayoutInflater.from(this);
		View followPage = inflater.inflate(R.layout.crm_client_follow_layout, null);
		View detailPage = inflater.inflate(R.layout.crm_client_detail_bottom_layout, null);
		// Both pages are inflated once and held here; the adapter adds and removes these same two
		// views, and isViewFromObject works because instantiateItem returns the view itself as the
		// key.
		final View[] pages = { followPage, detailPage };
		pager = (ViewPager) findViewById(R.id.customerDetailPager);
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return pages.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				container.addView(pages[position]);
				return pages[position];
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		((RadioGroup) findViewById(R.id.rg_customer_detail)).setOnCheckedChangeListener(new TabCheckListener(this));

		followLoading = (LoadingController) followPage.findViewById(R.id.client_follow_loading);
		followList = (XListView) followPage.findViewById(R.id.list_follows);
		followList.setXListViewListener(new RefreshLoadListener(this));
		followList.setOnItemClickListener(new FollowItemClickListener(this));
		addFollowButton = followPage.findViewById(R.id.btn_add_followstep);
		// Buttons on both pages share this activity as listener; onClick tells them apart by view
		// id.
		addFollowButton.setOnClickListener(this);

		detailLoading = (LoadingController) detailPage.findViewById(R.id.client_detail_all_loading);
		customerNameText = (TextView) detailPage.findViewById(R.id.tv_customer_name);
		provinceText = (TextView) detailPage.findViewById(R.id.tv_province);
		cityText = (TextView) detailPage.findViewById(R.id.tv_city);
		areaText = (TextView) detailPage.findViewById(R.id.tv_area);
		addressLayout = detailPage.findViewById(R.id.lin_choose_addressdialog);
		addressEdit = (EditText) detailPage.findViewById(R.id.et_address);
		mobileEdit = (EditText) detailPage.findViewById(R.id.edt_mobile);
		faxEdit = (EditText) detailPage.findViewById(R.id.edt_fax);
		shortNameEdit = (EditText) detailPage.findViewById(R.id.edt_customerShortName);
		introductionEdit = (EditText) detailPage.findViewById(R.id.edt_instroduce);
		mainBusinessText = (TextView) detailPage.findViewById(R.id.tv_mainbusiness);
		clientTypeText = (TextView) detailPage.findViewById(R.id.tv_client_type);
		typeLayout = detailPage.findViewById(R.id.lin_com_type);
		belongText = (TextView) detailPage.findViewById(R.id.tv_choose_belong);
		belongLayout = detailPage.findViewById(R.id.lin_com_belong);
		levelText = (TextView) detailPage.findViewById(R.id.tv_type_level);
		stageText = (TextView) detailPage.findViewById(R.id.tv_stage_choose);
		contractsText = (TextView) detailPage.findViewById(R.id.tv_detail_contracts);
		contactsCountText = (TextView) detailPage.findViewById(R.id.tv_detail_contacts);
		orderText = (TextView) detailPage.findViewById(R.id.tv_detail_order);
		callButton = (ImageButton) detailPage.findViewById(R.id.imgbtn_load_call);
		contactContainer = (ViewGroup) detailPage.findViewById(R.id.linear_customer);
		getCustomerButton = detailPage.findViewById(R.id.btn_get_customer);
		saveButton = detailPage.findViewById(R.id.btn_save_customer_detail);
		addContactButton = detailPage.findViewById(R.id.btn_add_customer_contact);
		detailPage.findViewById(R.id.imgbtn_loc).setOnClickListener(this);
		detailPage.findViewById(R.id.ib_customer_check_up).setOnClickListener(this);
		saveButton.setOnClickListener(this);
		addContactButton.setOnClickListener(this);
		addressLayout.setOnClickListener(this);

		loadingDialog = new TipLoadingDialog(this);
		loadingDialog.show();
		// The first load: the detail request carries only the id from the extras.
		CrmClientDetailRequest request = new CrmClientDetailRequest();
		request.setId(clientId);
		okHttpClient.requestPost(CrmClientDetailResult.class, request,
				new CustomerDetailResponseListener(this), null);
	}

	/** One row per contact, numbered from 1; a row opens the contact's detail. */
	void rebuildContactList() {
		// Numbering starts at 1 and the click callback gets that number back, so position - 1
		// indexes contacts; e.g. the second row is built with 2 and opens contacts.get(1).
		int index = 1;
		for (CustomerContactInfo info : contacts) {
			contactHolders.add(new CustomerContactItemViewHolder(this, info, index++,
					new CustomerContactItemViewHolder.OnViewClickListener() {
						@Override
						public void onClick(int position) {
							Intent intent = new Intent(CustomerDetailActivity.this, CustomerContactDetailActivity.class);
							intent.putExtra("id", contacts.get(position - 1).getId());
							intent.putExtra("clientId", clientId);
							intent.putExtra("count", contacts.size());
							intent.putExtra("canEdit", editable);
							intent.putExtra("tag", true);
							startActivity(intent);
						}
					}));
			// The holder just added is the last in contactHolders, so its convertView is this
			// contact's row; rows are appended after whatever the container already holds.
			contactContainer.addView(contactHolders.get(contactHolders.size() - 1).convertView);
		}
	}

	void setEditable(boolean editable) {
		this.editable = editable;
		// Every edit field and the address picker follow the one flag; when it is false, save and
		// add-contact are removed from layout (GONE), not just hidden.
		for (EditText edit : new EditText[] { addressEdit, mobileEdit, faxEdit, shortNameEdit, introductionEdit }) {
			edit.setEnabled(editable);
		}
		addressLayout.setClickable(editable);
		saveButton.setVisibility(editable ? View.VISIBLE : View.GONE);
		addContactButton.setVisibility(editable ? View.VISIBLE : View.GONE);
	}

	/**
	 * Requests the page held in followPage, 15 records a page, for this client; callers set
	 * followPage first, as onFollowStepAdded resets it to 1.
	 */
	void refreshFollowSteps(int rows) {
		CrmFollowStepsRequest request = new CrmFollowStepsRequest();
		request.setClientId(clientId);
		request.setPage(followPage);
		request.setRows(15);
		okHttpClient.requestPost(CrmFollowStepsResult.class, request,
				new FollowStepsResponseListener(this), null);
	}

	/**
	 * After a page arrives: stops the load-more spinner, redraws the list, shows the empty text
	 * when no record is held, and ends paging once followSteps holds total or more, e.g. 30 loaded
	 * of a total of 30 calls noMore. followSteps and followStepAdapter start null and must be set
	 * before this runs.
	 */
	void showFollowSteps(int total) {
		followList.stopLoadMore();
		followStepAdapter.notifyDataSetChanged();
		if (followSteps.size() == 0) {
			followLoading.noData("还没有任何跟进记录哦^_^!");
		} else {
			followLoading.success();
		}
		if (followSteps.size() >= total) {
			followList.noMore();
		}
	}

	void bringTaskToFront(int taskId) {
		// moveTaskToFront brings the given task, such as the one saved in taskId before a call,
		// back to the foreground; the platform requires the REORDER_TASKS permission for it.
		ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
		manager.moveTaskToFront(taskId, 0);
	}

	private void refreshContacts() {
		CrmCustomerContactsListRequest request = new CrmCustomerContactsListRequest();
		request.setClientId(clientId);
		okHttpClient.requestPost(CrmClientContactsResult.class, request,
				new CustomerContactsResponseListener(this), null);
	}

	/**
	 * The three contact handlers ignore their payload and reload the whole contact list from the
	 * server.
	 */
	@Subscriber(tag = "com.pelrerex.xyd.crm.customer.addcontact")
	protected void onContactAdded(CustomerContactInfo info) {
		refreshContacts();
	}

	@Subscriber(tag = "com.pelrerex.xyd.crm.alter.customer.contact")
	protected void onContactAltered(int flag) {
		refreshContacts();
	}

	@Subscriber(tag = "com.pelrerex.xyd.crm.customerdetail.contact.remove")
	protected void onContactRemoved(String contactId) {
		refreshContacts();
	}

	@Subscriber(tag = "com.pelrerex.xyd.crm.customer.followstep.refresh")
	protected void onFollowStepAdded(int flag) {
		// Paging restarts so the reload fetches the first page again.
		followPage = 1;
		refreshFollowSteps(1);
	}

	/**
	 * Every update sent from this screen starts from a request holding only the client id; callers
	 * add just the fields they change, e.g. a claim sets only saleMan.
	 */
	private CrmCustomerAddRequest updateRequest() {
		CrmCustomerAddRequest request = new CrmCustomerAddRequest();
		request.setId(clientId);
		return request;
	}

	private void submit() {
		// The short name is the one required field; blank or whitespace-only input shows a toast
		// and sends nothing.
		if (TextUtils.isEmpty(shortNameEdit.getText().toString().trim())) {
			com.pelrerex.xyd.utils.ToastUtil.showBottom(getApplicationContext(), "简称不能为空");
			return;
		}
		// Not cancelable, so the dialog stays up until it is dismissed in code.
		submitDialog = ProgressDialog.show(this, null, "正在提交，请稍等...", false, false);
		CrmCustomerAddRequest request = updateRequest();
		request.setShortName(shortNameEdit.getText().toString());
		request.setAddProvince(provinceText.getText().toString());
		request.setAddCity(cityText.getText().toString());
		request.setAddArea(areaText.getText().toString());
		request.setDetailAddress(addressEdit.getText().toString());
		request.setTell(mobileEdit.getText().toString());
		request.setFax(faxEdit.getText().toString());
		request.setIntroduction(introductionEdit.getText().toString());
		request.setMainBusiness(ListUtils.join(mainBusinessCodes));
		request.setType(clientTypeCode);
		request.setLevel(levelCode);
		request.setStage(stageCode);
		// saleMan is set only when at least one owner code was picked; with none, the request
		// leaves it unset.
		if (saleManCodes != null && saleManCodes.size() > 0)
			request.setSaleMan(ListUtils.join(saleManCodes));
		okHttpClient.requestPost(JsonBean.class, request, new SubmitResponseListener(this), null);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.tv_detail_contracts:
			intent = new Intent(this, ContractListActivity.class);
			intent.putExtra("clientId", clientId);
			startActivity(intent);
			break;
		case R.id.tv_detail_contacts:
			intent = new Intent(this, CustomerContactListActivity.class);
			intent.putExtra("clientId", clientId);
			intent.putExtra("tag", true);
			intent.putExtra("canEdit", editable);
			startActivity(intent);
			break;
		case R.id.tv_detail_order:
			intent = new Intent(this, ScheduleDetailActivity.class);
			intent.setAction("item detail");
			// detailBackInfo must be non-null here, or this call throws NullPointerException.
			intent.putExtra("id", detailBackInfo.getNoFinishScheduleId());
			startActivity(intent);
			break;
		case R.id.btn_add_followstep:
			intent = new Intent(this, FollowUpRecordActivity.class);
			intent.putExtra("clientId", Long.parseLong(clientId));
			intent.putExtra("level", levelCode);
			intent.putExtra("levelValue", levelText.getText().toString());
			startActivity(intent);
			break;
		case R.id.btn_add_customer_contact:
			intent = new Intent(this, CustomerContactCreateActivity.class);
			intent.putExtra("clientId", clientId);
			startActivity(intent);
			break;
		case R.id.imgbtn_load_call:
			// Recorded before the call-state listener is registered and the call starts, so the
			// task id is set when call states arrive.
			taskId = getTaskId();
			((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(new CallStateListener(this),
					android.telephony.PhoneStateListener.LISTEN_CALL_STATE);
			// The dialed number is the phone field with spaces removed, e.g. "12 34 56" dials
			// tel:123456; ACTION_CALL needs the CALL_PHONE permission.
			startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + mobileEdit.getText().toString().replace(" ", ""))));
			break;
		case R.id.imgbtn_loc:
			intent = new Intent(this, SetLocationActivity.class);
			// Until both coordinates are known the picker is started with no lat/lng extras.
			if (longitude != null && latitude != null) {
				intent.putExtra("lat", latitude);
				intent.putExtra("lng", longitude);
			}
			startActivityForResult(intent, REQUEST_LOCATION);
			break;
		case R.id.ib_customer_check_up:
			// The check-up request sends only the short name and province as currently shown, not
			// as last saved.
			loadingDialog.show();
			CustomerCheckUpRequest check = new CustomerCheckUpRequest();
			check.setShortName(shortNameEdit.getText().toString());
			check.setAddProvince(provinceText.getText().toString());
			okHttpClient.requestPost(CustomerListResult.class, check, new CustomerCheckUpResponseListener(this), null);
			break;
		case R.id.lin_choose_addressdialog:
			AddressPickerDialog dialog = new AddressPickerDialog(this, provinceText.getText().toString(),
					cityText.getText().toString(), areaText.getText().toString());
			dialog.setOnAddressChooseListener(new AddressPickedListener2(this));
			dialog.show();
			break;
		case R.id.btn_save_customer_detail:
			submit();
			break;
		case R.id.lin_com_type: // as on CreateCustomerActivity
			intent = new Intent(this, ChooseTypeActivity.class);
			intent.putExtra("title", "类型选择");
			intent.putExtra("choose", clientTypeText.getText().toString());
			// without "不限", so onActivityResult adds one to the returned position
			ArrayList<String> types = new ArrayList<String>();
			for (CrmConfigInfos.CrmConfigState state : XiaoYiDaApplication.getInstance().getCrmConfigList().getData().getClientTypeList())
				if (!"不限".equals(state.getDictValue()))
					types.add(state.getDictValue());
			intent.putStringArrayListExtra("typelist", types);
			intent.putExtra("single", true);
			startActivityForResult(intent, REQUEST_CLIENT_TYPE);
			break;
		case R.id.lin_com_belong:
			intent = new Intent(this, ChooseExecutorActivity.class);
			intent.putExtra("addMe", true);
			intent.putExtra("singleChoose", true);
			intent.putExtra("type", -2L);
			intent.putStringArrayListExtra("atPersons", saleManCodes);
			// Codes and names go to the chooser as its current selection; clientInfo must be
			// loaded first, or getSaleManName throws NullPointerException.
			intent.putStringArrayListExtra("atPersonNames", ListUtils.splitToList(clientInfo.getSaleManName()));
			startActivityForResult(intent, REQUEST_BELONG);
			break;
		case R.id.btn_get_customer:
			// 领取公海客户：负责人改为自己
			submitDialog = ProgressDialog.show(this, null, "正在提交，请稍等...", false, false);
			CrmCustomerAddRequest claim = updateRequest();
			// The claim sets saleMan to the signed-in person's id, made a string by concatenation,
			// and shares SubmitResponseListener with the save button.
			claim.setSaleMan(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "");
			okHttpClient.requestPost(JsonBean.class, claim, new SubmitResponseListener(this), null);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The request codes differ, so at most one branch runs; a chooser closed without RESULT_OK
		// changes nothing.
		if (resultCode == RESULT_OK && requestCode == REQUEST_CLIENT_TYPE) {
			clientTypeText.setText(data.getStringExtra("type"));
			// Worked case: pos 0, the first offered type, reads clientTypeList.get(1).
			clientTypeCode = XiaoYiDaApplication.getInstance().getCrmConfigList().getData().getClientTypeList()
					.get(data.getIntExtra("pos", 0) + 1).getDictCode();
		}
		if (resultCode == RESULT_OK && requestCode == REQUEST_BELONG) {
			saleManCodes = data.getStringArrayListExtra("atPersons");
			belongText.setText(ListUtils.join(data.getStringArrayListExtra("atPersonNames")));
			submit(); // the row is another user's customer's, whose detail has no save button
		}
		if (resultCode == RESULT_OK && requestCode == REQUEST_LOCATION && data != null) {
			Bundle bundle = data.getExtras();
			// The address text is replaced only when the picker returns one; coordinates are
			// always taken, and getDouble gives 0.0 for a missing key.
			if (bundle.getString("address") != null) {
				addressEdit.setText(bundle.getString("address"));
			}
			longitude = bundle.getDouble("lng");
			latitude = bundle.getDouble("lat");
			// The location is saved at once, apart from the save button: the request carries only
			// the id, the address field and the coordinates, with its own response listener.
			loadingDialog.show();
			CrmCustomerAddRequest request = updateRequest();
			request.setDetailAddress(addressEdit.getText().toString());
			request.setLongitude(longitude);
			request.setLatitude(latitude);
			okHttpClient.requestPost(JsonBean.class, request, new SaveLocationResponseListener(this), null);
		}
	}
}
