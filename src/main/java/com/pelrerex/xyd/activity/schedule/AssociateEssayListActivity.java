/*
 * Lets the user choose essays to link to an instruction, whose id comes from the "dictateId"
 * extra. loadEssays requests pages of 15 essays for the current user and filters. refreshList
 * shows them: on the first non-empty data it builds the adapter and pre-checks ids from
 * "essayctIds", locking those in "oldEssayIds". After that it only notifies the adapter. The
 * confirm button posts the checked items on EventBus and submits their ids as one comma-joined
 * string behind a modal progress dialog. Picking filters in EssayScreenActivity, which returns
 * with request code 1, reloads from page one.
 */
package com.pelrerex.xyd.activity.schedule;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.AssociateEssayListAdapter;
import com.pelrerex.xyd.activity.workdesk.EssayCreatLogActivity;
import com.pelrerex.xyd.activity.workdesk.EssayScreenActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.PlanListItemInfo;
import com.pelrerex.xyd.bean.request.AssociateEssayListItemRequestBean;
import com.pelrerex.xyd.bean.request.AssociateEssayRequestBean;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.component.TitleBar.Style;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

import me.maxwin.view.XListView;
import me.maxwin.view.XListView.IXListViewListener;

/**
 *  关联随笔
 *
 */
public class AssociateEssayListActivity extends BaseActivity implements OnClickListener, IXListViewListener{
	LoadingController loadingController;
	XListView listView;
	List<EssayItemInfo> essayItems;
	AssociateEssayListAdapter adapter;
	private LinearLayout screenLayout;
	private LinearLayout creatLogLayout;
	private RelativeLayout titleBarLayout;
	private String senseCode;
	private String startTime;
	private String endTime;
	private Button createButton;
	private List<PlanListItemInfo> planItems;
	ArrayList<String> essayIds;
	private int selectedCount;
	long totalCount;
	ProgressDialog progressDialog;
	
	
	private MyHandler<AssociateEssayListActivity> handler;

	/**
	 * Paging constants: pages start at 1 and hold 15 items; statusFilter 1 is sent with every
	 * request.
	 */
	private final int firstPage = 1;
	private int pageIndex = 1;
	private final int pageSize = 15;
	private int statusFilter = 1;
	
