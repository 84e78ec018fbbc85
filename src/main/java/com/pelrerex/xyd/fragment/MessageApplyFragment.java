/*
 * Shows a paged list of application messages that is reloaded from page 1 each time the fragment
 * resumes. requestList sends a page request and gives MessageApplyListCallback the page number,
 * and updateList then renders messages against totalCount. deleteSelected turns the adapter's
 * checked ids into a single delete request shown behind a non-cancelable dialog. setReadState
 * reports a single message as read.
 */
package com.pelrerex.xyd.fragment;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.MessageListAdapter;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.MessageInfo;
import com.pelrerex.xyd.bean.request.DeleteMessageRequestBean;
import com.pelrerex.xyd.bean.request.MessageApplyListItemRequestBean;
import com.pelrerex.xyd.bean.request.SetMessageReadStateRequestBean;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class MessageApplyFragment extends MessageFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {

    private int pageNumber = 1;
    private final int pageSize = 15;
    private BaseFragment.MyHandler<MessageApplyFragment> handler;

    LoadingController loadingController;

    /**
     * Null until updateList sees the first non-empty result; deleteSelected and onRefresh both
     * check for that.
     */
    private MessageListAdapter adapter;

    /**
     * Created in onCreate and shared with MessageListAdapter; its size gives the empty state, the
     * end-of-list test and the next page.
     */
    List<MessageInfo> messages;
    /**
     * Total number of application messages; load-more is disabled once messages reaches it.
     */
    long totalCount;

    XListView listView;

    /**
     * Dialog that deleteSelected opens when a delete request is sent.
     */
    ProgressDialog progressDialog;
    /**
     * Ids from the adapter's "msgIds" entry, kept from the last delete request.
     */
    private String msgIds;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new BaseFragment.MyHandler<MessageApplyFragment>(this);
        messages = new ArrayList<MessageInfo>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads the first page, so the list is current whenever the fragment comes
        // back into view.
        this.onRefresh();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.activity_message_list, container, false);
        bindViews(v);
        return v;
    }

    @Override
    public void deleteSelected() {
        if (adapter == null) {
            ToastUtil.show(getActivity(), "无选择项");
        } else {
            // The ids come from the "msgIds" entry of the adapter's bundle; a null or empty string
            // gets the no-selection toast and no request is sent.
            msgIds = adapter.getSelectedMsgIds().getString("msgIds");
            if(TextUtils.isEmpty(msgIds)){
                ToastUtil.show(getActivity(), "无选择项");
            } else {
                // Back and outside touches are both disabled, so the dialog can only be closed
                // from code.
                progressDialog = ProgressDialog.show(getActivity(), null, "正在删除，请稍等...", false, false);
                progressDialog.setCancelable(false);
                progressDialog.setCanceledOnTouchOutside(false);
                DeleteMessageRequestBean requestBean = new DeleteMessageRequestBean(msgIds);
                // MessageApplyDeleteCallback handles the delete reply.
                okHttpClient.requestPost(JsonBean.class, requestBean, new MessageApplyDeleteCallback(this), null);
            }
        }
    }
    
    
    /** 绑定界面控件 */
    private void bindViews(View v) {
        loadingController = (LoadingController) v.findViewById(R.id.message_list_loading);
        listView = (XListView) v.findViewById(R.id.lv_message);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new MessageApplyItemClickListener(this));
    }
    
    /**
     * Posts a read flag for one message id, with the reply going to MessageApplyToastCallback.
     */
    protected void setReadState(long id) {
        SetMessageReadStateRequestBean requestBean = new SetMessageReadStateRequestBean(id);
        okHttpClient.requestPost(JsonBean.class, requestBean, new MessageApplyToastCallback(this), null);
    }

    /** 请求申请消息列表 */
    private void requestList(int pageNumber) {
        MessageApplyListItemRequestBean requestBean = new MessageApplyListItemRequestBean(pageNumber, pageSize);
        // The callback is given the page number so that it knows which page the reply belongs to.
        okHttpClient.requestPost(MessageListItemResultBean.class, requestBean, new MessageApplyListCallback(this, pageNumber), null);
    }

    /**
     * Renders messages after each page. With 30 of 31 loaded, load-more stays enabled; at 31 of 31
     * it is disabled and noMore is shown. The adapter and the XListView listener are set only on
     * the first non-empty result; an empty list updates any existing adapter and shows the no-data
     * text.
     */
    public void updateList() {
        if (messages.size() != 0) {
            loadingController.success();
            if (adapter == null) {
                adapter = new MessageListAdapter(MessageApplyFragment.this.getActivity(), messages);
                listView.setAdapter(adapter);
                listView.setXListViewListener(this);
            } else {
                adapter.notifyDataSetChanged();
            }
            if (messages.size() == this.totalCount) {
                listView.setPullLoadEnable(false);
                listView.noMore();
            } else {
                listView.setPullLoadEnable(true);
            }
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            loadingController.noData("还没有任何申请消息哦^_^!");
        }
    }

    /**
     * Stops both the pull-to-refresh header and the load-more footer.
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onTaskResult(TaskResult event) {

    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
        if (adapter != null) {
            // Any checked items are cleared before page 1 is fetched again.
            adapter.clearSelection();
        }
        pageNumber = 1;
        requestList(pageNumber);
    }

    @Override
    public void onLoadMore() {
        // The next page follows from the messages already loaded, so a page that did not arrive is
        // requested again.
        pageNumber = messages.size() / pageSize + 1;
        // With 15 messages loaded, this asks for 15 / 15 + 1 = 2; with 8 loaded, it asks for 8 /
        // 15 + 1 = 1 again.
        requestList(pageNumber);
    }

}
