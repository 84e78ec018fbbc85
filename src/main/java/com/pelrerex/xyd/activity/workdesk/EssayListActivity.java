/*
 * Shows a paged list of essays in an XListView with pull-to-refresh and load-more. Each page is
 * fetched by posting an EssayListItemRequestBean built from the current page number, the page size
 * and the filter fields. EssayListResponseListener handles the reply, and showEssays binds
 * essayItems to the adapter and decides whether more pages remain. The filters come back from
 * EssayScreenActivity through onActivityResult. Two EventBus subscribers share one refresh tag, so
 * the activity registers in onCreate and unregisters in onDestroy.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayListAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.request.EssayListItemRequestBean;
import com.pelrerex.xyd.bean.result.EssayListItemResultBean;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import me.maxwin.view.XListView;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class EssayListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

	private EssayListAdapter adapter;
	LoadingController loading;
	private Button createButton;
	private LinearLayout screenLayout, creatLogLayout;
	private MyHandler<EssayListActivity> handler;	
	XListView listView;
	private String userIds, senseCodes, startTime, endTime;
	/**
	 * The reloadMyEssayList subscriber refreshes only when filterMode is 1.
	 */
	private int pageNum = 1, filterMode = 0;	
	private final int pageSize = 15, screenRequestCode = 1;
	List<EssayItemInfo> essayItems;
	/**
	 * Compared with essayItems.size() in showEssays to decide when load-more is switched off.
	 */
	long totalCount;
	private TitleBar titleBar;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_essay_list);
		init();
		// Registration comes after init, so loading and listView exist before either subscriber
		// can run.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onResume() {
		super.onResume();

	}

	/**
	 * 监听刷新事件，重新请求随笔列表数据
	 */
	@Subscriber(tag = "com.try.xyd.essaylist.refresh")
	protected void refreshContractList(int nothing) {
		// Puts the loader back into its loading state, then fetches page 1 again.
		loading.reload();
		onRefresh();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override  
    public void onBackPressed() {  
		setOutAnim(true);        
        super.onBackPressed();  
    }
	
	@Override
	protected void init() {
			
		// By default only the current user's essays are requested. A screen result with an empty
		// id list sets this to null.
		userIds= XiaoYiDaApplication.getInstance().getPersonInfo().getId()+"";
		essayItems = new ArrayList<EssayItemInfo>();
		handler = new MyHandler<EssayListActivity>(this);
		loading = (LoadingController) findViewById(R.id.essay_list_loading);
		createButton=(Button) findViewById(R.id.btn_track_create);
		titleBar = (TitleBar) findViewById(R.id.essay_list_titlebar);
		titleBar.setDisplayName("随笔", null, "新建",TitleBar.Style.NO_ACTION, new EssayListTitleBarClickListener(this));
		screenLayout = (LinearLayout) findViewById(R.id.ll_essay_screen);
		creatLogLayout = (LinearLayout) findViewById(R.id.ll_essay_creat_log);
		screenLayout.setOnClickListener(this);
		creatLogLayout.setOnClickListener(this);		
		listView = (XListView) findViewById(R.id.lv_essay);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);
		listView.setOnItemClickListener(new EssayListItemClickListener(EssayListActivity.this));
		
		// The track button is shown only when the current user has subordinates in the local
		// contacts database.
		if (ContactsMsgHelper.getInstance(getApplicationContext()).getSubordinates(XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "").size() > 0) {
			createButton.setVisibility(View.VISIBLE);
			createButton.setOnClickListener(this);
		}else{
			createButton.setVisibility(View.GONE);
		}
		// The button is also shown when the current user's mobile number matches this fixed value.
		if (XiaoYiDaApplication.getInstance().getPersonInfo().getMobile().equals("13900000000")) {
			createButton.setVisibility(View.VISIBLE);
			createButton.setOnClickListener(this);
		}
		requestEssayList(pageNum);
	}

	/**
	 * 请求随笔数据
	 */
	private void requestEssayList(int pageNum) {
		// senseCodes, startTime and endTime stay null until a screen result sets them. Each page
		// holds pageSize (15) items.
		EssayListItemRequestBean bean = new EssayListItemRequestBean(pageNum, pageSize, senseCodes, startTime, endTime, filterMode, userIds);
		okHttpClient.requestPost(EssayListItemResultBean.class, bean, new EssayListResponseListener(this, pageNum), null);
	}
	/**
	 * This uses the same tag as refreshContractList, so one posted event runs both methods.
	 */
	@Subscriber(tag = "com.try.xyd.essaylist.refresh")
	protected void reloadMyEssayList(int nothing) {
		Calendar calendar=Calendar.getInstance();
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd000000");
		String todayStr=simpleDateFormat.format(calendar.getTime());	
		// todayStr uses the same midnight format as the screen result's startTime, so an exact
		// string match means "today".
		if(filterMode == 1 && (startTime==null || startTime.equals(todayStr))){//筛选方式为1且开始时间为空或为当天时才刷新
			onRefresh();//获取随笔列表
		}
	}
	
	/**
	 * 显示随笔列表
	 */
	final void showEssays() {
		// The adapter is created once, around the essayItems list itself. Later calls only notify
		// it, so the list must be changed in place and never reassigned.
		if(essayItems.size() != 0){	
			loading.success();
			if (adapter == null) {
				adapter = new EssayListAdapter(EssayListActivity.this, essayItems, okHttpClient);
				listView.setAdapter(adapter);
				listView.setXListViewListener(EssayListActivity.this);					
			} else {
				adapter.notifyDataSetChanged();
			}
			// Load-more is switched off once every item is loaded. For example, with totalCount 20
			// and 20 items loaded, noMore is shown.
			if (essayItems.size() == totalCount) {				
				listView.setPullLoadEnable(false);
				listView.noMore();
			}else{
				listView.setPullLoadEnable(true);
			}
		} else {
			loading.noData("还没有任何随笔哦^_^!");
		}
	}

	@Override
	public void onTaskResult(TaskResult taskResult) {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ll_essay_screen:
			Intent intent = new Intent(EssayListActivity.this, EssayScreenActivity.class);
			startActivityForResult(intent, screenRequestCode);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.ll_essay_creat_log:
			startActivity(new Intent(EssayListActivity.this, EssayCreatLogActivity.class));
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		case R.id.btn_track_create:
			Intent intent2 = new Intent(EssayListActivity.this, EssayCreatLogActivity.class);
			intent2.putExtra("isTrack", true);
			startActivity(intent2);
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
			break;
		default:
			break;
		}
	}

	/**
	 * 
	 * 停止刷新，并设置刷新时间
	 *
	 */
	private void stopRefreshing() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime("刚刚");
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void onRefresh() {
		// A refresh always starts again from page 1.
		pageNum=1;
		requestEssayList(pageNum);
	}
	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// The next page follows from the essays already loaded; a row deleted here does not pull it back.
		pageNum = (essayItems.size() + pageSize - 1) / pageSize + 1;
		// For example, 30 loaded items give (30 + 14) / 15 + 1 = 3.
		requestEssayList(pageNum);		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only RESULT_OK with request code 1 (screenRequestCode) is handled. Empty senseCodes and
		// underIds become null, then the list reloads from page 1 with the new filters.
		switch (resultCode) {
        case RESULT_OK:
            Bundle bundle = data.getExtras();
            switch (requestCode) {
            
            case 1:
            	senseCodes = bundle.getString("senseCodes");
        		if("".equals(senseCodes))
        			senseCodes = null;
        		startTime = bundle.getString("startTime");
        		endTime = bundle.getString("endTime");
        		userIds = bundle.getString("underIds");
        		if("".equals(userIds))
        			userIds = null;
                loading.reload();
        		pageNum = 1;
        		requestEssayList(pageNum);
                
                break;
    
            default:
                break;
            }
        default:
            break;
        }
            
	}
}
