/*
 * Shows one daily follow-up record and lets the user comment on it and, for some entry paths,
 * follow or unfollow it. The intent's action picks the title-bar setup and which of two detail
 * requests runs. Both requests use the "id" extra and are answered by separate listener classes
 * that fill the fields declared here. Comment submission, the follow toggle and image thumbnails
 * all read shared state from these fields: trackRecord, imagePaths and progressDialog.
 */
package com.pelrerex.xyd.activity.crm;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.ImageListShowActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.TrackRecordInfo;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.GetFollowUpDetailForCommentRequestBean;
import com.pelrerex.xyd.bean.request.GetFollowUpDetailRequestBean;
import com.pelrerex.xyd.bean.request.TrackEvaluateRequest;
import com.pelrerex.xyd.bean.result.GetFollowUpDetailResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.ui.component.TitleBar.Style;
import com.pelrerex.xyd.ui.holder.TrackEvaluateLayoutHolder;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 
 * @Description 日常跟进详情
 *
 */
public class FollowUpDetailActivity extends BaseActivity implements OnClickListener
{
    /**
     * Intent action values that turn on the follow/unfollow title button; commentAction also
     * selects the comment-specific detail request.
     */
    static String messageDetailAction = "message detail", commentAction = "comment";
    TitleBar titleBar;
    ImageView headView;
    TextView nameView, atNameView, typeView, rankView, locationView, timeView, rightTitleView;
    EditText contentEdit;
    ImageButton locationButton;
    ProgressDialog progressDialog;
    LinearLayout imageLayout;
    LinearLayout atLayout;
    LinearLayout contentLayout;
    DisplayImageOptions imageOptions;
    View dividerView;
    /**
     * Record loaded by the detail listeners; the follow toggle reads isFollow() from it, so it
     * must be non-null before the right title is tapped.
     */
    TrackRecordInfo trackRecord;
    private long followUpId;
    TrackEvaluateLayoutHolder evaluateLayoutHolder;
    LoadingController loadingController;
    /**
     * Paths of all thumbnails, passed in full to the image viewer; each thumbnail opens the viewer
     * at its own index in this list.
     */
    ArrayList<String> imagePaths;
    private static String attendDetailAction = "attend detail";
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_followup_detail);
        imagePaths = new ArrayList<String>();
        init();
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        //注册事件监听
        EventBus.getDefault().register(this);
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        //反注册事件
        EventBus.getDefault().unregister(this);
    }
    
    @Override
    protected void init()
    {
        // One options object is shared by every image load on this screen: placeholder while
        // loading, failure image for empty or failed URIs, memory and disk caching, and RGB_565 to
        // halve the bitmap memory compared with ARGB_8888.
        imageOptions = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.image_loading)
                .showImageForEmptyUri(R.drawable.image_loadding_fail).showImageOnFail(R.drawable.image_loadding_fail)
                .cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).bitmapConfig(Bitmap.Config.RGB_565).build();
        loadingController = (LoadingController)findViewById(R.id.follow_up_detail_loading);
        dividerView = findViewById(R.id.divider);
        atLayout = (LinearLayout)findViewById(R.id.ll_at_ta);
        atNameView = (TextView)findViewById(R.id.tv_at_name);
        headView = (ImageView)findViewById(R.id.my_head);
        locationButton = (ImageButton)findViewById(R.id.btn_follow_up_location);
        nameView = (TextView)findViewById(R.id.tv_name);
        timeView = (TextView)findViewById(R.id.tv_time);
        contentEdit = (EditText)findViewById(R.id.edt_word);
        typeView = (TextView)findViewById(R.id.follow_up_type);
        rankView = (TextView)findViewById(R.id.task_custom_rank);
        locationView = (TextView)findViewById(R.id.tv_follow_up_location);
        contentLayout = (LinearLayout)findViewById(R.id.linear);
        // Giving the container focus at start keeps the initial focus away from contentEdit.
        contentLayout.setFocusable(true);
        contentLayout.setFocusableInTouchMode(true);
        contentLayout.requestFocus();
        imageLayout = (LinearLayout)findViewById(R.id.imagelayout);
        titleBar = (TitleBar)findViewById(R.id.follow_up_detail_titlebar);
        // The actions are compared with ==, so only the exact string objects match, not merely
        // equal text.
        if(getIntent().getAction() == messageDetailAction || getIntent().getAction() == attendDetailAction || getIntent().getAction() == commentAction)
        {
            titleBar.setDisplayName("日常跟进详情", null, "关注", Style.NO_ACTION, new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    switch (v.getId())
                    {
                        case R.id.title_btn_left:
                            setOutAnim(true);
                            finish();
                            break;
                        case R.id.title_tv_right:
                            // The button is disabled before the request so repeated taps cannot
                            // send overlapping follow or unfollow calls; the follow listeners
                            // receive the view and the record.
                            if (trackRecord.isFollow())
                            {
                                rightTitleView.setEnabled(false);
                                cancelAttend(rightTitleView, trackRecord);
                            }
                            else
                            {
                                rightTitleView.setEnabled(false);
                                addAttend(rightTitleView, trackRecord);
                            }
                            break;
                    }
                }
            });
            // The right title view is looked up only after setDisplayName, and its button starts
            // hidden.
            rightTitleView = (TextView)findViewById(R.id.title_tv_right);
            titleBar.setRightButtonVisibility(false);
        }
        else
        {
            titleBar.setDisplayName("日常跟进详情", null, null, Style.NO_ACTION, new OnClickListener()
            {
                
                @Override
                public void onClick(View v)
                {
                    switch (v.getId())
                    {
                        case R.id.title_btn_left:
                            setOutAnim(true);
                            finish();
                            break;
                        default:
                            break;
                    }
                }
            });
        }
        // The content field is shown for reading only.
        contentEdit.setEnabled(false);
        if (getIntent().getAction() == commentAction)
        {
            loadCommentDetail();
        }
        else
        {
            loadDetail();
        }
    }
    
    final void loadDetail()
    {
        // A missing "id" extra gives 0, and that 0 is sent as the record id.
        followUpId = getIntent().getLongExtra("id", 0);
        GetFollowUpDetailRequestBean requestBean = new GetFollowUpDetailRequestBean();
        requestBean.setId(followUpId);
        // The result is parsed as GetFollowUpDetailResultBean and handled by
        // FollowUpDetailLoadListener.
        okHttpClient.requestPost(GetFollowUpDetailResultBean.class, requestBean, new FollowUpDetailLoadListener(this),
                null);
    }
    
    private void loadCommentDetail()
    {
        followUpId = getIntent().getLongExtra("id", 0);
        GetFollowUpDetailForCommentRequestBean requestBean = new GetFollowUpDetailForCommentRequestBean();
        requestBean.setId(followUpId);
        // Same result type as loadDetail, but a different request bean and a different listener
        // handle the comment entry path.
        okHttpClient.requestPost(GetFollowUpDetailResultBean.class, requestBean, new FollowUpDetailSecondaryLoadListener(this),
                null);
    }
    
    final void submitEvaluate(String content)
    {
        // ProgressDialog.show already displays the dialog. It cannot be cancelled, so it stays up
        // until CommentPublishListener dismisses it.
        progressDialog = ProgressDialog.show(FollowUpDetailActivity.this, null, "正在提交，请稍等...", false, false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
        TrackEvaluateRequest requestBean = new TrackEvaluateRequest();
        requestBean.setEvaluateContent(content);
        // The record id is sent as a string; an "id" extra of 42 becomes "42".
        requestBean.setTrackRecordingId(getIntent().getLongExtra("id", 0) + "");
        okHttpClient.requestPost(JsonBean.class, requestBean, new CommentPublishListener(this),
                null);
    }
  
    @Override
    public void onClick(View v)
    {
    }
    
    public void addImage(String path)
    {
        // Each thumbnail is a square a quarter of the layout's width, so an 800 px wide layout
        // gives 200 px squares with a 10 px padding on every side. Before layout, getWidth()
        // returns 0 and the square has zero size.
        final int size = imageLayout.getWidth() / 4;
        ImageView img = new ImageView(this);
        LayoutParams params = new LayoutParams(size, size);
        img.setPadding(10, 10, 10, 10);
        img.setLayoutParams(params);
        img.setScaleType(ScaleType.CENTER_CROP);
        // An empty path shows the default head image instead of a network load.
        if (!TextUtils.isEmpty(path))
        {
            String headImageUrl = XiaoYiDaApplication.getInstance().getFileUrl(path);
            ImageLoader.getInstance().displayImage(headImageUrl, img, imageOptions);
        }
        else
        {
            img.setImageResource(R.drawable.def_head_rec);
        }
        imageLayout.addView(img);
        // The viewer index is the size of imagePaths at the moment of this call, not the number of
        // thumbnails already added.
        final int position = imagePaths.size();
        img.setOnClickListener(new OnClickListener()
        {
            
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(FollowUpDetailActivity.this, ImageListShowActivity.class);
                it.putExtra("position", position);
                it.putStringArrayListExtra("photopaths", imagePaths);
                it.putExtra("canedit", false);
                it.putExtra("from", "apply");
                setOutAnim(false);
                startActivity(it);
            }
        });
    }
    
    @Override
    public void onTaskResult(TaskResult result)
    {
    }
    
    protected void cancelAttend(TextView v, TrackRecordInfo o)
    {
        long id = getIntent().getLongExtra("id", 0);
        // The "followTrack" type and the intent's record id identify the item to unfollow;
        // addAttend sends the same pair to follow it.
        CancelAttendRequestBean bean = new CancelAttendRequestBean("followTrack", id);
        okHttpClient.requestPost(JsonBean.class, bean, new UnfollowResponseListener(this, v, o), null);
    }
    
    protected void addAttend(TextView v, TrackRecordInfo o)
    {
        long id = getIntent().getLongExtra("id", 0);
        AddAttendRequestBean bean = new AddAttendRequestBean("followTrack", id);
        okHttpClient.requestPost(JsonBean.class, bean, new FollowResponseListener(this, v, o), null);
    }
}
