/*
 * Feedback form screen. Submission is driven by FeedbackTitleBarClickListener, and onTaskResult
 * wraps each task result in a Message whose what is the result type, then posts it to the handler.
 * handleMessage reacts only to the FEEDBACK code: it closes any showing progress dialog, then
 * finishes on success or toasts the error on failure.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Message;
import android.widget.EditText;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

public class FeedbackActivity extends BaseActivity {

	EditText contentEdit;
	/**
	 * Set by the title bar listener while a submission is pending; cleared here once a feedback
	 * result arrives.
	 */
	ProgressDialog progressDialog;

	private MyHandler<FeedbackActivity> handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feedback);
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<FeedbackActivity>(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.feedback_titlebar);
		titleBar.setDisplayName("意见反馈", null, "提交", TitleBar.Style.NO_ACTION,
				new FeedbackTitleBarClickListener(this));
		contentEdit = (EditText) findViewById(R.id.feedback_content);
	}

	@Override
	public void handleMessage(BaseActivity activity, Message message) {
		super.handleMessage(activity, message);
		if (message.what == MessageCodes.FEEDBACK) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
				progressDialog = null;
			}
			TaskResult result = (TaskResult) message.obj;
			if (result.success) {
				Toast.makeText(this, "提交成功", Toast.LENGTH_SHORT).show();
				FeedbackActivity.this.finish();
			} else {
				// For example, error code 500 with message timeout is shown as 500:timeout.
				String errorMsg = String.format("%d:%s", result.errorCode, result.errorMessage);
				Toast.makeText(FeedbackActivity.this, errorMsg,
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onTaskResult(TaskResult result) {
		Message msg = new Message();
		msg.what = result.type;
		msg.obj = result;
		handler.sendMessage(msg);
	}

}
