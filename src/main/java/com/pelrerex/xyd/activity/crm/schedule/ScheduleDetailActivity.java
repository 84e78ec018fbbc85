/*
 * Runs one schedule screen in three modes, picked in init from the intent action: creating a
 * schedule, showing a saved item that can be edited, or showing a schedule from a message or
 * attendance list that the user can follow or unfollow. Row clicks open pickers or date dialogs.
 * Their results come back through onActivityResult under request codes 2, 3 and 4 and fill the
 * fields that the two save methods read. The save methods check the times, build a request bean
 * and post it, and the listener classes handle the reply. Detail modes fetch their data through
 * loadDetail, and an EventBus subscription lets another screen hide the record button.
 */
package com.pelrerex.xyd.activity.crm.schedule;

import android.app.AlarmManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.common.AtOthersActivity;
import com.pelrerex.xyd.activity.crm.ChooseCustomerListActivity;
import com.pelrerex.xyd.activity.crm.FollowUpRecordActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.bean.JsonBean;
import com.pelrerex.xyd.bean.ScheduleInfo;
import com.pelrerex.xyd.bean.request.AddAttendRequestBean;
import com.pelrerex.xyd.bean.request.CancelAttendRequestBean;
import com.pelrerex.xyd.bean.request.EditScheduleRequestBean;
import com.pelrerex.xyd.bean.request.GetScheduleDetailRequestBean;
import com.pelrerex.xyd.bean.request.NewScheduleRequestBean;
import com.pelrerex.xyd.bean.result.GetScheduleDetailResultBean;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ChineseDateParser;
import com.pelrerex.xyd.utils.DateTimePickDialogUtil;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.ToastUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * The activity is the click listener for every row layout and the record button, and onClick tells
 * them apart by view id.
 */
public class ScheduleDetailActivity extends BaseActivity implements View.OnClickListener{
    /**
     * init compares these action strings with getIntent().getAction(). An intent with any other
     * action gets no title bar setup and loads nothing.
     */
    private static String ACTION_NEW = "new schedule";
    private static String ACTION_ITEM_DETAIL = "item detail";
    static String ACTION_MESSAGE_DETAIL = "message detail";
    static String ACTION_ATTEND_DETAIL = "attend detail";

    private final int stateNew = 0x1;
    private final int stateEdit = 0x2;
    private final int stateItem = 0x3;
    private final int stateMessage = 0x4;

    TitleBar titleBar;
    ScheduleInfo scheduleInfo;

    TextView customerNameView;
    TextView detailTimeView;
    TextView remindTimeView;
    TextView importView;
    TextView participantsView;
    EditText inputView;
    TextView recordButton;
    TextView rightButton;

    /**
     * The six indicator icons, in order: customer, deadline, remind time, importance, participants
     * and detail name. setInteractive(false) clears icons 0, 1 and 5.
     */
    ImageView[] imageViews;

    private ListView listView;
    private LinearLayout footerLayout;

    private String taskDescription;
    private long scheduleId;
    private String type;
    private boolean important;
    /**
     * customerIds and customerNames come from the customer chooser as parallel lists. The ids are
     * sent to the server and the names are only shown.
     */
    private ArrayList<String> customerIds;
    private ArrayList<String> customerNames;
    /**
     * atPersons holds the ids sent as participants, and atPersonNames holds the names shown in
     * participantsView. Request code 3 replaces both together.
     */
    private ArrayList<String> atPersons;
    private ArrayList<String> atPersonNames;
    /**
     * Holds two formats at different times. Before a picker opens, onClick stores the display text
     * here (year-month-day with 时/分). The save methods then overwrite it with the compact digit
     * form, or null when no reminder was chosen.
     */
    private String remindTime;
    /**
     * levelValue, level and clientId are forwarded to FollowUpRecordActivity by the record button,
     * and clientId also goes into the edit request.
     */
    String levelValue;
    String level;
    long clientId;
    String participants;

