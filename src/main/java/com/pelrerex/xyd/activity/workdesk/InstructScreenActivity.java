/*
 * Shows a side panel for filtering instructions by time range, subordinates and instruction state.
 * It restores any previous filter passed in the launching intent's extras. init fills the fields
 * from those extras, shows a loading dialog, hides the content and requests the state list through
 * a callback that holds this activity. The time and subordinate rows open picker activities, and
 * onActivityResult stores their results in startTime, endTime, underIds and underNames. Confirm
 * builds one bundle from these fields plus the codes of the checked states, posts it on the
 * EventBus, and in schedule-instruct mode also returns it as the activity result.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.EssayGridAdapter;
import com.pelrerex.xyd.activity.common.ScreenChooseExecutorActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.ScreenStateInfo;
import com.pelrerex.xyd.bean.request.InstructScreenStateRequestBean;
import com.pelrerex.xyd.bean.result.ScreenStateResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

import org.simple.eventbus.EventBus;

/**
 * 
 * ClassName: InstructScreenActivity <br/> 
 * Function: 指令筛选. <br/> 
 * 
 */
public class InstructScreenActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent action for schedule-instruct mode; in this mode the subordinate row is hidden and
     * confirm also sets the activity result.
     */
    private static String instructAction = "schedule instruct";
    private RelativeLayout startTimeLayout, endTimeLayout, underLayout;
    private LinearLayout stateLayout;
    LinearLayout contentLayout;
    TextView endTimeText, startTimeText, staffText;
    EssayGridAdapter gridAdapter;
    GridView instructGrid;
    String[] senceNames;
    String startTime, endTime;
    /**
     * Comma-joined state codes read from the incoming extras.
     */
    String state;
    /**
     * Subordinate ids, filled from the comma-separated underIds extra and replaced by the picker's
     * result.
     */
    ArrayList<String> underIds;
    /**
     * State list that the checked grid positions index into when confirm builds the state string.
     */
    ArrayList<ScreenStateInfo> screenStates;
    /**
     * Comma-joined display names of the chosen subordinates, sent back as underNames so that a
     * later launch can show them again.
     */
    private String underNames;
    private Button confirmButton;
    private MyHandler<InstructScreenActivity> handler;
    private ArrayList<String> pendingIds;
    /**
     * Request codes passed to startActivityForResult and matched in onActivityResult.
     */
    private final int requestStartTime = 1, requestEndTime = 2, requestUnder = 3;
    TipLoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pendingIds = new ArrayList<String>();
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_instruct_screen);
        setFinishOnTouchOutside(true);

        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        l.width = (int) (d.getWidth() * 0.8);
        l.alpha = 1.0f;
        l.dimAmount = 0.2f;
        getWindow().setAttributes(l);
        getWindow().setGravity(Gravity.RIGHT);

        // underIds must exist before init runs, because init appends the restored ids to it.
        underIds = new ArrayList<String>();
        init();
    }

    @Override
    protected void init() {
        handler = new MyHandler<InstructScreenActivity>(this);
        ScreenTitleBar titleBar = (ScreenTitleBar) findViewById(R.id.instruct_screen_titlebar);
        titleBar.setDisplayName("筛选", "取消", "重置", TitleBar.Style.MAIN, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The right title action clears every filter and sets the labels back to their
                // hint strings but keeps the panel open; gridAdapter is null-checked because the
                // grid may not be filled yet.
                if (v.getId() == R.id.screen_title_tv_right) {

                    if (gridAdapter != null) {
                        gridAdapter.clearSelection();
                        gridAdapter.notifyDataSetChanged();
                    }
                    startTime = null;
                    endTime = null;
                    underIds.clear();
                    underNames = null;

                    startTimeText.setText(R.string.time_choose_tip);
                    endTimeText.setText(R.string.time_choose_tip);
                    staffText.setText(R.string.staff_choose_tip);
                    setOutAnim(true);
                }
                else {
                    // Any other title tap closes the panel without setting a result.
                    finish();
                    setOutAnim(true);
                }

            }

        });
        contentLayout = (LinearLayout) findViewById(R.id.ll_instruct_screen);
        stateLayout = ((LinearLayout) findViewById(R.id.ll_instruct_state));

        startTimeLayout = ((RelativeLayout) findViewById(R.id.rl_instruct_screen_start_time));
        endTimeLayout = ((RelativeLayout) findViewById(R.id.rl_instruct_screen_end_time));
        underLayout = (RelativeLayout) findViewById(R.id.rl_instruct_for_under);
        staffText = (TextView) findViewById(R.id.tv_staff_choose);
        endTimeText = (TextView) findViewById(R.id.tv_instruct_screen_end_time);
        startTimeText = (TextView) findViewById(R.id.tv_instruct_screen_start_time);
        if (instructAction.equals(getIntent().getAction())) {
            underLayout.setVisibility(View.GONE);
        }
        confirmButton = (Button) findViewById(R.id.instruct_screen_btn);

        confirmButton.setOnClickListener(this);
        startTimeLayout.setOnClickListener(this);
        endTimeLayout.setOnClickListener(this);
        underLayout.setOnClickListener(this);

        confirmButton = (Button) findViewById(R.id.instruct_screen_btn);
        instructGrid = (GridView) findViewById(R.id.gv_instruct);

        // Restores a previous filter, so an underIds extra of "12,34" becomes the list [12, 34];
        // an empty or missing value leaves the matching hint label in place.
        Bundle backBundle = getIntent().getExtras();
        if (backBundle != null) {
            startTime = backBundle.getString("startTime");
            if (!TextUtils.isEmpty(startTime)) {
                startTimeText.setText(ChineseDateParser.toChineseDate(startTime));
            }
            endTime = backBundle.getString("endTime");
            if (!TextUtils.isEmpty(endTime)) {
                endTimeText.setText(ChineseDateParser.toChineseDate(endTime));
            }

            String backUnderCodes = backBundle.getString("underIds");
            if (!TextUtils.isEmpty(backUnderCodes)) {

                String[] backodeArr = backUnderCodes.split(",");
                if (backodeArr.length > 0) {
                    for (String code : backodeArr) {
                        underIds.add(code);
                    }

                }
            }

            underNames = backBundle.getString("underNames");
            if (!TextUtils.isEmpty(underNames)) {
                staffText.setText(underNames);
            }

            state = backBundle.getString("state");

        }

        loadingDialog = new TipLoadingDialog(InstructScreenActivity.this);

        // Shows the dialog and hides the content before the request is posted; INVISIBLE, unlike
        // GONE, keeps the content's layout space reserved.
        loadingDialog.show();
        contentLayout.setVisibility(View.INVISIBLE);
        loadScreenState();

    }

    private void loadScreenState() {

        // Requests the instruction states with the key dictateState; the reply is handled by
        // InstructScreenCallback, which holds this activity.
        InstructScreenStateRequestBean bean = new InstructScreenStateRequestBean("dictateState");
        okHttpClient.requestPost(ScreenStateResultBean.class, bean, new InstructScreenCallback(InstructScreenActivity.this),
                null);
    }

    @Override
    public void onTaskResult(TaskResult result) {

    }

    @Override
    public void onClick(View view) {
        // Each time picker receives the current value so it can open on it; type 1 marks the
        // start-time picker and type 2 the end-time picker.
        if (view.getId() == R.id.rl_instruct_screen_start_time) {
            Intent startIntent = new Intent(this, ApplyScreenTimeActivity.class);
            startIntent.putExtra("time", startTime);
            startIntent.putExtra("type", 1);

            startActivityForResult(startIntent, requestStartTime);
            this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }

        else if (view.getId() == R.id.rl_instruct_screen_end_time) {
            Intent endIntent = new Intent(this, ApplyScreenTimeActivity.class);
            endIntent.putExtra("time", endTime);
            endIntent.putExtra("type", 2);

            startActivityForResult(endIntent, requestEndTime);
            this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }

        else if (view.getId() == R.id.instruct_screen_btn) {
            
            // Bundles startTime and endTime as they are, which may be null, and joins underIds
            // with commas, so [12, 34] gives "12,34".
            Bundle b = new Bundle();
            Intent intent = new Intent();
            b.putString("startTime", startTime);
            b.putString("endTime", endTime);
            StringBuilder sb = new StringBuilder();
            for (String instructState : underIds) {
                if (sb.toString().length() > 0) {
                    sb.append(",");
                }
                sb.append(instructState);

            }
            b.putString("underIds", sb.toString());
            // Without an adapter the position list is empty, so the state string is empty;
            // otherwise each checked position is looked up in screenStates, so the grid items must
            // line up with that list in order.
            ArrayList<Integer> positionList = gridAdapter != null ? gridAdapter.getCheckedPositions() : new ArrayList<Integer>();
            StringBuilder stateBuilder = new StringBuilder();
            for (int i = 0; i < positionList.size(); i++) {
                if (stateBuilder.toString().length() > 0) {
                    stateBuilder.append(",");
                }
                stateBuilder.append(screenStates.get(positionList.get(i)).getCode());
            }
            
            b.putString("underNames", underNames);
            b.putString("state", stateBuilder.toString());
            // Every confirm broadcasts the bundle on the default EventBus under the instruct-list
            // tag, and subscribers registered for that tag receive it.
            EventBus.getDefault().post(b, "com.pelrerex.xyd.workdesk.instructlist"); 
            // The action is null-checked before equals is called; only in schedule-instruct mode
            // does the bundle also go back as the RESULT_OK intent, and in any other mode the
            // caller sees the default canceled result.
            if(getIntent().getAction() != null){
                if(getIntent().getAction().equals(instructAction)){
                    intent.putExtras(b);
                    setResult(Activity.RESULT_OK, intent);
                }
            }
            
            finish();
           return;
        }

        else if (view.getId() == R.id.rl_instruct_for_under) {
            // Opens the executor picker with the current ids as its preselection.
            Intent executorIntent = new Intent(this, ScreenChooseExecutorActivity.class);
            executorIntent.putStringArrayListExtra("atPersons", underIds);
            startActivityForResult(executorIntent, requestUnder);

            this.overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }
    /**
     * Joins the items with commas, adding a separator only once the builder holds text; an empty
     * list gives an empty string.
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
        // Only RESULT_OK replies change any filter.
        switch (resultCode) {
        case RESULT_OK:
            Bundle resultBundle = data.getExtras();
            switch (requestCode) {
            case requestStartTime:

                String bStartTime = resultBundle.getString("time");
                // A new start that is later than the stored end is rejected with a toast and not
                // stored; both strings must be numeric, or parseLong throws.
                if (endTime != null && Long.parseLong(endTime) < Long.parseLong(bStartTime)) {
                    ToastUtil.showCenter(InstructScreenActivity.this, "结束时间要大于开始时间");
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
                    ToastUtil.showCenter(InstructScreenActivity.this, "结束时间要大于开始时间");
                }
                else {
                    // The end value is stored exactly as returned, with no change to its time of
                    // day.
                    endTime = bEndTime;
                    System.out.println("get endTime----->" + endTime);

                    endTimeText.setText(ChineseDateParser.toChineseDate(endTime));
                }
                break;

            case requestUnder:

                // Ids and names both come from the picker; the names are joined once, then used
                // for the label and kept for the outgoing bundle.
                underIds = data.getStringArrayListExtra("atPersons");

                ArrayList<String> underNames = data.getStringArrayListExtra("atPersonNames");
                this.underNames = joinWithComma(underNames);
                staffText.setText(this.underNames);
                break;
            }

            

        default:
         break;
        }
    }
}
