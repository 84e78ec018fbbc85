/*
 * Shows a horizontally scrolling row of tabs, each an icon with a text label, and tracks which tab
 * is selected. Callers add tabs with addNavChild, then call finishAdd once to spread them over a
 * given width and apply the selected or normal colours and icons; reset clears the tabs before
 * reloading. Each tab's index is stored as its view tag and also indexes mImgStates, which holds
 * that tab's two icon resources. Tapping a tab calls setSelected, which restyles only the old and
 * new tabs and may notify the OnNavTabSelectListener.
 */
package com.pelrerex.xyd.ui.component;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.Config;

import java.util.ArrayList;

/** 底部tab */
public class BottomTabBar extends ElasticHScrollView {

  /**
   * Holds the tab views in the order they were added.
   */
  private LinearLayout mNavLayout;

  private Context mContext;

  /**
   * True until finishAdd has run; reset sets it back so finishAdd can run again.
   */
  private boolean mFinishAdd = true;
  /** 当前选中的索引 */
  private int mCurSelected = 0;

  /** 选中时的背景 */
  private int mSelectedBgRes = R.drawable.transparent;

  /**
   * Icon resources for one tab; its position in the list matches the tab's child index.
   */
  class ImgState {
    private int normalStateRes;
    private int focusStateRes;
  }

  private ArrayList<ImgState> mImgStates = new ArrayList<ImgState>();

  private Rect mBgDrawablePadding = new Rect();
  /** 是否显示索引图片 */
  private boolean mShowIndexImg = true;

  public BottomTabBar(Context context) {
    super(context);
    init();
  }

  public BottomTabBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  /**
   * 设置被选中的标签项目索引数
   */
  public void setCurSelected(int index) {
    // Only stores the index. The views are restyled by the next finishAdd, and setSelected returns
    // early if it is asked for this same index.
    mCurSelected = index;
  }

  public LinearLayout getmNavLayout() {
    return mNavLayout;
  }

  private void init() {

    mContext = getContext();

    // Inflated without a parent and added as the single child of this scroll view.
    mNavLayout = (LinearLayout) LinearLayout.inflate(mContext, R.layout.component_bottombar_layout,
        null);

    addView(mNavLayout);
  }

