/*
 * Edits and submits a comment tied to a numeric id. init pre-fills the editor from the "comment"
 * extra and takes the id from "dictateId". The right "提交" title button calls submitComment; other
 * title bar clicks close the screen. submitComment checks the text, shows a blocking progress
 * dialog and posts a CommentRequest tagged "comment", leaving the reply to
 * CommentResponseListener.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.CommentRequest;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ToastUtil;

public class CommentActivity extends BaseActivity {
    private EditText contentEdit;
    private MyHandler<CommentActivity> commentHandler;
    ProgressDialog progressDialog;
    private long dictateId;
    private String content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        init();
    }

    @Override
    protected void init() {
        commentHandler = new MyHandler<>(this);
        contentEdit = (EditText) findViewById(R.id.comment_content);
        ((TitleBar) findViewById(R.id.comment_titlebar)).setDisplayName("评论", null, "提交", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.title_tv_right) {
                    submitComment();
                } else {
                    setOutAnim(true);
                    finish();
                }
            }
        });
        Bundle hobbies = getIntent().getExtras();
        if (hobbies != null) {
            // Bundle.getLong returns 0 when "dictateId" is absent, so the request then carries id
            // 0.
            dictateId = hobbies.getLong("dictateId");
            content = hobbies.getString("comment");
            contentEdit.setText(content);
            if (!TextUtils.isEmpty(content)) {
                // Puts the cursor after the last character, e.g. index 3 for "abc"; skipped for
                // null or empty text.
                contentEdit.setSelection(content.length());
            }
        }
    }

    final void submitComment() {
        content = contentEdit.getText().toString();
        // Whitespace-only text counts as empty, yet the text sent keeps its surrounding spaces
        // because content itself is not trimmed.
        if (TextUtils.isEmpty(content.trim())) {
            ToastUtil.showBottom(CommentActivity.this, "评论内容不能为空");
        } else {
            // Neither back nor an outside touch can close this dialog, so it stays until code
            // dismisses it.
            progressDialog = ProgressDialog.show(this, null, "正在提交...", false, false);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
            CommentRequest mCommentRequest = new CommentRequest(content, dictateId);
            okHttpClient.requestPost(JsonBean.class, mCommentRequest, new CommentResponseListener(this), "comment");
        }

    }

    @Override
    public void onTaskResult(TaskResult result) {
    }
}
