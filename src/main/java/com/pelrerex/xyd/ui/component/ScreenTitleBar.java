/*
 * Title bar widget built from XML. The two-argument constructor reads the style, title and left
 * and right captions from the TitleBar styleable, then buildTitleBar inflates screen_titlebar and
 * shows or hides its buttons and captions by style. The left button first carries
 * ScreenTitleBarBackListener, which finishes the Activity passed to bindActivity when the style is
 * BACK. setDisplayName and setOnClickListener later rewrite the texts or style and put one caller
 * listener on all four clickable views, which replaces that default. Only the two-argument
 * constructor adds the child layout, and every other method looks up its views by id in that
 * layout.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.pelrerex.xyd.R;

public class ScreenTitleBar extends FrameLayout {
    /**
     * Style codes that are compared against mStyle and stored as each clickable view's tag. The
     * int read at index 0 of the styleable must use these same values.
     */
    public static class Style {
        public static int MAIN = 0;

        public static int BACK = 1;

        public static int NO_ACTION = 2;
    }

    /**
     * Activity that the default back listener finishes. It stays null until bindActivity is
     * called, and while it is null a back click does nothing.
     */
    Activity mBindActivity;

    private String mDisplayName;

    private String mLeftTv;

    private String mRightTv;

    private int mStyle;

    /**
     * Default left-button handler installed by buildTitleBar. It acts only when the clicked
     * button's tag equals Style.BACK.
     */
    private OnClickListener mDefOnClickListener = new ScreenTitleBarBackListener(this);

    /**
     * Caller listener shared by the left and right buttons and both captions once setDisplayName
     * or setOnClickListener has run.
     */
    private OnClickListener mOnClickListener;

    public ScreenTitleBar(Context context) {
        super(context);
    }

    public ScreenTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        // 初始化各属性
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.TitleBar);
        // Attributes are read by their position in the TitleBar styleable array: 0 is the style
        // (MAIN when absent), 1 the title, 2 the left caption and 3 the right caption. recycle
        // comes only after all four values are read, because a recycled TypedArray must not be
        // used again.
        mStyle = ta.getInt(0, Style.MAIN);
        mDisplayName = ta.getString(1);
        mLeftTv = ta.getString(2);
        mRightTv = ta.getString(3);
        ta.recycle();
        buildTitleBar();
    }

    public ScreenTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void buildTitleBar() {
        // Inflating with a null parent and then calling addView makes the layout a child of this
        // frame, so findViewById on this widget finds the layout's ids.
        View view = inflate(getContext(), R.layout.screen_titlebar, null);
        addView(view);

        ImageButton leftBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_left);
        ImageButton rightBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_right);
        TextView leftTv = (TextView) this.findViewById(R.id.screen_title_tv_left);
        TextView rightTv = (TextView) this.findViewById(R.id.screen_title_tv_right);
        // 主界面
        if (mStyle == Style.MAIN) {

            // MAIN shows the title and both side captions and hides the right image button. The
            // left button keeps whatever image and visibility the layout gives it.
            TextView nameView = (TextView) this.findViewById(R.id.screen_title_name);
            nameView.setText(mDisplayName);

            leftTv.setText(mLeftTv);
            rightTv.setText(mRightTv);

            rightBtn.setVisibility(View.INVISIBLE);
            // 带返回键的界面
        } else if (mStyle == Style.BACK) {
            // BACK swaps in the back arrow and shows it. With the tag set below, clicking it
            // finishes the bound Activity.
            leftBtn.setImageResource(R.drawable.ic_screen_back);
            leftBtn.setVisibility(View.VISIBLE);
            TextView nameView = (TextView) this.findViewById(R.id.screen_title_name);
            nameView.setText(mDisplayName);
            nameView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
            // 没有back键、里屏无动作
        } else if (mStyle == Style.NO_ACTION) {
            // NO_ACTION shows the left button without changing its image. Its tag is 2, not BACK,
            // so the default listener ignores clicks on it.
            TextView nameView = (TextView) this.findViewById(R.id.screen_title_name);
            nameView.setText(mDisplayName);
            nameView.setVisibility(View.VISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
            leftBtn.setVisibility(View.VISIBLE);
            rightTv.setVisibility(View.VISIBLE);
        }
        // 设置标题栏左一键监听器
        leftBtn.setTag(mStyle);

        // Only the left button gets a listener here. The right button and the two captions have
        // none until setOnClickListener or setDisplayName runs.
        leftBtn.setOnClickListener(mDefOnClickListener);
    }

    /**
     * Gives every clickable view the same listener, with the current style as its tag, so the
     * listener has to tell the views apart by view id. Putting mOnClickListener on the left button
     * removes the default back handler. A caller that still wants back behaviour must finish the
     * Activity itself.
     */
    private void resetOnClickListener() {
        ImageButton leftBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_left);
        ImageButton rightBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_right);
        TextView leftTv = (TextView) this.findViewById(R.id.screen_title_tv_left);
        TextView rightTv = (TextView) this.findViewById(R.id.screen_title_tv_right);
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
    }

    /**
     * Rewrites the title, captions and style at run time, then applies the visibility for that
     * style and replaces all click listeners. Unlike buildTitleBar, MAIN here hides the left
     * button, and NO_ACTION also sets the back arrow. Views that a branch does not touch keep
     * their earlier visibility. For example, going from NO_ACTION to BACK leaves the right caption
     * visible.
     */
    public void setDisplayName(String mDisplayName, String leftTv, String rightTv, int mStyle, OnClickListener mOnClickListener) {
        this.mDisplayName = mDisplayName;
        this.mStyle = mStyle;
        TextView nameView = (TextView) this.findViewById(R.id.screen_title_name);
        nameView.setText(this.mDisplayName);
        this.mLeftTv = leftTv;
        this.mStyle = mStyle;
        TextView leftTvView = (TextView) this.findViewById(R.id.screen_title_tv_left);
        leftTvView.setText(this.mLeftTv);
        this.mRightTv = rightTv;
        this.mStyle = mStyle;
        TextView rightTvView = (TextView) this.findViewById(R.id.screen_title_tv_right);
        rightTvView.setText(this.mRightTv);
        if (this.mStyle == Style.MAIN) {
            ImageButton leftBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_left);
            ImageButton rightBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_right);
            leftBtn.setVisibility(View.INVISIBLE);
            rightBtn.setVisibility(View.INVISIBLE);
            leftTvView.setVisibility(View.VISIBLE);
            rightTvView.setVisibility(View.VISIBLE);
        } else if (this.mStyle == Style.BACK) {
            ImageButton leftBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_left);
            leftBtn.setImageResource(R.drawable.ic_screen_back);
            leftBtn.setVisibility(View.VISIBLE);
            nameView.setVisibility(View.VISIBLE);
            ImageButton rightBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_right);
            rightBtn.setVisibility(View.INVISIBLE);
        } else if (this.mStyle == Style.NO_ACTION) {
            ImageButton leftBtn = (ImageButton) this.findViewById(R.id.screen_title_btn_left);
            leftBtn.setVisibility(View.VISIBLE);
            leftBtn.setImageResource(R.drawable.ic_screen_back);
            rightTvView.setVisibility(View.VISIBLE);
        }
        // The listener must be stored before resetOnClickListener runs, because that method reads
        // the field.
        this.mOnClickListener = mOnClickListener;
        resetOnClickListener();

    }

    /**
     * Instead of making the bar itself clickable, hands l to both buttons and both captions.
     * Passing null clears their listeners, and that includes the default back handler.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        mOnClickListener = l;
        resetOnClickListener();
    }

    /**
     * Must be called before the default back button can close anything. It has no effect once a
     * custom listener has replaced the default.
     */
    public void bindActivity(Activity activity) {
        mBindActivity = activity;
    }

    public void getDownLocationOnScreen(int[] location) {
    }

}
