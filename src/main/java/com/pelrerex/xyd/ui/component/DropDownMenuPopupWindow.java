/*
 * Shows a list of strings in a popup under an anchor view and reports which entry was tapped. The
 * constructor inflates the list layout and sets full width, content height, the fade animation,
 * focus and dismissal on outside touch. initDropView must run next, with the anchor and the data,
 * because show, checkItem and the click handler all use the adapter, anchor and list it stores. A
 * tap marks the row in the adapter, then after 200 ms passes the position and its string to the
 * listener and dismisses the popup.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.ChooseCompanySizeAdapter;

import java.util.ArrayList;

/**
 * @ClassName: DropDownMenuPopupWindow
 * @Description: 下拉菜单弹窗
 */
public class DropDownMenuPopupWindow extends PopupWindow {

    ListView listView;
    ChooseCompanySizeAdapter adapter;
    OnItemChooseListener onItemChooseListener;

    private Activity context;
    private View dropView;
    /**
     * This is the same list given to the adapter, so a list position from a click or from
     * checkItem indexes both.
     */
    ArrayList<String> datas;

    public void setOnItemChooseListener(OnItemChooseListener onItemChooseListener) {
        this.onItemChooseListener = onItemChooseListener;
    }

    public DropDownMenuPopupWindow(Activity context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.simplelist_layout, null);
        setContentView(view);
        // 设置宽、高
        setWidth(ViewGroup.LayoutParams.FILL_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        update();
        listView = (ListView) view.findViewById(R.id.id_list_dir);
        // 设置显示、消失动画
        setAnimationStyle(R.style.AnimationFade);
        setFocusable(true);
        setOutsideTouchable(true);
        // The empty BitmapDrawable gives the popup a background, which older platform versions
        // need before outside touches or the back key will dismiss it.
        setBackgroundDrawable(new BitmapDrawable());
    }

    public void backgroundAlpha(float bgAlpha) {
    }

    public void initDropView(View dropView, ArrayList<String> datas) {
        adapter = new ChooseCompanySizeAdapter(context, datas);
        listView.setAdapter(adapter);
        this.dropView = dropView;
        this.datas = datas;
        // Replaces any earlier click handler, so calling initDropView again rebinds the popup to
        // the new list and anchor.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                //保存选中项
                adapter.selectPosition(position);
                //延时关闭
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The listener is read when the delayed task runs, so one set during the
                        // 200 ms wait still receives the choice.
                        if (onItemChooseListener != null) {
                            //回调执行
                            onItemChooseListener.onItemChoose(position, DropDownMenuPopupWindow.this.datas.get(position));
                        }
                        //关闭弹窗
                        dismiss();
                    }
                }, 200);
                //弹窗关闭
                backgroundAlpha(1.0f);
            }
        });
        //监听弹窗关闭
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
    }

    /**
     * 弹窗选中行
     *
     * @param position
     */
    public void checkItem(int position) {
        // Looks up the string at the position and selects the row by value. The position must be
        // within datas, and initDropView must have run first or the adapter is null.
        adapter.selectByValue(datas.get(position));
    }

    /**
     * 基于下面view显示
     */
    public void show() {
        // The popup's top-left corner is placed at the anchor's bottom-left corner, with no
        // offset.
        super.showAsDropDown(dropView, 0, 0);
        backgroundAlpha(0.7f);
    }

    /**
     * @ClassName: DropDownMenuPopupWindow.java
     * @Description: 选中回调
     */
    public interface OnItemChooseListener {
        /**
         * position is the 0-based row index, and value is the string at that index in datas.
         */
        void onItemChoose(int position, String value);
    }
}
