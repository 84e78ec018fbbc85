/*
 * Lists customer follow-up messages in pages and reloads the first page on every onResume.
 * requestList posts a page request whose reply goes to MessageCustomListCallback together with the
 * page number, and updateList draws messages and compares the count with totalCount.
 * deleteSelected sends the ids checked in the adapter as one delete request while a blocking
 * dialog is shown. setReadState posts the read state of a single message.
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
import com.pelrerex.xyd.bean.request.MessageCustomListItemRequestBean;
import com.pelrerex.xyd.bean.request.SetMessageReadStateRequestBean;
import com.pelrerex.xyd.bean.result.MessageListItemResultBean;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.maxwin.view.XListView;

public class MessageCustomFragment extends MessageFragment implements View.OnClickListener, TaskCallback, XListView.IXListViewListener {

    private int pageNumber = 1;
    private final int pageSize = 15;
    private BaseFragment.MyHandler<MessageCustomFragment> handler;

    LoadingController loadingController;

    /**
     * Created only when updateList receives its first non-empty result; deleteSelected and
     * onRefresh handle the null case.
     */
    private MessageListAdapter adapter;

    /**
     * Created in onCreate and given to MessageListAdapter; its size decides the empty state, the
     * end-of-list check and the next page.
     */
    List<MessageInfo> messages;
    List<MessageInfo> pendingMessages;
    /**
     * Total number of follow-up messages; reaching it in messages switches load-more off.
     */
    long totalCount;

    XListView listView;

    /**
     * Dialog that deleteSelected opens while sending a delete request.
     */
    ProgressDialog progressDialog;
    /**
     * Ids read from the adapter's "msgIds" entry for the last delete request.
     */
    private String msgIds;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handler = new BaseFragment.MyHandler<MessageCustomFragment>(this);
        messages = new ArrayList<MessageInfo>();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Fetching page 1 on each resume keeps the list current after the user comes back to it.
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
        // No adapter, a null bundle, and a null or empty id string all lead to the same "无选择项"
        // toast, with no request sent.
        if (adapter == null) {
            ToastUtil.show(getActivity(), "无选择项");
        } else {
            Bundle bundle = adapter.getSelectedMsgIds();
            if (bundle == null) {
                ToastUtil.show(getActivity(), "无选择项");
            } else {
                msgIds = bundle.getString("msgIds");
                if(TextUtils.isEmpty(msgIds)){
                    ToastUtil.show(getActivity(), "无选择项");
                } else {
                    // The dialog ignores both the back key and outside touches, so only code can
                    // close it.
                    progressDialog = ProgressDialog.show(getActivity(), null, "正在删除，请稍等...", false, false);
                    progressDialog.setCancelable(false);
                    progressDialog.setCanceledOnTouchOutside(false);
                    DeleteMessageRequestBean requestBean = new DeleteMessageRequestBean(msgIds);
                    // MessageCustomDeleteCallback handles the delete reply.
                    okHttpClient.requestPost(JsonBean.class, requestBean, new MessageCustomDeleteCallback(this), null);
                }
            }
            
        }
    }
    
    
    

    /** 绑定界面控件 */
    private void bindViews(View v) {
        loadingController = (LoadingController) v.findViewById(R.id.message_list_loading);
        listView = (XListView) v.findViewById(R.id.lv_message);
        listView.setPullLoadEnable(true);
        listView.setOnItemClickListener(new MessageCustomItemClickListener(this));
    }
    
    /**
     * Sends the read state for one message id; the reply goes to MessageCustomToastCallback.
     */
    protected void setReadState(long id) {
        SetMessageReadStateRequestBean requestBean = new SetMessageReadStateRequestBean(id);
        okHttpClient.requestPost(JsonBean.class, requestBean, new MessageCustomToastCallback(this), null);
    }

    /** 请求客户跟进消息列表 */
    private void requestList(int pageNumber) {
        MessageCustomListItemRequestBean requestBean = new MessageCustomListItemRequestBean(pageNumber, pageSize);
        // The page number is passed to the callback so that the reply can be tied to its page.
        okHttpClient.requestPost(MessageListItemResultBean.class, requestBean, new MessageCustomListCallback(this, pageNumber), null);
    }

    /**
     * Draws messages after each page. With 15 of 16 loaded, load-more stays on; at 16 of 16 it
     * turns off and noMore is shown. The adapter and the XListView listener are set only on the
     * first non-empty result, and an empty list shows the no-data text.
     */
    public void updateList() {
        if (messages.size() != 0) {
            loadingController.success();
            if (adapter == null) {
                adapter = new MessageListAdapter(MessageCustomFragment.this.getActivity(), messages);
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
            loadingController.noData("还没有任何客户跟进消息哦^_^!");
        }
    }

    /**
     * Stops the refresh and load-more animations and sets the refresh time label to "刚刚".
     */
    private void finishRefresh() {
        listView.stopRefresh();
        listView.stopLoadMore();
        listView.setRefreshTime("刚刚");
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
            // The selection is cleared so that checked items do not survive the reload.
            adapter.clearSelection();
        }
        pageNumber = 1;
        requestList(pageNumber);
    }

    @Override
    public void onLoadMore() {
        // The next page follows from the messages already loaded.
        pageNumber = messages.size() / pageSize + 1;
        // With 60 messages loaded, this requests 60 / 15 + 1 = 5; with 16 loaded, it requests 16 /
        // 15 + 1 = 2.
        requestList(pageNumber);
    }

}
