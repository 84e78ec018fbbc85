/*
 * Title bar widget like ScreenTitleBar, but with a second right caption and view references cached
 * in fields. The two-argument constructor reads five XML attributes. buildTitleBar then inflates
 * component_titlebar, stores its views and sets their visibility by style. It gives the left
 * button TitleBarBackListener, so a BACK bar finishes the Activity from bindActivity. Both
 * setDisplayName overloads and setOnClickListener later replace that default with one shared
 * listener on all five clickable views. setDisplayName resets the back icon for BACK and
 * NO_ACTION, which undoes the icon from setWhiteStyleTitleBar if it is called afterwards.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;

public class TitleBar extends FrameLayout {
    public static class Style {
        public static int MAIN = 0;

        public static int BACK = 1;

        public static int NO_ACTION = 2;
    }

    /**
     * Read by TitleBarBackListener. While it is null, back clicks do nothing.
     */
    Activity 			mBindActivity;

    private String 		mDisplayName;

    private String 		mLeftTv;

    private String 		mRightTv;

    private String 		mSecondRightTv;

    private int 		mStyle;

	/**
	 * Cached in buildTitleBar and fetched again by setDisplayName. The public rightBtn lets
	 * callers change the right image button directly.
	 */
	ImageButton 		leftBtn;
	public ImageButton 	rightBtn;

	/**
	 * buildTitleBar sets nameView only for MAIN, because the BACK and NO_ACTION branches declare a
	 * local variable with the same name. Either setDisplayName overload always sets it.
	 */
	TextView 			leftTv, rightTv,secondRightTv,nameView;
	/**
	 * Refers to the same view as rightTv (title_tv_right), but only setDisplayName assigns it, so
	 * it is null until one of the overloads runs.
	 */
	public TextView 	rightText;

	RelativeLayout		rl_titlebar;
    /**
     * Default left-button handler installed by buildTitleBar. It finishes the Activity only for a
     * left button whose tag is Style.BACK.
     */
    private OnClickListener mDefOnClickListener = new TitleBarBackListener(this);

    private OnClickListener mOnClickListener;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化各属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Attributes are read by their position in the TitleBar styleable array: 0 is the style
        // (MAIN when absent), 1 the title, 2 the left caption, 3 the right caption and 4 the
        // second right caption. All five are read before recycle.
        mStyle = ta.getInt(0, Style.MAIN);
        mDisplayName = ta.getString(1);
        mLeftTv = ta.getString(2);
        mRightTv = ta.getString(3);
        mSecondRightTv  = ta.getString(4);
        ta.recycle();
        
        buildTitleBar();
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void buildTitleBar() {
        // Inflating with a null parent and then calling addView makes the layout a child of this
        // frame, so the findViewById calls below resolve its ids.
        View view = inflate(getContext(), R.layout.component_titlebar, null);
        addView(view);

        leftBtn = (ImageButton) this.findViewById(R.id.title_btn_left);
        rightBtn = (ImageButton) this.findViewById(R.id.title_btn_right);
        leftTv = (TextView) this.findViewById(R.id.title_tv_left);
        rightTv = (TextView) this.findViewById(R.id.title_tv_right);
        secondRightTv = (TextView) this.findViewById(R.id.title_tv_second_right);
        rl_titlebar = (RelativeLayout)this.findViewById(R.id.rl_titlebar);
        // 主界面
        if (mStyle == Style.MAIN) {

            // MAIN fills in the title and all three captions and hides the right image button. The
            // left button keeps the layout's own settings.
            nameView = (TextView) this.findViewById(R.id.title_name);
            nameView.setText(mDisplayName);

            leftTv.setText(mLeftTv);
            rightTv.setText(mRightTv);
            secondRightTv.setText(mSecondRightTv);
            rightBtn.setVisibility(View.INVISIBLE);
            // 带返回键的界面
        } else if (mStyle == Style.BACK) {
            // BACK shows the back arrow. Its tag, set below, tells the default listener to finish
            // the bound Activity.
            leftBtn.setImageResource(R.drawable.ic_common_back);
            leftBtn.setVisibility(View.VISIBLE);
            TextView nameView = (TextView) this.findViewById(R.id.title_name);
            nameView.setText(mDisplayName);
            nameView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
            // 没有back键、里屏无动作
        } else if (mStyle == Style.NO_ACTION) {
            // NO_ACTION shows the left button without setting an image. Its tag is 2, not BACK, so
            // the default listener ignores clicks on it.
            TextView nameView = (TextView) this.findViewById(R.id.title_name);
            nameView.setText(mDisplayName);
            nameView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
            leftBtn.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.VISIBLE);
            secondRightTv.setVisibility(View.VISIBLE);
        }
        // 设置标题栏左一键监听器
        leftBtn.setTag(mStyle);

        // Only the left button gets a listener here. The other clickable views have none until
        // setOnClickListener or setDisplayName runs.
        leftBtn.setOnClickListener(mDefOnClickListener);
    }
    /**
     * Does nothing while nameView is null. After construction from XML, that is the case for BACK
     * and NO_ACTION until setDisplayName runs.
     */
    public void setTitle(String title) {
    	if (nameView!=null) {
    		nameView.setText(title);
    	}
    }
    /**
     * secondRightTv is assigned only in buildTitleBar, so this needs a bar created by the XML
     * constructor.
     */
    public void setSecondRightTv(String rightTv) {
		secondRightTv.setText(rightTv);
	}
    /**
     * Gives all five clickable views one listener and the current style as their tag, so the
     * listener must tell them apart by view id. This also replaces the default back handler on the
     * left button.
     */
    private void resetOnClickListener() {
        if (mStyle == Style.MAIN || mStyle == Style.BACK) {
        }
        leftBtn.setTag(mStyle);
        leftBtn.setOnClickListener(mOnClickListener);
        rightBtn.setTag(mStyle);
        rightBtn.setOnClickListener(mOnClickListener);
        leftTv.setTag(mStyle);
        leftTv.setOnClickListener(mOnClickListener);
        rightTv.setTag(mStyle);
        rightTv.setOnClickListener(mOnClickListener);
        secondRightTv.setTag(mStyle);
        secondRightTv.setOnClickListener(mOnClickListener);
    }

    /**
     * Rewrites the title, left and right captions and style, then sets visibility for that style
     * and installs the listener on all clickable views. The second right caption's text and
     * visibility stay as they were. Views that a branch does not touch keep their earlier
     * visibility. For example, MAIN hides both image buttons, but switching to BACK later only
     * changes the buttons.
     */
    public void setDisplayName(String displayName, String leftTextView, String rightTextView, int style,OnClickListener onClickListener) {
        mDisplayName = displayName;
        mStyle = style;
        nameView = (TextView) this.findViewById(R.id.title_name);
        nameView.setText(mDisplayName);
        mLeftTv = leftTextView;
        mStyle = style;
        TextView leftTvView = (TextView) this.findViewById(R.id.title_tv_left);
        leftTvView.setText(mLeftTv);
        mRightTv = rightTextView;
        mStyle = style;
        rightText = (TextView) this.findViewById(R.id.title_tv_right);
        rightText.setText(mRightTv);
        RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.rl_titlebar);
        
        leftBtn = (ImageButton) this.findViewById(R.id.title_btn_left);
        rightBtn = (ImageButton) this.findViewById(R.id.title_btn_right);
        if (mStyle == Style.MAIN) {
            leftBtn.setVisibility(View.INVISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
            leftTvView.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
        } else if (mStyle == Style.BACK) {
            leftBtn.setImageResource(R.drawable.ic_common_back);
            leftBtn.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
        } else if (mStyle == Style.NO_ACTION) {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageResource(R.drawable.ic_common_back);
            rightText.setVisibility(View.VISIBLE);
        }
        // Must be stored before resetOnClickListener runs, because that method reads the field.
        mOnClickListener = onClickListener;
        resetOnClickListener();
    }
    /**
     * Works like the five-argument overload and also sets the second right caption's text, showing
     * it in MAIN and NO_ACTION but leaving its visibility unchanged in BACK.
     */
    public void setDisplayName(String displayName, String leftTextView, String rightTextView, String secondRightTextView
    		, int style,OnClickListener onClickListener) {
        mDisplayName = displayName;
        mStyle = style;
        nameView = (TextView) this.findViewById(R.id.title_name);
        nameView.setText(mDisplayName);
        mLeftTv = leftTextView;
        mStyle = style;
        TextView leftTvView = (TextView) this.findViewById(R.id.title_tv_left);
        leftTvView.setText(mLeftTv);
        mRightTv = rightTextView;
        mStyle = style;
        rightText = (TextView) this.findViewById(R.id.title_tv_right);
        rightText.setText(mRightTv);
        mSecondRightTv  = secondRightTextView;
        mStyle = style;
        TextView rightTvView = (TextView) this.findViewById(R.id.title_tv_second_right);
        rightTvView.setText(mSecondRightTv);
        
        RelativeLayout layout = (RelativeLayout)this.findViewById(R.id.rl_titlebar);
        
        leftBtn = (ImageButton) this.findViewById(R.id.title_btn_left);
        rightBtn = (ImageButton) this.findViewById(R.id.title_btn_right);
        if (mStyle == Style.MAIN) {
            leftBtn.setVisibility(View.INVISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
            leftTvView.setVisibility(View.VISIBLE);
            rightText.setVisibility(View.VISIBLE);
            rightTvView.setVisibility(View.VISIBLE);
        } else if (mStyle == Style.BACK) {
            leftBtn.setImageResource(R.drawable.ic_common_back);
            leftBtn.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
        } else if (mStyle == Style.NO_ACTION) {
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageResource(R.drawable.ic_common_back);
            rightText.setVisibility(View.VISIBLE);
            rightTvView.setVisibility(View.VISIBLE);
        }
        mOnClickListener = onClickListener;
        resetOnClickListener();
    }

    /**
     * Instead of making the bar itself clickable, hands l to both buttons and all three captions.
     * Passing null clears them all, including the default back handler.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
        resetOnClickListener();
    }

    public void bindActivity(Activity activity) {
        mBindActivity = activity;
    }

    /**
     * Toggles rightTv, the right caption, not the right image button. INVISIBLE keeps the
     * caption's space in the layout.
     */
    public void setRightButtonVisibility(boolean visible) {
    	if (visible) {
    		rightTv.setVisibility(View.VISIBLE);
    	} else {
    		rightTv.setVisibility(View.INVISIBLE);
    	}
    }


	/**
	 * Writes to rightTv, the same view that setDisplayName writes through rightText.
	 */
	public void setRightText(String text) {
		rightTv.setText(text);
	}

	public void getDownLocationOnScreen(int[] location) {
    }

    /**
     * 适合白色背景主题界面的TitleBar样式
     */
    public void setWhiteStyleTitleBar() {
            // Needs rl_titlebar and leftBtn from buildTitleBar. It swaps in ic_screen_back
            // whatever the style, and a later setDisplayName with BACK or NO_ACTION puts
            // ic_common_back back.
            setBackgroundColor(Color.WHITE);
            rl_titlebar.setBackgroundColor(Color.WHITE);
            leftBtn.setImageResource(R.drawable.ic_screen_back);
            leftBtn.setBackgroundResource(R.drawable.btn_translucent_bg);
            ((TextView) this.findViewById(R.id.title_name)).setTextColor(getResources().getColor(R.color.grey_828282));
            ((TextView) this.findViewById(R.id.title_tv_right)).setTextColor(getResources().getColor(R.color.grey_828282));
    }
}
