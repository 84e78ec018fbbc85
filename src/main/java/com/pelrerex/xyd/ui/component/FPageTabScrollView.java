/*
 * Builds a horizontally scrolling row of text tabs and keeps exactly one highlighted. Tabs come
 * from a DiaryTypeItemInfo list through addTabsToList or from strings through initTabList. For
 * each entry, the item view is inflated, a holder with its label and indicator is appended to
 * tabViews, and a 1-pixel grey separator is added between entries. A click runs changeToTab, which
 * clears the highlight at lastPosition and sets it on the new index, then tells the
 * OnTabChangeListener. The nested OnPageChangeListener calls changeToTab when a page is selected,
 * so a pager can move the highlight. Each build method adds its row as this scroll view's child,
 * and HorizontalScrollView accepts one direct child only.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明(注意：所有数字全部是从0开始)
 */
public class FPageTabScrollView extends HorizontalScrollView {

    /**
     * Row filled by addTabToList and attached only by addTabsToList; initTabList builds and
     * attaches its own row instead.
     */
    LinearLayout linearLayout;

    private LayoutInflater layoutInf;

    private ArrayList<TabMenuViewHolder> tabViews;

    /**
     * Index into tabViews. It changes only through changeToTab, from a tab click or a page
     * selection.
     */
    private int lastPosition = 0;//最后一个被选中的位置，点击时更新

    private Context context;

    /**
     * Only this constructor also paints the scroll view itself white; the other two only make the
     * row white.
     */
    public FPageTabScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.WHITE);
        this.context = context;
        layoutInf = LayoutInflater.from(context);
        tabViews = new ArrayList<TabMenuViewHolder>();
        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setBackgroundColor(getResources().getColor(R.color.white));
    }

    public FPageTabScrollView(Context context) {
        super(context);
        this.context = context;
        layoutInf = LayoutInflater.from(context);
        tabViews = new ArrayList<TabMenuViewHolder>();
        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setBackgroundColor(Color.WHITE);
    }

    public FPageTabScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        layoutInf = LayoutInflater.from(context);
        tabViews = new ArrayList<TabMenuViewHolder>();
        linearLayout = new LinearLayout(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
        linearLayout.setLayoutParams(params);
        linearLayout.setBackgroundColor(Color.WHITE);
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void addTabToList(DiaryTypeItemInfo itemData) {
        final TabMenuViewHolder holder = new TabMenuViewHolder();
        View view = layoutInf.inflate(R.layout.fpage_note_type_item, null);
        holder.tvContent = (TextView) view.findViewById(R.id.tv_fpage_notetab_content);
        holder.divider = (View) view.findViewById(R.id.div_fpage_notetab);
        holder.tvContent.setText(itemData.getSenceName());
        // Taken before the add, so it equals the holder's index in tabViews: with two tabs already
        // present, the new tab gets 2.
        holder.position = tabViews.size();
        tabViews.add(holder);
        linearLayout.addView(view);
        // A final copy, so the click handler keeps this tab's own index.
        final int position = holder.position;
        view.setOnClickListener(new OnClickListener() {
            public void onClick(View v) {
                changeToTab(position);
                if (onTabChangeListener != null){
                    onTabChangeListener.onTabChanged(position);
                }
            }
        });
    }

    public void addTabsToList(List<DiaryTypeItemInfo> itemDatas) {
        int i = 0;
        for (DiaryTypeItemInfo nextItem : itemDatas) {
            addTabToList(nextItem);
            //最后一个不增加分割线
            if (i < itemDatas.size() - 1) {
                View divider = new View(context);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                // Margins are in pixels, so the separator is 20 px shorter at the top and at the
                // bottom than the row.
                params.setMargins(0, 20, 0, 20);
                divider.setBackgroundColor(Color.rgb(201, 201, 201));
                divider.setLayoutParams(params);
                linearLayout.addView(divider);
            }
            i++;
        }
        //默认选中第一项
        setTabChecked(true, 0);
        // The row is attached only after all tabs and separators are in it.
        addView(linearLayout);
    }


    /**
     * Holders made here leave position unset; the click handler uses the counter i, which always
     * equals j.
     */
    public void initTabList(String[] contents) {
        int i = 0;
        LinearLayout layout = new LinearLayout(context);
        layout.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setLayoutParams(params);
        for (int j = 0; j < contents.length; j++) {
            final TabMenuViewHolder holder = new TabMenuViewHolder();
            View view = layoutInf.inflate(R.layout.fpage_note_type_item, null);
            holder.tvContent = (TextView) view.findViewById(R.id.tv_fpage_notetab_content);
            holder.divider = (View) view.findViewById(R.id.div_fpage_notetab);
            holder.tvContent.setText(contents[j]);
            tabViews.add(holder);
            final int position = i;
            view.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    changeToTab(position);
                    if (onTabChangeListener != null){
                        onTabChangeListener.onTabChanged(position);
                    }
                }
            });
            i++;
            layout.addView(view);
            //最后一个不增加分割线
            if (j < contents.length - 1) {
                ImageView divider = new ImageView(context);
                LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(1, LinearLayout.LayoutParams.MATCH_PARENT);
                dividerParams.setMargins(0, 20, 0, 20);
                divider.setBackgroundColor(Color.rgb(201, 201, 201));
                divider.setLayoutParams(dividerParams);
                layout.addView(divider);
            }

        }
        // A tab other than 0 recorded as selected loses its highlight before tab 0 is highlighted.
        if (lastPosition != 0) {
            setTabChecked(false, lastPosition);
        }
        setTabChecked(true, 0);
        addView(layout);
    }

    private void setTabChecked(boolean isChecked, int postion) {
        //如果Tab没有加载，这里直接不执行
        if (tabViews == null || tabViews.size() <= postion) return;
        TabMenuViewHolder holder = tabViews.get(postion);
        if (isChecked) {
            holder.tvContent.setTextColor(getResources().getColor(R.color.blue_4198f2));
            holder.divider.setVisibility(View.VISIBLE);
        } else {
            holder.tvContent.setTextColor(getResources().getColor(R.color.black_444444));
            // INVISIBLE rather than GONE keeps the indicator's space, so the tab does not change
            // size when it is deselected.
            holder.divider.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Clearing the old highlight first means that reselecting the current tab, such as 2 while
     * lastPosition is 2, leaves it highlighted.
     */
    public void changeToTab(int position) {
        setTabChecked(false, lastPosition);
        setTabChecked(true, position);
        lastPosition = position;
    }

    private class TabMenuViewHolder {
        public TextView tvContent;
        public int position;  //在tabViews中的位置
        public View divider;
    }

    private OnPageChangeListener onPageChangeListner;

    public void setOnPageChangeListner(OnPageChangeListener onPageChangeListner) {
        this.onPageChangeListner = onPageChangeListner;
    }

    /**
     * A non-static inner class, so it is created from a tab view instance. It moves the highlight
     * but does not call onTabChangeListener, so page changes are not reported back as tab clicks.
     */
    public class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            changeToTab(position);
        }

    }

    /**
     * Called only for user clicks, after the highlight has already moved.
     */
    OnTabChangeListener onTabChangeListener;

    /**
     * 设置Tab切换监听者，当切换时会调用这个方法
     * @param l
     */
    public void setOnTabChangeListener(OnTabChangeListener l){
        onTabChangeListener = l;
    }

    /**
     * 监听Tab切换事件
     */
    public interface OnTabChangeListener{
        /**
         * newTabIndex is the 0-based index of the clicked tab in tabViews.
         */
        public void onTabChanged(int newTabIndex);
    }
}