    private RelativeLayout topLayout;
    private RelativeLayout customerLayout;
    private RelativeLayout detailTimeLayout;
    RelativeLayout remindTimeLayout;
    RelativeLayout importLayout;
    RelativeLayout participantsLayout;

    private String pendingText;
    private String draftText;

    /**
     * In new mode this first holds the intent extra in yyyyMMddHHmmss form. Once the deadline row
     * is tapped, it holds the display-format text used as the picker's starting value.
     */
    private String dayEndTime = null;



    /**
     * One picker reference is shared by the deadline and remind rows. Both rows check
     * isDialogShowing() on it, so a second dialog can't open over a visible one.
     */
    DateTimePickDialogUtil dateTimePicker;

    ProgressDialog progressDialog;
    LoadingController loadingController;


    /**
     * The four lists are created before init, so a picker intent or joinNames call made before any
     * picker result never receives a null list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        atPersons = new ArrayList<String>();
        atPersonNames = new ArrayList<>();
        customerIds = new ArrayList<String>();
        customerNames = new ArrayList<>();
        setContentView(R.layout.activity_schedule_detail);
        init();
    }

    /**
     * Passing true enables the input field and re-attaches this activity as the listener of the
     * customer and deadline rows. Passing false disables those two rows and clears their icons and
     * the detail-name icon, so detail modes show them read-only.
     */
    private void setInteractive(boolean interactive) {
        if (interactive) {
            inputView.setEnabled(true);

            customerLayout.setOnClickListener(this);
            detailTimeLayout.setOnClickListener(this);
        } else {
            customerLayout.setEnabled(false);
            detailTimeLayout.setEnabled(false);

            imageViews[0].setImageDrawable(null);
            imageViews[1].setImageDrawable(null);
            imageViews[5].setImageDrawable(null);

        }
    }