	/**
	 * This holds the ids that are already linked, and they are shown locked. It starts empty so
	 * lockIds gets a list even when the extra is absent.
	 */
	private ArrayList<String> oldEssayIds = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_essay_list);
		init();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	protected void init() {
		essayItems = new ArrayList<EssayItemInfo>();
		handler = new MyHandler<AssociateEssayListActivity>(this);
		loadingController = (LoadingController) findViewById(R.id.essay_list_loading);
		TitleBar titleBar = (TitleBar) findViewById(R.id.essay_list_titlebar);
		titleBar.setDisplayName("关联随笔", null, "确认", Style.NO_ACTION, new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				switch (v.getId()) {
				case R.id.title_btn_left:
					AssociateEssayListActivity.this.setOutAnim(true);
					AssociateEssayListActivity.this.finish();
					break;
				case R.id.title_tv_right:
					// The checked items are posted under this tag and sent to the instruction; the
					// submit listener closes the screen once they are linked.
					if (adapter == null) {
						break;
					}
					essayIds = adapter.getCheckedIds();
					List<EssayItemInfo> resultItems = adapter.getCheckedItems();
					EventBus.getDefault().post(resultItems, "com.pelrerex.xyd.associate.essaylist");
					submitAssociation(essayIds);
					break;
				default:
					break;
				}
				
			}
		});
		titleBarLayout = (RelativeLayout) findViewById(R.id.rl_essay_list_titleBar);
		listView = (XListView) findViewById(R.id.lv_essay);
		listView.setPullLoadEnable(true);
		screenLayout = (LinearLayout) findViewById(R.id.ll_essay_screen);
		creatLogLayout = (LinearLayout) findViewById(R.id.ll_essay_creat_log);
		screenLayout.setOnClickListener(this);
		// The create-essay entry and the create button are hidden on this picker screen.
		creatLogLayout.setVisibility(View.INVISIBLE);
		createButton = (Button) findViewById(R.id.btn_track_create);
		createButton.setVisibility(View.INVISIBLE);
		listView.setOnItemClickListener(new AssociateEssayItemClickListener(this));
		// The first page is requested before oldEssayIds is read; the locked ids are only applied
		// when refreshList first builds the adapter.
		loadEssays(pageIndex);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry an extras bundle, since it is read here directly.
		if(bundle.containsKey("oldEssayIds")){
			oldEssayIds = bundle.getStringArrayList("oldEssayIds");
		}
	}

	/**
	 * This runs only once, right after the adapter is created, so the pre-checked and locked ids
	 * are applied to the first page only; selectedCount records how many ids were passed in.
	 */
	private void fillSelectedEssays() {
		Bundle bundle = getIntent().getExtras();
		if(bundle != null && bundle.containsKey("essayctIds")){
			essayIds = bundle.getStringArrayList("essayctIds");
			selectedCount = essayIds.size();
			adapter.checkIds(essayIds);
			adapter.lockIds(oldEssayIds);
		}
		
	}

	/*************************************** 加载数据 ***********************************************/
	private void loadEssays(int pageIndex) {
		// Each request carries the page, the page size, the current filters (null when unset) and
		// the logged-in person's id as a string.
		AssociateEssayListItemRequestBean requestBean = new AssociateEssayListItemRequestBean(pageIndex, pageSize, senseCode, startTime, endTime, String.valueOf(XiaoYiDaApplication.getInstance().getPersonInfo().getId()), statusFilter);
		okHttpClient.requestPost(EssayListItemResultBean.class, requestBean, new AssociateEssayListLoadListener(this, pageIndex), null);
	}
	
	
	
	
	final void refreshList() {
		// An empty item list shows the no-data message instead of the list.
		if (essayItems.size() != 0) {
			loadingController.success();
			if (adapter == null) {
				adapter = new AssociateEssayListAdapter(this, essayItems);
				fillSelectedEssays();
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();

			}
			// Load-more is turned off once every item is present; for example, with totalCount 32,
			// pages of 15, 15 and 2 reach 32 and the list shows no more.
			if (essayItems.size() == totalCount) {
				listView.setPullLoadEnable(false);
				listView.noMore();
			} else
				listView.setPullLoadEnable(true);
		} else {
			loadingController.noData("还没有任何随笔哦^_^!");
		}

	}
	
	protected void submitAssociation(ArrayList<String> essayIds) {
		// The dialog cannot be cancelled, so the screen stays blocked until the submit listener
		// handles the response.
		progressDialog = ProgressDialog.show(this, null, "请稍等...", false, false);
		progressDialog.setCancelable(false);
		progressDialog.setCanceledOnTouchOutside(false);
		// Ids are joined with commas between them, for example ["7","9"] becomes "7,9"; an empty
		// selection sends an empty string.
		StringBuilder sb = new StringBuilder();
		for (String id : essayIds) {
			if(sb.toString().length() > 0){
				sb.append(",");
			}
			sb.append(id);
		}
		// If "dictateId" is missing, 0 is sent as the instruction id.
		AssociateEssayRequestBean requestBean = new AssociateEssayRequestBean(this.getIntent().getLongExtra("dictateId", 0), sb.toString());
		okHttpClient.requestPost(JsonBean.class, requestBean, new AssociateEssaySubmitListener(this),null);
	}

	/*************************************** 处理事件 ***********************************************/
	@Override
	public void onTaskResult(TaskResult r) {
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ll_essay_screen) {
			/*跳到筛选界面*/
			Intent intent = new Intent(this, EssayScreenActivity.class);
			intent.setAction("associate essay");
			// Request code 1 is the only code that onActivityResult acts on.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		} else if (v.getId() == R.id.ll_essay_creat_log) {
			/*跳到创建随笔界面*/
			startActivity(new Intent(this, EssayCreatLogActivity.class));
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK is handled; cancelling the filter screen leaves the current list and
		// filters unchanged.
		switch (resultCode) {
		case RESULT_OK:
			Bundle bundle = data.getExtras();
			switch (requestCode) {
			case 1:
				senseCode = bundle.getString("senseCodes");
				// An empty sense-code string is turned into null, so "nothing chosen" is sent the
				// same way as no filter at all.
				if ("".equals(senseCode)) {
					senseCode = null;
				}
				startTime = bundle.getString("startTime");
				endTime = bundle.getString("endTime");
				// A filter change restarts from the first page with the loading indicator showing.
				loadingController.reload();
				this.pageIndex = firstPage;
				loadEssays(pageIndex);
				break;
			default:
				break;
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * Stops both the pull-to-refresh and load-more indicators and stamps the refresh time as "刚刚".
	 */
	private void stopListLoading() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}
	@Override
	public void onRefresh() {
		pageIndex = firstPage;
		loadEssays(pageIndex);
	}

	@Override
	public void onLoadMore() {
		// The next page follows the items already loaded, so a failed page is requested again.
		pageIndex = essayItems.size() / pageSize + 1;
		loadEssays(pageIndex);
	}

}
