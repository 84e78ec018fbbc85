/*
 * Loads an essay's details with its comments and lets the user post a new comment. init finds the
 * views and sets a back-style title bar. It takes essayId from the JSON "data" extra, then calls
 * loadEssayDetail, which posts a GetEssayDetailRequestBean built from the "id" extra and leaves
 * that reply to CommentsInfoResponseListener2. submitComment posts an EssayCommentRequest for
 * essayId, and its reply goes to CommentsInfoResponseListener. Both listeners are given this
 * activity and can reach its package-private fields.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.EssayInfo;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.request.EssayCommentRequest;
import com.pelrerex.xyd.bean.request.GetEssayDetailRequestBean;
import com.pelrerex.xyd.bean.result.GetEssayDetailResultBean;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.holder.CommentsLayoutHolder;

public class CommentsInfoActivity extends BaseActivity {
    private TitleBar titleBar;
    private String essayId;
    ProgressDialog progressDialog;
    LinearLayout commentsLayout;
    CommentsLayoutHolder layoutHolder;
    LoadingController loadingController;

    @Override
    protected void init() {
        loadingController = (LoadingController) findViewById(R.id.comment_loading);
        titleBar=(TitleBar)findViewById(R.id.essaycomment_titlebar);
        commentsLayout=(LinearLayout)findViewById(R.id.linear_comment);
        titleBar.setDisplayName("评论详情","",null, TitleBar.Style.BACK, new View.OnClickListener() {
            public void onClick(View v) {
                setOutAnim(true);
                finish();
            }
        });
        Bundle hobbies = getIntent().getExtras();
        // Without a "data" extra essayId stays null, and submitComment then sends the text "null"
        // as the essay id.
        if (hobbies != null && hobbies.containsKey("data")) {
            String data = hobbies.getString("data");
            Gson gson = new Gson();
            EssayInfo result = gson.fromJson(data, EssayInfo.class);
            // The numeric id becomes a string by concatenation, e.g. 42 gives "42".
            essayId=result.getEssay().getId()+"";
        }
        loadEssayDetail();
    }
    /**
     * 提交评论
     */
    final void submitComment(String content){
        progressDialog = ProgressDialog.show(CommentsInfoActivity.this,null, "正在提交，请稍等...",false, false);
        // Back and outside touches are blocked, so the dialog stays until code dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        EssayCommentRequest mEssayCommentRequest = new EssayCommentRequest();
        mEssayCommentRequest.setContent(content);
        mEssayCommentRequest.setEssayId(essayId + "");
        okHttpClient.requestPost(JsonBean.class, mEssayCommentRequest, new CommentsInfoResponseListener(this), null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before init, because init looks up views in this layout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_list);
        init();
    }

    /**
     * 获取评论列表
     */
    final void loadEssayDetail(){
        // The extras are read again without a null check, so starting with no extras throws here.
        // The essay is chosen by the "id" extra, not the id parsed from "data", and getLong yields
        // 0 if "id" is missing.
        Bundle hobbies=getIntent().getExtras();
        GetEssayDetailRequestBean mRequestBean=new GetEssayDetailRequestBean(hobbies.getLong("id"));
        okHttpClient.requestPost(GetEssayDetailResultBean.class, mRequestBean, new CommentsInfoResponseListener2(this), null);

    }
}
