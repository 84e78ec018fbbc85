/*
 * Shows a side panel for filtering essays and returns the chosen filter to the caller. onCreate
 * shapes the window into a right-aligned, full-height strip at 80% of the screen width, and then
 * init wires up the sense grid, the two time rows and the subordinate row. Tapping a row starts a
 * picker activity for a result. onActivityResult checks the returned value and stores it in the
 * shared fields startTime, endTime or underIds. The confirm button packs those fields and the
 * codes of the checked grid cells into a RESULT_OK intent, then closes the panel.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.activity.common.ScreenChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.EssayScreenStateRequestBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 
 * ClassName: EssayScreenActivity <br/> 
 * Function: 随笔筛选. <br/> 
 * 
 */
public class EssayScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent action that marks associate-essay mode; init compares the launching intent's action
     * against it to decide whether to hide the my-essay and subordinate rows.
     */
    private static String essayAction = "associate essay";
    private RelativeLayout startTimeLayout;
    private RelativeLayout endTimeLayout;
    private RelativeLayout underLayout;
    private RelativeLayout myEssayLayout;

    TextView startTimeText, endTimeText, underText;
    CheckBox essayCheckBox;
    EssayGridAdapter gridAdapter;
    GridView essayGrid;
    ArrayList<DiaryTypeItemInfo> essaySenceList;
    String[] senceNames;
    /**
     * Ids of the people whose essays are filtered; init seeds it with the current user's id, and
     * the reset action restores that single entry.
     */
    ArrayList<String> underIds;
    /**
     * Sense codes collected from the checked grid cells when confirm is tapped; they are looked up
     * by adapter position in essaySenceList, which works because the adapter was built from that
     * list in the same order.
     */
    private ArrayList<String> senseCodes;
    /**
     * Range bounds as digit strings, compared with Long.parseLong in onActivityResult; null means
     * no bound has been chosen.
     */
    String startTime, endTime;
    ArrayList<ScreenStateInfo> screenStates;
    private Button confirmButton;
    private MyHandler<EssayScreenActivity> handler;
    /**
     * Request codes matched in onActivityResult; onClick passes the literals 1, 2 and 3, so these
     * values must stay in step with those calls.
     */
    private final int requestStartTime = 1, requestEndTime = 2, requestUnder = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        underIds = new ArrayList<String>();
        senseCodes = new ArrayList<String>();
        screenStates = new ArrayList<ScreenStateInfo>();
        // requestWindowFeature has to run before setContentView, because the platform rejects
        // feature requests once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_essay_screen);
        // A touch outside the narrowed window finishes the activity, which acts as a cancel.
        setFinishOnTouchOutside(true);
        Display d = this.getWindowManager().getDefaultDisplay();
        
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        // Width is 80% of the display, so a 1080-pixel-wide display gives an 864-pixel panel; the
        // int cast drops any fraction.
        l.width = (int) (d.getWidth() * 0.8);
        l.alpha = 1.0f;
        l.dimAmount = 0.2f;
        getWindow().setAttributes(l);
        // Right gravity pins the narrowed window to the right edge, and dimAmount 0.2 lightly
        // darkens the screen behind it.
        getWindow().setGravity(Gravity.RIGHT);
        init();
    }

    @Override
    protected void init() {

        handler = new MyHandler<EssayScreenActivity>(this);
        ScreenTitleBar essayScreenTitleBar = (ScreenTitleBar) findViewById(R.id.essay_screen_titlebar);
        essayScreenTitleBar.setDisplayName("筛选", "取消", "重置", TitleBar.Style.MAIN, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The right title action resets every filter without closing the panel: no senses,
                // no time bounds, the check box on, and the current user as the only subordinate,
                // which matches the state init sets up.
                if (v.getId() == R.id.screen_title_tv_right) {

                    gridAdapter.clearSelection();
                    gridAdapter.notifyDataSetChanged();
                    startTime = null;
                    endTime = null;
                    underIds.clear();
                    underIds.add(String.valueOf(XiaoYiDaApplication.getInstance().getPersonInfo().getId()));
                    startTimeText.setText(R.string.time_choose_tip);
                    endTimeText.setText(R.string.time_choose_tip);
                    essayCheckBox.setChecked(true);
                    underText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());

                }
                else {

                    // Any other title tap closes the panel without setting a result, so the caller
                    // receives the default canceled result.
                    finish();
                    setOutAnim(true);
                }

            }

        });

        confirmButton = (Button) findViewById(R.id.essay_screen_btn);
        startTimeText = (TextView) findViewById(R.id.tv_essay_screen_start_time);
        endTimeText = (TextView) findViewById(R.id.tv_essay_screen_end_time);
        underText = (TextView) findViewById(R.id.tv_under_essay);
        essayCheckBox = (CheckBox) findViewById(R.id.essay_check_box);
        essayCheckBox.setChecked(true);

        startTimeLayout = ((RelativeLayout) findViewById(R.id.rl_essay_screen_start_time));
        endTimeLayout = ((RelativeLayout) findViewById(R.id.rl_essay_screen_end_time));
        myEssayLayout = (RelativeLayout) findViewById(R.id.rl_my_essasy);
        underLayout = (RelativeLayout) findViewById(R.id.rl_under_essay);

        // In associate-essay mode only the sense grid and the time rows stay visible.
        if (essayAction.equals(getIntent().getAction())) {
            myEssayLayout.setVisibility(View.GONE);
            underLayout.setVisibility(View.GONE);
        }

        confirmButton.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);

        underLayout.setOnClickListener(this);

        // The subordinate row is shown only outside associate-essay mode and only when the
        // contacts store lists at least one subordinate for the current user id; in every other
        // case it is hidden.
        if (!essayAction.equals(getIntent().getAction()) && ContactsMsgHelper.getInstance(getApplicationContext()).getSubordinates(String.valueOf(XiaoYiDaApplication.getInstance().getPersonInfo().getId())).size() > 0) {
            underLayout.setVisibility(View.VISIBLE);
            underLayout.setOnClickListener(this);
        }
        else {
            underLayout.setVisibility(View.GONE);
        }

        essayGrid = (GridView) findViewById(R.id.gv_essay);
        essaySenceList = XiaoYiDaApplication.getInstance().getConfigTypeList().getEssaySenceList();

        // Sense names are copied in list order, so adapter position i refers to
        // essaySenceList.get(i); a null or empty list leaves gridAdapter unset.
        if (essaySenceList != null && essaySenceList.size() > 0) {
            int index = 0;
            senceNames = new String[essaySenceList.size()];
            for (DiaryTypeItemInfo info : essaySenceList) {
                senceNames[index] = info.getSenceName();
                index++;
            }
          gridAdapter = new EssayGridAdapter(this, senceNames);
            essayGrid.setAdapter(gridAdapter);

        }
        
        // When no sense names are available locally, the panel requests the screen states from the
        // server instead.
        if(senceNames == null || senceNames.length == 0){
            loadScreenState();
        }

        // Sets the subordinate filter to the current user by default, both in the label and in
        // underIds.
        underText.setText(XiaoYiDaApplication.getInstance().getPersonInfo().getName());
        underIds.add(String.valueOf(XiaoYiDaApplication.getInstance().getPersonInfo().getId()));

    }
    
    private void loadScreenState(){
        // Posts a request that carries the session token; the reply goes to
        // ScreenStateResponseListener, which holds this activity.
        EssayScreenStateRequestBean bean = new EssayScreenStateRequestBean(XiaoYiDaApplication.getInstance().getToken());
        okHttpClient.requestPost(ScreenStateResultBean.class, bean, new ScreenStateResponseListener(this), null);
    }

    @Override
    public void onTaskResult(TaskResult result) {

    }

    @Override
    public void onClick(View view) {
        // Each time picker receives the current value so it can open on it; type 1 marks the
        // start-time picker and type 2 the end-time picker.
        if (view.getId() == R.id.rl_essay_screen_start_time) {
            Intent startIntent = new Intent(this, ApplyScreenTimeActivity.class);
            startIntent.putExtra("time", startTime);
            startIntent.putExtra("type", 1);

            startActivityForResult(startIntent, 1);

            this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
        else if (view.getId() == R.id.rl_essay_screen_end_time) {
            Intent endIntent = new Intent(this, ApplyScreenTimeActivity.class);
            endIntent.putExtra("time", endTime);
            endIntent.putExtra("type", 2);

            startActivityForResult(endIntent, 2);
            this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
        else if (view.getId() == R.id.rl_under_essay) {
            Intent underIntent = new Intent(this, ScreenChooseExecutorActivity.class);
            Bundle undBundle = new Bundle();
            if (underIds != null) {
                // The executor picker receives the current ids as its preselection, with the addMe
                // flag set to true.
                undBundle.putStringArrayList("atPersons", underIds);
            }
            undBundle.putBoolean("addMe", true);
            underIntent.putExtras(undBundle);

            startActivityForResult(underIntent, 3);
            this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }

        else if (view.getId() == R.id.essay_screen_btn) {
            Bundle b = new Bundle();
            Intent intent = new Intent();
            // Converts each checked grid position into its sense code through essaySenceList and
            // joins the codes with commas; startTime and endTime may be null when no bound was
            // chosen.
            for (Integer i : gridAdapter.getCheckedPositions()) {
                senseCodes.add(essaySenceList.get(i).getSenceCode());
            }
            if (senseCodes != null) {
                b.putString("senseCodes", joinWithComma(senseCodes));
            }
            b.putString("startTime", startTime);
            b.putString("endTime", endTime);

            if (underIds != null) {
                b.putString("underIds", joinWithComma(underIds));
            }

            intent.putExtras(b);

            // The result carries senseCodes, startTime, endTime and underIds as string extras on
            // the intent.
            setResult(Activity.RESULT_OK, intent);
            finish();
            setOutAnim(true);
        }
    }

    /**
     * Joins the items with commas, adding a separator only once the builder holds text: ["a", "b"]
     * gives "a,b" and an empty list gives an empty string.
     */
    private String joinWithComma(ArrayList<String> list) {
        StringBuilder sb = new StringBuilder();
        for (String instructState : list) {
            if (sb.toString().length() > 0) {
                sb.append(",");
            }
            sb.append(instructState);

        }
        return sb.toString();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK replies are handled, so a canceled picker leaves every filter unchanged.
        switch (resultCode) {
        case RESULT_OK:
            Bundle resultBundle = data.getExtras();   
            switch (requestCode) {
            case requestStartTime:

                String bStartTime = resultBundle.getString("time");
                // A new start that is later than the stored end is rejected with a toast and not
                // stored; both strings must be numeric, or parseLong throws.
                if (endTime != null && Long.parseLong(endTime) < Long.parseLong(bStartTime)) {
                    ToastUtil.showCenter(this, "结束时间要大于开始时间");
                }
                else {
                    startTime = bStartTime;
                    System.out.println("get startTime----->" + startTime);
                    startTimeText.setText(ChineseDateParser.toChineseDate(startTime));
                }
                break;
            case requestEndTime:

                String bEndTime = resultBundle.getString("time");
                if (startTime != null && Long.parseLong(bEndTime) < Long.parseLong(startTime)) {
                    ToastUtil.showCenter(this, "结束时间要大于开始时间");
                }
                else {

                    // The end value keeps its first eight characters and gets 235959 appended,
                    // which replaces whatever followed them; the returned string must be at least
                    // eight characters long.
                    endTime = bEndTime.substring(0, 8) + "235959";
                    System.out.println("get endTime----->" + endTime);

                    endTimeText.setText(ChineseDateParser.toChineseDate(endTime));
                }
                break;

            case requestUnder:
                // Replaces the subordinate ids and the label with the picker's lists; the label
                // shows the names joined with commas.
                underIds = data.getStringArrayListExtra("atPersons");
                ArrayList<String> underNames = data.getStringArrayListExtra("atPersonNames");
                underText.setText(joinWithComma(underNames));
                break;

            }

            break;

        default:
            break;
        }
    }

}