    /**
     * Registration happens on each resume, and unregistration only in onDestroy, so events tagged
     * for refreshList arrive while the activity is alive.
     */
    @Override
    protected void onResume() {
        super.onResume();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs when an event with this tag is posted. The int is received but not used, and the only
     * effect is hiding the record button.
     */
    @Subscriber(tag = "com.pelrerex.xyd.crm.schedule.detail.refresh")
    protected void refreshList(int requestCode) {
        recordButton.setVisibility(View.GONE);
    }
    /**
     * Looks up every view before branching on the intent action, because each branch assumes the
     * title bar, loading view and rows already exist.
     */
    @Override
    protected void init() {
        loadingController = (LoadingController) findViewById(R.id.schedule_detail_loading);
        titleBar = (TitleBar) findViewById(R.id.schedule_titlebar);

        imageViews = new ImageView[6];
        imageViews[0] = (ImageView) findViewById(R.id.iv_task_custom_name);
        imageViews[1] = (ImageView) findViewById(R.id.iv_task_detail_time);
        imageViews[2] = (ImageView) findViewById(R.id.iv_task_remind_time);
        imageViews[3] = (ImageView) findViewById(R.id.task_import_allow);
        imageViews[4] = (ImageView) findViewById(R.id.task_participants_allow);
        imageViews[5] = (ImageView) findViewById(R.id.iv_task_detail_name);

        footerLayout = (LinearLayout) findViewById(R.id.ll_schedule_footer);

        // Makes the top layout focusable and requests focus for it, so the input field isn't the
        // view that holds focus when the screen opens.
        topLayout = (RelativeLayout) findViewById(R.id.rl_top_schedule_detail);
        topLayout.setFocusable(true);
        topLayout.setFocusableInTouchMode(true);
        topLayout.requestFocus();


        customerLayout  = (RelativeLayout) findViewById(R.id.rl_task_custom_name);
        detailTimeLayout = (RelativeLayout) findViewById(R.id.rl_task_detail_time);
        remindTimeLayout = (RelativeLayout) findViewById(R.id.rl_task_remind_time);

        importLayout = (RelativeLayout) findViewById(R.id.rl_task_import);
        participantsLayout = (RelativeLayout) findViewById(R.id.rl_task_participants);


        customerLayout.setOnClickListener(this);
        detailTimeLayout.setOnClickListener(this);
        remindTimeLayout.setOnClickListener(this);
        importLayout.setOnClickListener(this);
        participantsLayout.setOnClickListener(this);

        recordButton = (TextView) findViewById(R.id.record_btn);
        recordButton.setOnClickListener(this);

        customerNameView = (TextView) findViewById(R.id.task_custom_name);
        detailTimeView = (TextView) findViewById(R.id.task_detail_time);
        remindTimeView = (TextView) findViewById(R.id.task_remind_time);
        importView = (TextView) findViewById(R.id.task_import);
        participantsView = (TextView) findViewById(R.id.task_participants);

        inputView = (EditText) findViewById(R.id.et_schedule_detail_input);


        // New mode fetches nothing, so the loading view is marked successful at once and the right
        // title button is labelled to save.
        if (ACTION_NEW.equals(getIntent().getAction())) {
            loadingController.success();
            titleBar.setDisplayName("新建日程", null, "保存", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.title_tv_right) {
                        saveNewSchedule();
                    } else if (v.getId() == R.id.title_btn_left) {
                        setOutAnim(true);
                        finish();
                    }
                }
            });
            // Converts the extra from yyyyMMddHHmmss into the display pattern used by the time
            // rows, dropping the seconds. If parsing fails, the stack trace is printed and the
            // deadline row keeps its layout text.
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
            SimpleDateFormat outFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
            dayEndTime = getIntent().getStringExtra("dayEndTime");
            try {
                Date date = format.parse(dayEndTime);
                detailTimeView.setText(outFormat.format(date.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if (ACTION_ITEM_DETAIL.equals(getIntent().getAction())){
            footerLayout.setVisibility(View.VISIBLE);
            titleBar.setDisplayName("日程详情", null, null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.title_tv_right) {
                        saveEditedSchedule();
                    } else if (v.getId() == R.id.title_btn_left) {
                        setOutAnim(true);
                        finish();
                    }
                }
            });
            setInteractive(false);

            loadDetail();
        } else if (ACTION_MESSAGE_DETAIL.equals(getIntent().getAction()) || ACTION_ATTEND_DETAIL.equals(getIntent().getAction())) {
            titleBar.setDisplayName("日程详情", null, null, TitleBar.Style.NO_ACTION, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (v.getId() == R.id.title_tv_right) {
                            if (scheduleInfo.isFollow()) {
                                rightButton.setEnabled(false);
                                cancelAttend(rightButton, scheduleInfo);
                            } else {
                                rightButton.setEnabled(false);
                                addAttend(rightButton, scheduleInfo);
                            }
                        } else if (v.getId() == R.id.title_btn_left) {
                            setOutAnim(true);
                            finish();
                        }
                    }
                });
                // The right button is found by id only after setDisplayName has set up the title
                // bar, and it starts hidden.
                rightButton = (TextView) findViewById(R.id.title_tv_right);
                titleBar.setRightButtonVisibility(false);

            setInteractive(false);

            loadDetail();
        }
    }

    /**
     * Checks run in this order: the customer is set, the deadline is set, the deadline isn't
     * before now, and the reminder (if any) lies between now and the deadline. The dialog is shown
     * and the request sent only after all the checks pass. A row still showing the exact
     * placeholder text counts as unset.
     */
    protected void saveNewSchedule() {//保存新建
        if ("请选择（必选）".equals(customerNameView.getText().toString())) {
            ToastUtil.showBottom(ScheduleDetailActivity.this, "请选择客户");
            return;
        }
        if ("请选择（必选）".equals(detailTimeView.getText().toString())) {
            ToastUtil.showBottom(ScheduleDetailActivity.this, "请选择截止时间");
            return;
        }
        String compactTime = ChineseDateParser.chineseToCompactMinutes(detailTimeView.getText().toString());
        if (!"请选择".equals(remindTimeView.getText().toString())) {
            remindTime = ChineseDateParser.chineseToCompactMinutes(remindTimeView.getText().toString());
        } else {
            remindTime = null;
        }
            // The current time is formatted with the seconds fixed to 00, so a deadline in the
            // current minute still passes. The digit strings are compared as longs, which orders
            // them by time when both share the same fixed-width layout. For two values differing
            // only in their last digits, ...143000 is greater than ...142900, so the deadline is
            // accepted.
            Calendar calendar1 = Calendar.getInstance();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmm00");
            String detTime = sdf2.format(calendar1.getTime());
            if (Long.parseLong(compactTime) < Long.parseLong(detTime)) {
                ToastUtil.showBottom(ScheduleDetailActivity.this, "截止时间不能早于当前时间");
                return;
            }
            if (remindTime != null) {
                if (Long.parseLong(remindTime) < Long.parseLong(detTime)) {
                    ToastUtil.showBottom(ScheduleDetailActivity.this, "提醒时间不能早于当前时间");
                    return;
                } else if (Long.parseLong(remindTime) > Long.parseLong(compactTime)) {
                    ToastUtil.showBottom(ScheduleDetailActivity.this, "提醒时间不能晚于截止时间");
                    return;
                }
            }
        // The dialog can't be cancelled by the back key or by touching outside it, which keeps the
        // user on this screen while the save request runs.
        progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...", false, false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
            taskDescription = inputView.getText().toString();
            // Only the exact text "重要" sets important to true. The default "一般" and any other
            // level send false.
            if ("重要".equals(importance)) {
                important = true;
            } else {
                important = false;
            }
            // With no participants, joinNames returns "" and null is sent in its place. Otherwise
            // the ids are sent joined by commas.
            if ("".equals(joinNames(atPersons))) {
                participants = null;
            } else {
                participants = joinNames(atPersons);
            }
        okHttpClient.clearAllCall();
        // All chosen customer ids are sent as one comma-joined string, in the order the chooser
        // returned them.
        final NewScheduleRequestBean bean = new NewScheduleRequestBean(
                joinNames(customerIds),
                    compactTime,
                    remindTime,
                    important,
                    participants,
                    taskDescription);

        okHttpClient.requestPost(JsonBean.class, bean, new SaveScheduleListener(
                ScheduleDetailActivity.this), null);

    }

    /**
     * Left empty: responses in this class go to the listener objects passed to requestPost.
     */
    @Override
    public void onTaskResult(TaskResult taskResult) {

    }

    /**
     * Starts as "一般". It is replaced by the importance picker's result under request code 2, and
     * is also the value that picker opens with.
     */
    String importance = "一般";


    /**
     * Reads the schedule id (0 when the extra is missing) and type from the intent, stores them in
     * fields and posts the detail request. ScheduleDetailListener handles the reply.
     */
    final void loadDetail() {
        scheduleId = getIntent().getLongExtra("id", 0);
        type = getIntent().getStringExtra("type");
        final GetScheduleDetailRequestBean bean = new GetScheduleDetailRequestBean(scheduleId, type);
        okHttpClient.requestPost(GetScheduleDetailResultBean.class, bean, new ScheduleDetailListener(ScheduleDetailActivity.this), null);
    }


    /**
     * The deadline text is converted only to bound the reminder. Unlike saveNewSchedule, neither
     * the customer nor the deadline is checked here. A reminder must not be before the current
     * minute and not after the deadline. The request carries id, clientId, remind time,
     * importance, participants and description.
     */
    protected void saveEditedSchedule() {
        String detailTime = ChineseDateParser.chineseToCompactMinutes(detailTimeView.getText().toString());
        if (!"请选择".equals(remindTimeView.getText().toString())) {
            remindTime = ChineseDateParser.chineseToCompactMinutes(remindTimeView.getText().toString());
        } else {
            remindTime = null;
        }
            Calendar calendar1 = Calendar.getInstance();
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmm00");
            String detTime = sdf2.format(calendar1.getTime());
            if (remindTime != null) {
                if (Long.parseLong(remindTime) < Long.parseLong(detTime)) {
                    ToastUtil.showBottom(ScheduleDetailActivity.this, "提醒时间不能早于当前时间");
                    return;
                } else if (Long.parseLong(remindTime) > Long.parseLong(detailTime)) {
                    ToastUtil.showBottom(ScheduleDetailActivity.this, "提醒时间不能晚于截止时间");
                    return;
                }
            }

            // The id is read again from the intent because this method can run without loadDetail
            // having set the field.
            scheduleId = getIntent().getLongExtra("id", 0);
        progressDialog = ProgressDialog.show(this, null, "正在保存，请稍等...", false, false);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
            taskDescription = inputView.getText().toString();
            if ("重要".equals(importance)) {
                important = true;
            } else {
                important = false;
            }
            if ("".equals(joinNames(atPersons))) {
                participants = null;
            } else {
                participants = joinNames(atPersons);
            }
        okHttpClient.clearAllCall();
        EditScheduleRequestBean bean = new EditScheduleRequestBean();
        bean.setClientId(clientId);
                bean.setId(scheduleId);
        bean.setRemindTime(remindTime);
                bean.setImportant(important);
        bean.setParticipant(participants);
        bean.setTaskDescription(taskDescription);

        okHttpClient.requestPost(JsonBean.class, bean, new SaveScheduleListener2(ScheduleDetailActivity.this), null);

    }



    /**
     * Parses the remind row's display text into a Calendar. If the text doesn't match the pattern,
     * the Calendar keeps the current time and the stack trace is printed.
     */
    final void scheduleAlarm() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH时mm分");
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(simpleDateFormat.parse(remindTimeView.getText().toString()));
            calendar.setTime(new Date(calendar.getTimeInMillis()));

        } catch (ParseException e) {
            e.printStackTrace();
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
    }



    /**
     * Request codes must match onActivityResult: 4 is the customer chooser, 2 is importance and 3
     * is participants.
     */
    @Override
    public void onClick(View v) {

        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy年MM月dd日 hh:ss");
        SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddhhmmss");
        if (v.getId() == R.id.rl_task_custom_name) {
            Intent intent = new Intent(ScheduleDetailActivity.this, ChooseCustomerListActivity.class);
            intent.putStringArrayListExtra("customers", customerIds);
            startActivityForResult(intent,  4);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if (v.getId() == R.id.rl_task_detail_time) {
            if (dateTimePicker == null || !dateTimePicker.isDialogShowing()) {
                // The picker opens at the row's current text, unless the row is empty or shows the
                // time_choose_tip string. In that case it opens at today's date with hour and
                // minute set to 00. The chosen value is written back into detailTimeView.
                if (!TextUtils.isEmpty(detailTimeView.getText().toString()) && !getString(R.string.time_choose_tip).equals(detailTimeView.getText().toString())) {//有截止时间的
                    dayEndTime = detailTimeView.getText().toString();
                } else {//没有截止时间的
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 00时00分");
                    dayEndTime = simpleDateFormat.format(new Date());
                }
                dateTimePicker = new DateTimePickDialogUtil(ScheduleDetailActivity.this, dayEndTime);
                dateTimePicker.showDateTimeDialog(detailTimeView);
            }
        } else if (v.getId() == R.id.rl_task_remind_time) {
            if (dateTimePicker == null || !dateTimePicker.isDialogShowing()) {
            // Same rule as the deadline row, but the starting text goes into the remindTime field.
            // Both save methods overwrite that field with the compact form before using it.
            if (!TextUtils.isEmpty(remindTimeView.getText().toString()) && !getString(R.string.time_choose_tip).equals(remindTimeView.getText().toString())) {
                remindTime = remindTimeView.getText().toString();
            } else {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 00时00分");
                remindTime = simpleDateFormat.format(new Date());
            }
                dateTimePicker = new DateTimePickDialogUtil(ScheduleDetailActivity.this, remindTime);
                dateTimePicker.showDateTimeDialog(remindTimeView);
            }
        } else if (v.getId() == R.id.rl_task_import) {
            Intent intent = new Intent(ScheduleDetailActivity.this, SetImportantLevelActivity.class);
            intent.putExtra("importantLevel", importance);
            startActivityForResult(intent,  2);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        } else if (v.getId() == R.id.rl_task_participants) {
            Intent intent = new Intent(ScheduleDetailActivity.this, AtOthersActivity.class);
            intent.putStringArrayListExtra("atPersons", atPersons);
            startActivityForResult(intent,  3);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }  else if (v.getId() == R.id.record_btn) {
            Intent intent = new Intent(this, FollowUpRecordActivity.class);
            intent.putExtra("scheduleId", getIntent().getLongExtra("id", 0));
            intent.putExtra("levelValue", levelValue);
            intent.putExtra("level", level);
            intent.putExtra("clientId", clientId);
            startActivity(intent);
            overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
        }
    }

    /**
     * Puts a comma before each element once the builder has text. ["a","b","c"] gives "a,b,c" and
     * an empty list gives "". An empty first element adds no text, so ["", "b"] gives "b" with no
     * leading comma.
     */
    private String joinNames(ArrayList<String> list) {
        StringBuilder builder = new StringBuilder();
        for (String name : list) {
            if (builder.toString().length() > 0) {
                builder.append(",");
            }
            builder.append(name);
        }
        return builder.toString();
    }

    /**
     * Results other than RESULT_OK are ignored, so backing out of a picker keeps the previous
     * selection. On success each list is replaced wholesale, not merged. Customer names are joined
     * by ListUtils.joinNames, and participant names by the local joinNames.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    importance = data.getStringExtra("importantLevel");
                    importView.setText(importance);
                    break;
                case 3:
                    atPersons = data.getStringArrayListExtra("atPersons");
                    atPersonNames = data.getStringArrayListExtra("atPersonNames");
                    participantsView.setText(joinNames(atPersonNames));
                    break;
                case 4:
                    customerIds = data.getStringArrayListExtra("cids");
                    customerNames = data.getStringArrayListExtra("cnames");
                    customerNameView.setText(ListUtils.joinNames(customerNames));
                    break;
            }
        }
    }


    /**
     * Type and id come from the intent, not the fields, so this works even before loadDetail has
     * stored them. The button and schedule info are handed to FollowUnattendListener along with
     * the request.
     */
    protected void cancelAttend(final TextView rightButton, final ScheduleInfo scheduleInfo) {
        String type = getIntent().getStringExtra("type");
        long scheduleId = getIntent().getLongExtra("id", 0);
        final CancelAttendRequestBean bean = new CancelAttendRequestBean(type, scheduleId);
        okHttpClient.requestPost(JsonBean.class, bean, new FollowUnattendListener(ScheduleDetailActivity.this, rightButton, scheduleInfo), null);
    }

    /**
     * Mirrors cancelAttend, using AddAttendRequestBean and FollowAttendListener with the same type
     * and id from the intent.
     */
    protected void addAttend(final TextView rightButton, final ScheduleInfo scheduleInfo) {
        String type = getIntent().getStringExtra("type");
        long scheduleId = getIntent().getLongExtra("id", 0);
        final AddAttendRequestBean bean = new AddAttendRequestBean(type, scheduleId);
        okHttpClient.requestPost(JsonBean.class, bean, new FollowAttendListener(ScheduleDetailActivity.this, rightButton, scheduleInfo),  null);

    }



}