  private void addNavChildView(View v) {

    mNavLayout.addView(v);
    // The tag is the new child's index, for example 0 for the first tab, and the click handler
    // passes it to setSelected.
    v.setTag(mNavLayout.getChildCount() - 1);
    v.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        setSelected((Integer)v.getTag(), true);
      }
    });
  }

  private ImageView imageView;

  /**
   * 添加底部导航标签项
   * 
   * @param title 标签文字
   * @param position 资源id
   * @param normalStateRes 标签正常状态时候的的资源id图片
   * @param focusStateRes 标签焦点状态时候的的资源id图片
   */
  public void addNavChild(String title, int position, int normalStateRes, int focusStateRes) {

    View ll_content = LinearLayout.inflate(mContext, R.layout.component_bottombar_layout_item, null);
    imageView = (ImageView) ll_content.findViewById(R.id.bottombar_image);
    imageView.setImageResource(normalStateRes);
    TextView bottombar_text = (TextView) ll_content.findViewById(R.id.bottombar_text);
    bottombar_text.setText(title);
    ImgState imgState = new ImgState();
    imgState.normalStateRes = normalStateRes;
    imgState.focusStateRes = focusStateRes;
    mImgStates.add(imgState);
    // The initial width is a fifth of Config.EXACT_SCREEN_WIDTH; finishAdd may replace it.
    ll_content.setLayoutParams(new FrameLayout.LayoutParams(Config.EXACT_SCREEN_WIDTH / 5, LayoutParams.WRAP_CONTENT));
    addNavChildView(ll_content);
  }

  /*
   * 完成增加视图再调用，均分标签宽度
   */
  public void finishAdd(int containerWidth, int selectedBgRes) {
    if (mFinishAdd) {

      // A zero selectedBgRes keeps the current background resource.
      if (selectedBgRes != 0) {
        mSelectedBgRes = selectedBgRes;
      }
      mFinishAdd = false;
      // Stretching runs only when there are tabs and either the bar has no layout yet (getRight()
      // is 0) or the last tab ends before the bar's right edge.
      int childCount = mNavLayout.getChildCount();
      /** 如果没有内容，或者宽度已经填满，就不拉伸 */
      if (childCount != 0 && (getRight() == 0 || getNavChildView(childCount - 1).getRight() < getRight())) {
        // Each tab gets an equal share of containerWidth; for example, 1080 over 4 tabs gives 270
        // pixels, and integer division drops any remainder.
        for (int i = 0; i < childCount; i++) {
          View child = getNavChildView(i);
          LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(containerWidth / childCount, LayoutParams.MATCH_PARENT);
          child.setLayoutParams(params);

          TextView bottombar_text = (TextView) child.findViewById(R.id.bottombar_text);
          ImageView bottombar_image = (ImageView) child.findViewById(R.id.bottombar_image);
          if (mCurSelected == i) {
            // 选中时的文字颜色和图片
            bottombar_text.setTextColor(mFocusTextColer);
            bottombar_image.setImageResource(mImgStates.get(i).focusStateRes);
          } else {
            bottombar_text.setTextColor(mNormalTextColor);
            bottombar_image.setImageResource(mImgStates.get(i).normalStateRes);
          }

          // 去掉最后一项文字的复合图片
          if (i == childCount - 1) {
            bottombar_text.setCompoundDrawables(null, null, null, null);
          }

        }
      }
    }
  }

  /**
   * 设置被选中的标签，可选择是否回调监听
   */
  public void setSelected(int position, boolean callbackListener) {
    // For the same index nothing changes and no callback fires.
    if (mCurSelected == position) {
      return;
    }

    // Only the new and old tabs are restyled. The listener's onTabChanged fires once, while the
    // new tab is styled, and only when callbackListener is true.
    int oldPosition = mCurSelected;
    mCurSelected = position;
    for (int i = 0; i < mNavLayout.getChildCount(); i++) {
      View child = mNavLayout.getChildAt(i);
      TextView bottombar_text = (TextView) child.findViewById(R.id.bottombar_text);
      ImageView bottombar_image = (ImageView) child.findViewById(R.id.bottombar_image);
      if (i == position) {
        // 选中时的文字颜色和图片
        bottombar_text.setTextColor(mFocusTextColer);
        bottombar_image.setImageResource(mImgStates.get(i).focusStateRes);
        if (callbackListener && mOnNavTabBarSelectListener != null) {
          mOnNavTabBarSelectListener.onTabChanged(oldPosition, mCurSelected);
        }

      } else if (i == oldPosition) {
        // 取消选中时的文字颜色和图片
        bottombar_text.setTextColor(mNormalTextColor);
        bottombar_image.setImageResource(mImgStates.get(i).normalStateRes);
      }
    }
  }
  
  /**
   * Styles the first tab as selected without changing mCurSelected, and it needs at least one tab.
   */
  public void initSelect(){
    View child = mNavLayout.getChildAt(0);
    TextView bottombar_text = (TextView) child.findViewById(R.id.bottombar_text);
    ImageView bottombar_image = (ImageView) child.findViewById(R.id.bottombar_image);
    bottombar_text.setTextColor(mFocusTextColer);
    bottombar_image.setImageResource(mImgStates.get(0).focusStateRes);
  }

  /**
   * Opaque ARGB text colours, used until setTextState replaces them.
   */
  private int mNormalTextColor = 0xFF949494;

  private int mFocusTextColer = 0xFF5959EB;

  public void setTextState(int normalTextColor, int focusTextColer) {
    mNormalTextColor = normalTextColor;
    mFocusTextColer = focusTextColer;
  }

  /**
   * 获取当前选中的标签的位置
   */
  public int getCurrentSelectedPosition() {
    return mCurSelected;
  }

  public View getNavChildView(int index) {
    // Out-of-range indexes return null rather than throwing.
    if (index < 0 || index >= mNavLayout.getChildCount()) {
      return null;
    }
    return mNavLayout.getChildAt(index);
  }

  /*
   * 当重新载入标签数据时应调用reset
   */
  public void reset() {
    // Lets finishAdd run again. Existing children and image states are removed.
    mFinishAdd = true;
    // The selected index is kept, so the next finishAdd styles the same position as selected.
    mNavLayout.removeAllViews();
    mImgStates.clear();
  }

  private OnNavTabSelectListener mOnNavTabBarSelectListener;

  public void setOnNavTabSelectedListener(OnNavTabSelectListener listener) {
    mOnNavTabBarSelectListener = listener;
  }

  public interface OnNavTabSelectListener {
    /**
     * @param position 标签的位置
     */
    public void onTabSelected(int position);

    public void onTabChanged(int oldPos, int newPos);
  }

  public boolean isShowIndexImg() {
    return mShowIndexImg;
  }

  public void setShowIndexImg(boolean showIndexImg) {
    mShowIndexImg = showIndexImg;
  }

}
