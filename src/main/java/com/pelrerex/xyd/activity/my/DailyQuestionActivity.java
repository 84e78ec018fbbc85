/*
 * Shows a paged list of common questions. init requests page 1, and each request posts the page
 * index with a page size of 15, handing the reply to a DailyQuestionResponseListener that knows
 * which page it asked for. refreshList redraws from the questions list and totalCount.
 * Pull-to-refresh restarts at page 1, while load-more derives the next page from how many items
 * are already held.
 */
package com.pelrerex.xyd.activity.my;

import android.os.Bundle;
import android.view.View;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.DailyQuestionAdapter;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.QuestionInfo;
import com.pelrerex.xyd.bean.request.DailyQuestionListItemRequestBean;
import com.pelrerex.xyd.bean.result.DailyQuestionResultBean;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.util.ArrayList;

import me.maxwin.view.XListView;

public class DailyQuestionActivity extends BaseActivity implements
		View.OnClickListener, XListView.IXListViewListener {

	XListView listView;
	LoadingController loadingController;
	private DailyQuestionAdapter adapter;

	public ArrayList<QuestionInfo> questions;

	private MyHandler<DailyQuestionActivity> handler;

	long totalCount;
	private int pageIndex = 1;
	public final int pageSize = 15;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The list is created before super.onCreate and init, so refreshList and onLoadMore never
		// see it null.
		questions = new ArrayList<QuestionInfo>();
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_daily_question);
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<DailyQuestionActivity>(this);

		TitleBar titleBar = (TitleBar) findViewById(R.id.daily_question_titlebar);
		titleBar.setDisplayName("常见问题", null, null, TitleBar.Style.BACK,
				new DailyQuestionBackListener(this));
		listView = (XListView) findViewById(R.id.lv_daily_question);
		loadingController = (LoadingController) findViewById(R.id.daily_question_loading);
		// 获取数据
		requestQuestions(pageIndex);
	}

	/**
	 * 请求数据
	 * 
	 * @param pageIndex
	 */
	private void requestQuestions(int pageIndex) {
		DailyQuestionListItemRequestBean dailyRequestBean = new DailyQuestionListItemRequestBean(
				pageIndex, pageSize);
		okHttpClient.requestPost(DailyQuestionResultBean.class,
				dailyRequestBean, new DailyQuestionResponseListener(this,
						pageIndex), null);
	}

	@Override
	public void onClick(View v) {
	}

	// 刷新
	@Override
	public void onRefresh() {
		pageIndex = 1;
		requestQuestions(pageIndex);
	}

	// 加载更多
	@Override
	public void onLoadMore() {
		// The next page follows the items already loaded, so a failed page is requested again.
		pageIndex = questions.size() / pageSize + 1;
		// With 30 items held, 30 / 15 + 1 gives page 3. With a partial page, 37 items, 37 / 15 + 1
		// also gives 3, so that page is fetched again.
		requestQuestions(pageIndex);
	}

	final void refreshList() {

		if (questions.size() != 0) {
			loadingController.success();
			// The adapter and the refresh/load-more listener are attached only on the first
			// refresh that has data; later refreshes just notify the adapter.
			if (adapter == null) {
				adapter = new DailyQuestionAdapter(this, questions);
				listView.setAdapter(adapter);
				listView.setXListViewListener(this);
			} else {
				adapter.notifyDataSetChanged();
			}

			// Loading more is switched off only when the held count equals totalCount exactly; any
			// other count leaves it enabled.
			if (questions.size() == totalCount) {
				// 沒有下一頁
				listView.setPullLoadEnable(false);
				listView.noMore();
			} else {
				listView.setPullLoadEnable(true);
			}
		} else {
			// With no items the loading view shows its empty message, and no adapter or list
			// listener is attached.
			loadingController.noData("还没有任何问题哦^_^!");
		}
	}
}
