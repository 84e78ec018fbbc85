/*
 * Base dialog for sign-in or sign-out reminder settings. A subclass supplies the layout resource
 * and wires its behaviour in initViewActions; this class then sets the title and four radio-button
 * labels from the sign flag. The layout must contain tv_sign and radiobtn_5/10/15/30, because
 * onCreate sets their text without null checks.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.DialogSignAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class CustomDialog extends Dialog {


    private List<String> dialogSignList;
    Context context;
    private TextView tv_sign;    //签到或者签退
    int layoutRes;
    private ListView mListView;
    private DialogSignAdapter adapter;

    private
    //提交的标记位  - 备注  1---签到   0----签退
    int sign;

    public CustomDialog(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * Only this constructor sets sign. The others leave it at 0, which selects the sign-out texts.
     */
    public CustomDialog(Context context, int theme, int layout, int sign) {
        super(context, theme);
        this.context = context;
        this.layoutRes = layout;
        this.sign = sign;
    }

    public CustomDialog(Context context, int layoutResID) {
        super(context);
        this.context = context;
        this.layoutRes = layoutResID;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View rootView = LayoutInflater.from(context).inflate(layoutRes, null);
        setContentView(rootView);
        // Runs before the labels are written, so any text a subclass puts on these views here is
        // replaced below.
        initViewActions(rootView);
        tv_sign = (TextView) findViewById(R.id.tv_sign);
        RadioButton radiobtn_5 = (RadioButton) rootView.findViewById(R.id.radiobtn_5);
        RadioButton radiobtn_10 = (RadioButton) rootView.findViewById(R.id.radiobtn_10);
        RadioButton radiobtn_15 = (RadioButton) rootView.findViewById(R.id.radiobtn_15);
        RadioButton radiobtn_30 = (RadioButton) rootView.findViewById(R.id.radiobtn_30);


        // A sign of 1 gives the sign-in title with earlier-by-minutes options. Any other value
        // gives the sign-out title with later-by-minutes options.
        if (this.sign == 1) {
            tv_sign.setText("签到提醒");
            radiobtn_5.setText("提前5分钟");
            radiobtn_10.setText("提前10分钟");
            radiobtn_15.setText("提前15分钟");
            radiobtn_30.setText("提前30分钟");

        } else {
            tv_sign.setText("签退提醒");
            radiobtn_5.setText("延后5分钟");
            radiobtn_10.setText("延后10分钟");
            radiobtn_15.setText("延后15分钟");
            radiobtn_30.setText("延后30分钟");

        }
    }

    private List<String> filledData(String[] str) {
        List<String> mList = new ArrayList<String>();
        for (int i = 0; i < str.length; i++) {
            mList.add(str[i]);
        }
        return mList;
    }

    /**
     * 初始化显示界面
     */
    public abstract void initViewActions(View rootView);

}
