/*
 * Shows the companies linked to the signed-in mobile number and hands the chosen one back to the
 * caller. init sets up the title bar and list, then loadCompanies posts a company-list request.
 * The reply goes to a CompanyListResponseListener, not to onTaskResult, which is empty. The save
 * button reads the companyId and companyName fields, which this class never assigns itself. If
 * companyId is above zero it returns both as RESULT_OK extras and finishes; otherwise it shows a
 * toast and stays open, and any other title bar click just finishes.
 */
package com.pelrerex.xyd.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanyAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.CompanyInfo;
import com.pelrerex.xyd.bean.request.CompanyListRequestBean;
import com.pelrerex.xyd.bean.result.CompanyListResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;

public class ChooseCompanyActivity extends BaseActivity {
	ListView listView;
	LoadingController loading;
	
	private MyHandler<ChooseCompanyActivity> handler;
	ChooseCompanyAdapter adapter;
	ArrayList<CompanyInfo> companies;
	long companyId;
	String companyName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_company);
		init();
	}


	@Override
	protected void init() {
		handler = new MyHandler<ChooseCompanyActivity>(this);
		TitleBar titlebar = (TitleBar) findViewById(R.id.choose_company_titlebar);
		titlebar.setDisplayName("多账号选择", null, "保存",
				TitleBar.Style.NO_ACTION, new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						switch(v.getId()) {
						case R.id.title_tv_right:
							// Zero is the field's default and means nothing has been picked yet,
							// so the activity will not close with a result.
							if(companyId > 0) { 
								Intent i = new Intent();
								i.putExtra("companyName", companyName);
								i.putExtra("companyId", companyId);
								setResult(RESULT_OK, i);
								setOutAnim(true);
								finish();
							}else {
								Toast.makeText(getApplicationContext(), getResources().getString(R.string.choose_company_first), Toast.LENGTH_SHORT).show();
							}
							break;
						default:
							setOutAnim(true);
							finish();
							break;
						}
						
					}
				});
		
		loading = (LoadingController) findViewById(R.id.announce_loading);
		listView = (ListView) findViewById(R.id.lv_choose_company);
		listView.setOnItemClickListener(new ChooseCompanyItemClickListener(this));
		loadCompanies();
	}
	

	@Override
	public void onTaskResult(TaskResult result) {
		
		
	}

	final void loadCompanies() {
		CompanyListRequestBean reqBean = new CompanyListRequestBean(XiaoYiDaApplication.getInstance().getMobile());
		// The request is built from the mobile number kept in the application singleton.
		okHttpClient.requestPost(CompanyListResultBean.class,reqBean, new CompanyListResponseListener(this), "login");
	}

	/**
	 * Sets the list's height to the sum of its rows' heights. Each row is built and measured with
	 * an unspecified spec, then one divider height per gap and 10 extra pixels are added. For 3
	 * rows of 50 px and a 2 px divider: 150 + 2×2 + 10 = 164. With no rows the result is 10 minus
	 * one divider height.
	 */
	public void resizeListView(ListView listView) {
       Adapter mAdapter = listView.getAdapter();
        //拿到ListView对应的数据适配器
        if (mAdapter == null) {
            //没有适配器时直接返回
            return;
        }
       //计算总长度
        int totalHeight = 0;
        for (int i = 0; i < mAdapter.getCount(); i++) {
            View listItem = mAdapter.getView(i, null, listView);
           //对每项进行一个包裹包准尺寸的测量;
            listItem.measure(0, 0);
           //获取每个项目的高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (mAdapter.getCount()-1))+10; 
        listView.setLayoutParams(params);
    }
}
