/*
 * Shows the about screen: a title bar whose back action finishes the activity, and three rows that
 * each open another screen when tapped. init, called from onCreate after the layout is set, binds
 * the rows and registers this activity as their shared click listener, so onClick tells them apart
 * by view id.
 */
package com.pelrerex.xyd.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.HtmlActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

/**
 * @Description:关于我们
 */
public class AboutXydActivity extends BaseActivity implements View.OnClickListener {

	private MyHandler<AboutXydActivity> handler;
	/** 关于 */
	private RelativeLayout aboutLayout;
	/** 意见反馈layout */
	private RelativeLayout feedbackLayout;
	/** 每日一问 */
	private RelativeLayout dailyQuestionLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be inflated before init runs, because init looks up every view with
		// findViewById.
		setContentView(R.layout.activity_about_xyd);
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<AboutXydActivity>(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.about_xyd_titlebar);
		titleBar.setDisplayName("关于销易达", null, null, TitleBar.Style.BACK,
				new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						setOutAnim(true);
						finish();
					}
				});

		aboutLayout = (RelativeLayout) findViewById(R.id.rl_about);
		feedbackLayout = (RelativeLayout) findViewById(R.id.rl_feedback);
		dailyQuestionLayout = (RelativeLayout) findViewById(R.id.rl_daily_question);

		aboutLayout.setOnClickListener(this);
		feedbackLayout.setOnClickListener(this);
		dailyQuestionLayout.setOnClickListener(this);
	}

	@Override
	public void onTaskResult(TaskResult tr) {

	}

	@Override
	public void onClick(View v) {
		// The about row opens the shared HTML screen, passing its page title and a relative url
		// path in the extras under the keys title and url.
		if (v.getId() == R.id.rl_about) {// 关于我们
			Intent intent = new Intent(AboutXydActivity.this,
					HtmlActivity.class);
			Bundle b = new Bundle();
			b.putString("title", "关于我们");
			b.putString("url", "cm/about/aboutUs.htm");
			intent.putExtras(b);
			startActivity(intent);
		} else if (v.getId() == R.id.rl_feedback) {// 意见反馈
			startActivity(new Intent(AboutXydActivity.this,
					FeedbackActivity.class));
			// Called right after startActivity so the given enter and exit animations apply to
			// this transition.
			AboutXydActivity.this.overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_daily_question) {
			startActivity(new Intent(AboutXydActivity.this,
					DailyQuestionActivity.class));
			AboutXydActivity.this.overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		}
	}
}
