/*
 * Supplies EssayItemInfo rows to a list view, inflating adapter_log_list_item only for new rows
 * and letting EssayItemHolder fill each row from its item. Each bind attaches a new
 * EssayAttachmentClickListener built from this adapter and the row's item. getFileUrls turns a
 * list of attachments into URL strings through the application singleton.
 */
package com.pelrerex.xyd.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.Attachments;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.ui.holder.EssayItemHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 日志列表适配器
 */
public class LogListAdapter extends BaseAdapter {

    Context context;
    private List<EssayItemInfo> items;

    private boolean selectable = false;

    public LogListAdapter(Context context, List<EssayItemInfo> data) {
        this.context = context;
        this.items = data;
    }

    /**
     * Only the list reference is replaced; the view shows the new items after the caller runs
     * notifyDataSetChanged.
     */
    public void setItems(List<EssayItemInfo> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so an id names a slot in the list and not a particular item.
        return position;
    }


    /**
     * 解析拿到所有附件的网络路径
     */
    public ArrayList<String> getFileUrls(ArrayList<Attachments> netUrls){
        // The result keeps the input's order and size, and an empty input gives an empty list. The
        // trailing + "" turns the returned value into a String, so a null URL becomes the text
        // "null".
        final ArrayList<String> urlsList = new ArrayList<String>();
        int size = netUrls.size();
        Attachments attachments;
        for (int i=0;i<size;i++){
            attachments = netUrls.get(i);
            urlsList.add(XiaoYiDaApplication.getInstance().getFileUrl(attachments.getAttachmentId() + "") + "");
        }
        return urlsList;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        final EssayItemInfo mItem = items.get(position);

        EssayItemHolder mHolder = null;
        // Only a new view gets a holder and setNoDivider(true); a recycled view reuses the holder
        // saved in its tag.
        if (convertView == null) {


            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_log_list_item, null);
            mHolder = new EssayItemHolder(convertView,context);
            mHolder.setNoDivider(true);
            convertView.setTag(mHolder);
        } else {
            mHolder = (EssayItemHolder) convertView.getTag();

        }

        mHolder.init(mItem);
        // The listener is replaced on every bind, so a recycled row acts on its current item and
        // not on the one it showed before.
        mHolder.setOnImageChooseListener(new EssayAttachmentClickListener(this, mItem));
        return convertView;
    }


}
