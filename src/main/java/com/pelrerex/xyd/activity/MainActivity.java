/*
 * Hosts the app's five tab fragments behind a bottom tab bar, a floating quick-way button that
 * opens an animated board of shortcut buttons, and badges for the to-do and chat counts. onCreate
 * sets up RongIM and screen metrics, builds views and fragments in init, and then fires requests
 * for contacts, departments, the to-do count, the attendance config and version info. Replies go
 * to listener objects built with this activity. Background task results pass through myHandler to
 * handleMessage, which refills the department and contact lists and writes them to the local
 * database helpers. EventBus subscriptions let other screens switch tabs, refresh the to-do count,
 * force a re-login or receive forwarded activity results, and the registration made in onCreate is
 * undone in onDestroy.
 */
package com.pelrerex.xyd.activity;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.crm.FollowUpRecordActivity;
import com.pelrerex.xyd.activity.crm.contract.ContractDetailActivity;
import com.pelrerex.xyd.activity.crm.customer.CreateCustomerActivity;
import com.pelrerex.xyd.activity.crm.schedule.ScheduleDetailActivity;
import com.pelrerex.xyd.activity.im.fragment.XydConversationListFragment;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.activity.my.FeedbackActivity;
import com.pelrerex.xyd.activity.workdesk.ApplyDetailActivity;
import com.pelrerex.xyd.activity.workdesk.AttendanceActivity1;
import com.pelrerex.xyd.activity.workdesk.InstructDetailActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.Config;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.bean.ScheduleCount;
import com.pelrerex.xyd.bean.request.ContactsListRequestBean;
import com.pelrerex.xyd.bean.request.DepartmentRequest;
import com.pelrerex.xyd.bean.request.GetAttenddanceConfigurationRequestBean;
import com.pelrerex.xyd.bean.request.GetScheduleCountRequestBean;
import com.pelrerex.xyd.bean.request.RongYunTokenRequest;
import com.pelrerex.xyd.bean.request.VersionRequest;
import com.pelrerex.xyd.bean.result.ContactResultBean;
import com.pelrerex.xyd.bean.result.DepartmentInfosResult;
import com.pelrerex.xyd.bean.result.GetAttenddanceConfigurationResultBean;
import com.pelrerex.xyd.bean.result.GetScheduleCountResultBean;
import com.pelrerex.xyd.bean.result.RongYunTokenResult;
import com.pelrerex.xyd.bean.result.VersionResultBean;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.fragment.FPageMainFragment;
import com.pelrerex.xyd.fragment.MyFragment;
import com.pelrerex.xyd.fragment.ScheduleFragment;
import com.pelrerex.xyd.fragment.WorkDeskFragment;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.BadgeView;
import com.pelrerex.xyd.ui.component.BottomTabBar;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.LoginPrefs;
import com.pelrerex.xyd.utils.ToastUtil;

import io.rong.imkit.RongIM;
import io.rong.imkit.RongIMClientWrapper;
import io.rong.imlib.model.Conversation;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

import com.umeng.update.UmengDialogButtonListener;

/**
 * Implements View.OnClickListener so that each shortcut button on the quick board can share the
 * single onClick switch below.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Epoch millis taken at the latest getScheduleCount call and sent inside that request; each
     * call overwrites it.
     */
    private long scheduleCountTime;

    /** The to-do total of the last count answer. */
    long lastCount;

    /**
     * Created in init, on the main thread; onTaskResult posts every task result to it.
     */
    private BaseActivity.MyHandler<MainActivity> myHandler;

    /**
     * Attached in init to the tab views at positions 1 and 3; updateScheduleBadge and
     * updateChatBadge restyle them on each update.
     */
    BadgeView scheduleBadge, chatBadge;
    View contentView;
    /**
     * Index matches tab position: 0 home, 1 schedule, 2 work desk, 3 conversation list, 4 my;
     * filled only once by initFragments.
     */
    ArrayList<Fragment> fragments;
    BottomTabBar tabBar;
    /**
     * Overlay that holds the faded backdrop and, after the first opening, the inflated
     * quickInstancesView.
     */
    RelativeLayout quickBoard;

    /**
     * Stays null until the first showQuickInstances call, which inflates it and fills the eight
     * button fields below from it.
     */
    View quickInstancesView;
    ImageButton quickWayButton;
    private Button attendanceButton;
    private Button fillApplyButton;
    private Button sendInstructButton;
    private Button addCustomerFollowButton;
    private Button buildCustomerButton;
    private Button createScheduleButton;
    private Button buildContractButton;
    private Button feedbackButton;
    File imageFile;
    long timeMillis;
    TipLoadingDialog loadingDialog;
    /**
     * ContactsSyncThread sends message 1 to this handler from its background thread when a sync
     * pass ends.
     */
    public Handler uiHandler = new MainActivityHandler(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are not handled here; each accepted case is re-posted on an EventBus tag so that
        // the fragment or screen subscribed to it can react.
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are forwarded; a cancelled or failed request 2 instead clears
        // photoUri so that no stale photo is kept.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
            case 2:
                // Request 2 expects a non-null result intent carrying an "imagePath" extra, which
                // is turned into a file Uri.
                String path = data.getExtras().getString("imagePath");
                photoUri = Uri.fromFile(new File(path));
                EventBus.getDefault().post(photoUri, "com.pelrerex.logger.photo");
                break;
            case 5:
                Log.v(TAG, "aaa");
                // Request 5 posts the returned data Uri on the same tag as request 2, so
                // subscribers get a Uri from either source.
                EventBus.getDefault().post(data.getData(), "com.pelrerex.logger.photo");
                break;
            case 9:
                // Request 9 forwards the chosen instruct ids as a list of strings.
                ArrayList<String> instructIds = data.getStringArrayListExtra("instructIds");
                EventBus.getDefault().post(instructIds, "com.pelrerex.xyd.essay.associate.instruct");
                break;
            case 10:
                // Request 10 forwards the selected "atPersons" list.
                final ArrayList<String> atPersons = data.getStringArrayListExtra("atPersons");
                EventBus.getDefault().post(atPersons, "com.pelrerex.xyd.essay.atpersons.back");
                break;
            }
        } else if (requestCode == 2) {
            photoUri = null;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // RongIM is initialised before anything else in this class touches RongIM.
        RongIM.init(this);
        // Must run before any quick-board animation, because toggleQuickBoard and
        // showQuickInstances read the Config screen sizes written here.
        initScreenMetrics();
        // Both lists are created before init, since init fires the requests whose results clear
        // and refill them.
        contacts = new ArrayList<>();
        departments = new ArrayList<>();

        setContentView(R.layout.activity_main);

        // Needs the layout set on the line above, because it looks up views by id.
        init();

        XiaoYiDaApplication.getInstance().initPush();// 推送服务器初始化对接

        loadingDialog = new TipLoadingDialog(this);
        loadingDialog.setMessage("正在加载数据。。。");
        // Registered only after init, so that subscriber methods touching tabBar and
        // quickWayButton find them set.
        EventBus.getDefault().register(this);
        // Checks the version through the app's own server; the reply goes to VersionCheckListener.
        requestVersionInfo();
        tabBar.initSelect();
    }

    /**
     * 友盟升级
     */
    public void checkAppUpdate() {
        com.umeng.update.b.d(true);
        // The update library gets an UpdateResultListener that is built on this activity.
        com.umeng.update.b.a(new UpdateResultListener(this));
        com.umeng.update.b.a();
        com.umeng.update.b.c(this);
    }

    /**
     * 自己App的升级
     */
    protected void requestVersionInfo() {
        VersionRequest request = new VersionRequest();
        // The request carries the app name from resources, the installed version name and the
        // fixed version type "A".
        request.setName(getString(R.string.app_name));
        request.setVersion(ListUtils.getVersionName(this));
        request.setVersiontype("A");
        okHttpClient.requestPost(VersionResultBean.class, request, new VersionCheckListener(this), null);
    }

    /**
     * 跳转到会话列表页
     */
    @Subscriber(tag = "com.pelrerex.xyd.im.changeto.conversationlist")
    public void setToConversationListFragment(int id) {
        // The int argument is not used; after the application call, the chat tab at position 3 is
        // selected.
        XiaoYiDaApplication.getInstance().finishWithMainActivityAndChat();
        changeTabPosition(3);
    }

    void showUpdateDialog(final com.umeng.update.m updateInfo) {
        // 未被忽略的版本才显示提醒窗口
        String code = LoginPrefs.getIgnoreCode(this);
        // The dialog is shown only when no ignore code is stored or the stored one differs from
        // this update's c_3 value.
        if (code == null || !code.equals(updateInfo.c_3)) {
            com.umeng.update.b.a(this, updateInfo);
            com.umeng.update.b.a(new UmengDialogButtonListener() {
                @Override
                public void onClick(int status) {
                    switch (status) {
                    case 0:
                        Log.v(TAG, "立即");
                        break;
                    // Statuses 0 and 6 are only logged.
                    case 6:
                        Log.v(TAG, "下次");
                        break;
                    // Status 7 stores this update's c_3 value, so later calls with the same value
                    // skip the dialog.
                    case 7:
                        Log.v(TAG, "忽略");
                        LoginPrefs.setIgnoreCode(MainActivity.this, updateInfo.c_3);
                        break;
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The quick-way button is shown only while the home tab at position 0 is selected.
        if (tabBar.getCurrentSelectedPosition() != 0) {
            quickWayButton.setVisibility(View.GONE);
        } else {
            quickWayButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reached both by direct calls and by events posted on the "com.pelrerex.xyd.schedule" tag.
     */
    @Subscriber(tag = "com.pelrerex.xyd.schedule")
    protected void changeTabPosition(int index) {
        if (index != 0) {
            quickWayButton.setVisibility(View.GONE);
        } else {
            quickWayButton.setVisibility(View.VISIBLE);
        }
        // The bar is reselected only when the index differs from the current one, so a repeated
        // event leaves the bar as it is.
        if (tabBar.getCurrentSelectedPosition() != index) {
            tabBar.setSelected(index, true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the board without animation, so it is not still open when the screen comes back.
        if (quickBoardOpen) {
            closeQuickBoard();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the EventBus registration made in onCreate; stopPush pairs with initPush.
        EventBus.getDefault().unregister(this);
        XiaoYiDaApplication.getInstance().stopPush();
    }

    @Subscriber(tag = "com.pelrerex.xyd.login")
    protected void relogin(boolean relogin) {

        Intent intent = new Intent(MainActivity.this, LoginActivity.class);
        // NEW_TASK together with CLEAR_TASK clears this task before the login screen starts; the
        // boolean argument is ignored.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        startActivity(intent);

        // FinishAllRunnable runs on tabBar's message queue 500 ms later, after the login screen
        // has been started.
        tabBar.postDelayed(new FinishAllRunnable(this), 500);

    }

    /**
     * The Config values are static and shared by the whole app; for example, the quick-board
     * animations read the width and height.
     */
    protected void initScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        Config.DENSITY = metrics.density;
        Config.EXACT_SCREEN_HEIGHT = metrics.heightPixels;
        Config.EXACT_SCREEN_WIDTH = metrics.widthPixels;
    }

    @Override
    protected void init() {
        // Must exist before any request below is sent, since onTaskResult posts into it.
        myHandler = new BaseActivity.MyHandler<MainActivity>(this);

        fragments = new ArrayList<Fragment>();

        quickBoard = (RelativeLayout) findViewById(R.id.relay_quick_board);
        quickWayButton = (ImageButton) findViewById(R.id.imgbtn_quick_way);

        tabBar = (BottomTabBar) findViewById(R.id.main_bottombar);
        // The tabs are added in display order; their labels stand for home, to-do, work desk, chat
        // and me.
        tabBar.IsScroll(false);// true if need scroll
        tabBar.setTextState(0xff383838, 0xff4198f2);// set the text selected state
        tabBar.addNavChild("首页", 0, R.drawable.bottom_home_normal, R.drawable.bottom_home_pressed);
        tabBar.addNavChild("待办", 1, R.drawable.bottom_schedule_normal, R.drawable.bottom_schedule_pressed);
        tabBar.addNavChild("工作台", 2, R.drawable.bottom_work_desk_normal, R.drawable.bottom_work_desk_pressed);
        tabBar.addNavChild("聊天", 3, R.drawable.bottom_group_chat_normal, R.drawable.bottom_group_chat_pressed);
        tabBar.addNavChild("我", 3, R.drawable.bottom_my_normal, R.drawable.bottom_my_pressed);

        // The to-do badge goes on tab 1 and the chat badge on tab 3, matching the fragment
        // indices.
        LinearLayout initView = (LinearLayout) tabBar.getNavChildView(1).findViewById(R.id.ll_bottom_tab);
        LinearLayout currentView = (LinearLayout) tabBar.getNavChildView(3).findViewById(R.id.ll_bottom_tab);

        scheduleBadge = new BadgeView(this, initView);
        chatBadge = new BadgeView(this, currentView);

        contentView = findViewById(R.id.container);

        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // PreDrawListener receives this activity and runs before each draw of the container.
        vto.addOnPreDrawListener(new PreDrawListener(this));

        tabBar.setOnNavTabSelectedListener(new BottomTabSwitchListener(this));

        // 首先选中第一个
        tabBar.setSelected(0, true);

        initFragments();
        float densityDpi = this.getResources().getDisplayMetrics().density;
        System.out.println("scale---->" + densityDpi);
        // Four requests are started in parallel; each reply is handled by its own listener.
        requestContacts();
        requestDepartments();
        getScheduleCount(1);
        requestAttendanceConfig();
    }

    private void requestAttendanceConfig() {
        GetAttenddanceConfigurationRequestBean bean = new GetAttenddanceConfigurationRequestBean();
        // The reply is handled by AttendanceConfigListener.
        okHttpClient.requestPost(GetAttenddanceConfigurationResultBean.class, bean, new AttendanceConfigListener(this), null);

        // The quick-way button gets its click handler only here, so it does nothing until init has
        // reached this point.
        quickWayButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleQuickBoard();
            }
        });
    }

    /**
     * Set at the start of the opening animation and cleared at the start of closing; onPause and
     * onBackPressed check it.
     */
    private boolean quickBoardOpen = false;
    /**
     * Passed as the "levelValue" extra when a customer follow-up is started from the quick board.
     */
    private String defaultLevelValue = "请选择（必选）";

    /**
     * 展开或收起快捷面板
     */
    public void toggleQuickBoard() {
        if (!quickBoardOpen) {
            // Fills location with the button's screen position, used for the translation below.
            quickWayButton.getLocationOnScreen(location);
            quickBoardOpen = true;
            quickBoard.setVisibility(View.VISIBLE);
            // The backdrop fades from 0.5 to 0.9 alpha over 200 ms and keeps that alpha because of
            // fill-after.
            AlphaAnimation showAnimation = new AlphaAnimation(0.5f, 0.9f);
            showAnimation.setDuration(200);
            showAnimation.setFillAfter(true);

            quickBoard.startAnimation(showAnimation);

            int bottomY = contentView.getBottom();
            AnimationSet as = new AnimationSet(true);

            // Turns 405 degrees about the button centre, one full turn plus 45, so the button
            // rests rotated by 45 degrees.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 360f + 45f, quickWayButton.getWidth() / 2, quickWayButton.getHeight() / 2);

            rotateAnimation.setDuration(200);
            as.setFillBefore(false);
            rotateAnimation.setFillAfter(true);
            as.addAnimation(rotateAnimation);

            // 平移到屏幕底部中间
            TranslateAnimation translateAnimation
                    = new TranslateAnimation(0, Config.EXACT_SCREEN_WIDTH / 2 - location[0] - quickWayButton.getWidth() / 2, 0, bottomY - location[1]);
            translateAnimation.setDuration(200);
            translateAnimation.setFillAfter(true);

            as.addAnimation(translateAnimation);
            as.setDuration(200);
            as.setFillEnabled(true);
            as.setFillBefore(false);
            as.setFillAfter(true);
            // Starts 100 ms late, so the spin and move follow the backdrop fade.
            as.setStartOffset(100);
            as.setAnimationListener(new SpinBackAnimationListener(this, as, bottomY));
            quickWayButton.startAnimation(as);
            showQuickInstances();
        } else {

            // Closing: the shortcut panel slides down out of sight over 300 ms.
            hideQuickBoardAnimated(300);

            // 逆向回缩相关动画
            quickBoard.setVisibility(View.VISIBLE);
            // The backdrop fades back to 0.5 after a 100 ms delay; HideViewAnimationListener is
            // attached to this fade.
            AlphaAnimation showAnimation = new AlphaAnimation(0.9f, 0.5f);
            showAnimation.setDuration(200);
            showAnimation.setFillAfter(true);
            showAnimation.setAnimationListener(new HideViewAnimationListener(this));
            showAnimation.setStartOffset(100);
            quickBoard.startAnimation(showAnimation);

            AnimationSet as = new AnimationSet(true);

            // Zero rotation and zero translation still replace the opening set's filled-after
            // transform, which returns the button to its first place.
            RotateAnimation rotateAnimation = new RotateAnimation(0f, 0, quickWayButton.getWidth() / 2, quickWayButton.getHeight() / 2);

            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
            as.addAnimation(rotateAnimation);

            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
            translateAnimation.setDuration(200);

            translateAnimation.setFillEnabled(true);
            as.addAnimation(translateAnimation);

            as.setFillBefore(false);
            as.setFillAfter(true);

            // Cleared before the animations end, so a toggle during closing takes the opening
            // branch.
            quickBoardOpen = false;

            as.setAnimationListener(new RotateResetAnimationListener(this, as));

            quickWayButton.startAnimation(as);

        }

    }

    private void closeQuickBoard() {
        // The button and the shortcut listeners are turned off while the board is reset, and
        // turned back on at the end.
        quickWayButton.setEnabled(false);
        setQuickButtonsEnabled(false);
        quickBoardOpen = false;
        // A 1 ms slide hides the panel almost at once.
        hideQuickBoardAnimated(1);
        // clearAnimation drops the backdrop's filled alpha before it is hidden.
        quickBoard.clearAnimation();
        quickBoard.setVisibility(View.GONE);

        // setRotation(0) and a 1 ms zero translation replace the button's filled opening
        // transform, snapping it back to its place.
        quickWayButton.setRotation(0);
        TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, 0);
        translateAnimation.setDuration(1);
        translateAnimation.setFillAfter(true);

        quickWayButton.startAnimation(translateAnimation);
        quickWayButton.setEnabled(true);
        setQuickButtonsEnabled(true);
    }

    private void setQuickButtonsEnabled(boolean enabled) {
        // Buttons are switched by attaching or removing the shared click listener rather than by
        // setEnabled; the fields are set only after showQuickInstances has run.
        if (enabled) {

            attendanceButton.setOnClickListener(this);
            sendInstructButton.setOnClickListener(this);
            fillApplyButton.setOnClickListener(this);
            sendInstructButton.setOnClickListener(this);
            addCustomerFollowButton.setOnClickListener(this);
            buildCustomerButton.setOnClickListener(this);
            createScheduleButton.setOnClickListener(this);
            buildContractButton.setOnClickListener(this);
            feedbackButton.setOnClickListener(this);
        } else {

            attendanceButton.setOnClickListener(null);
            sendInstructButton.setOnClickListener(null);
            fillApplyButton.setOnClickListener(null);
            sendInstructButton.setOnClickListener(null);
            addCustomerFollowButton.setOnClickListener(null);
            buildCustomerButton.setOnClickListener(null);
            createScheduleButton.setOnClickListener(null);
            buildContractButton.setOnClickListener(null);
            feedbackButton.setOnClickListener(null);
        }
    }

    private void hideQuickBoardAnimated(int duration) {
        // Moves the view down by the container's bottom coordinate in pixels, enough to take it
        // off the visible area.
        TranslateAnimation hideTabAnimation
                = new TranslateAnimation(0.0f, 0, 0, contentView.getBottom());
        hideTabAnimation.setDuration(duration);
        hideTabAnimation.setFillAfter(true);
        // 设置一个动画监听器
        hideTabAnimation.setAnimationListener(new HideTabAnimationListener(this));

        quickInstancesView.startAnimation(hideTabAnimation);
    }

    private void showQuickInstances() {
        if (quickInstancesView == null) {
            // Inflated with no parent, so layout params are set by hand to MATCH_PARENT before it
            // is added to the board.
            quickInstancesView = LayoutInflater.from(this).inflate(R.layout.quick_instances_layout, null);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);

            quickInstancesView.setLayoutParams(params);

            quickBoard.addView(quickInstancesView);// 之后就可以直接通过findViewById方法查找到添加进Activity中的view所包含的控件
            attendanceButton = (Button) quickInstancesView.findViewById(R.id.btn_attendace);
            fillApplyButton = (Button) quickInstancesView.findViewById(R.id.btn_fill_apply);
            sendInstructButton = (Button) quickInstancesView.findViewById(R.id.btn_send_instruct);
            addCustomerFollowButton = (Button) quickInstancesView.findViewById(R.id.btn_add_customer_follow);
            buildCustomerButton = (Button) quickInstancesView.findViewById(R.id.btn_build_customer);
            createScheduleButton = (Button) quickInstancesView.findViewById(R.id.btn_create_schedule);
            buildContractButton = (Button) quickInstancesView.findViewById(R.id.btn_build_contract);
            feedbackButton = (Button) quickInstancesView.findViewById(R.id.btn_suggest_feed_back);
            attendanceButton.setOnClickListener(this);
            sendInstructButton.setOnClickListener(this);
            fillApplyButton.setOnClickListener(this);
            sendInstructButton.setOnClickListener(this);
            addCustomerFollowButton.setOnClickListener(this);
            buildCustomerButton.setOnClickListener(this);
            createScheduleButton.setOnClickListener(this);
            buildContractButton.setOnClickListener(this);
            feedbackButton.setOnClickListener(this);
        }

        quickInstancesView.setVisibility(View.VISIBLE);

        TranslateAnimation showAnimation
                = new TranslateAnimation(0.0f, 0.0f, Config.EXACT_SCREEN_HEIGHT, 0.0f);
        showAnimation.setDuration(300);
        showAnimation.setFillAfter(true);

        showAnimation.setAnimationListener(new TabLayoutAnimationListener(this));
        quickInstancesView.startAnimation(showAnimation);
    }

    /**
     * 更新待办的角标
     *
     * @param num 待办的数量
     */
    void updateScheduleBadge(long num) {
        // The style is set again on each call before the count is applied.
        scheduleBadge.setBadgePosition(2);
        scheduleBadge.setTextColor(Color.WHITE);
        scheduleBadge.setBadgeMargin(30, 15);
        scheduleBadge.setTextSize(12);
        // Example: 150 shows "99+", 0 hides the badge, 7 shows "7".
        if (num > 99) {
            scheduleBadge.setText("99+");
            scheduleBadge.show();
        } else if (num == 0) {
            scheduleBadge.hide();
        } else {
            scheduleBadge.setText(num + "");
            scheduleBadge.show();
        }
    }

    /**
     * 更新聊天的消息数量角标
     *
     * @param num 收到消息的数量
     */
    final void updateChatBadge(int num) {
        chatBadge.setBadgePosition(2);
        chatBadge.setTextColor(Color.WHITE);
        chatBadge.setBadgeMargin(30, 15);
        chatBadge.setTextSize(12);
        // Same display rule as the to-do badge: above 99 shows "99+", 0 hides the badge.
        if (num > 99) {
            chatBadge.setText("99+");
            chatBadge.show();
        } else if (num == 0) {
            chatBadge.hide();
        } else {
            chatBadge.setText(num + "");
            chatBadge.show();
        }
    }

    /**
     * 请求待办的数量
     */
    @Subscriber(tag = "com.pelrerex.xyd.schedulecount.refresh")
    private void getScheduleCount(int type) {
        scheduleCountTime = Calendar.getInstance().getTimeInMillis();
        GetScheduleCountRequestBean bean = new GetScheduleCountRequestBean(scheduleCountTime);
        okHttpClient.requestPost(GetScheduleCountResultBean.class, bean, new ScheduleCountListener(this), null);
    }

    ScheduleCount scheduleCount;

    private void initFragments() {
        // Runs only while the list is empty, so a second call does not add duplicate fragments.
        if (fragments.size() == 0) {
            fragments.add(new FPageMainFragment());
            fragments.add(new ScheduleFragment());
            fragments.add(new WorkDeskFragment());
            XydConversationListFragment conFragment = new XydConversationListFragment();
            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversationlist")
                    .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                    .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                    .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                    .build();

            conFragment.setUri(uri);
            fragments.add(conFragment);
            fragments.add(new MyFragment());

            // Only the home fragment is added now; the others are added on first use in
            // switchFragment.
            getSupportFragmentManager().beginTransaction().add(R.id.main_fragment_container, fragments.get(0)).commit();
        }

    }

    /**
     * 切换fragment
     *
     * @param from 切换哪一个
     * @param to   切换至哪一个
     */
    final void switchFragment(Fragment from, Fragment to) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // A fragment is added the first time and only shown afterwards; the fragment it replaces
        // is hidden, not removed, so its state is kept.
        if (!to.isAdded()) {
            // commitAllowingStateLoss lets a switch after the state has been saved go ahead
            // instead of throwing.
            ft.hide(from).add(R.id.main_fragment_container, to).commitAllowingStateLoss();
        } else {
            ft.hide(from).show(to).commitAllowingStateLoss();
        }
        // Each switch to the schedule fragment asks the server for a fresh to-do count.
        if (to instanceof ScheduleFragment) {
            getScheduleCount(1);
        }
    }

    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {

        if (quickBoardOpen) {
            toggleQuickBoard();
        } else {
            // Two presses within 2000 ms exit. Example: a press at 10000 ms toasts and stores the
            // time; one at 11500 finishes, while one at 12500 only toasts again and resets the
            // time.
            if (System.currentTimeMillis() - lastBackPressTime > 2 * 1000) {
                ToastUtil.showBottom(getApplicationContext(), "再按一次退出销易达");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                this.finish();
            }
        }
    }

    /**
     * Applies a contact change set to the local database off the UI thread, in this order:
     * deletions, then saved users, then updated users.
     */
    protected class ContactsSyncThread extends Thread {
        private ContactResultBean contactResult;

        public ContactsSyncThread(ContactResultBean contactResult) {
            this.contactResult = contactResult;
        }

        @Override
        public void run() {
            super.run();
            // With null data nothing is written and no message is sent.
            if (contactResult.getData() != null) {
                if (contactResult.getData().getDeletedUserList() != null) {
                    for (ContactsMsg msg : contactResult.getData().getDeletedUserList()) {
                        // Contacts are deleted by id converted to a string.
                        ContactsMsgHelper.getInstance(getApplicationContext()).deleteContact(msg.getId() + "");
                    }
                }
                if (contactResult.getData().getSavedUserList() != null) {
                    for (ContactsMsg msg : contactResult.getData().getSavedUserList()) {
                        ContactsMsgHelper.getInstance(getApplicationContext()).saveContact(msg);
                    }
                }
                if (contactResult.getData().getUpdatedUserList() != null) {
                    for (ContactsMsg msg : contactResult.getData().getUpdatedUserList()) {
                        ContactsMsgHelper.getInstance(getApplicationContext()).saveContact(msg);
                    }
                }

                // Message 1 tells uiHandler that a sync pass has finished.
                uiHandler.sendEmptyMessage(1);
            }
        }
    }

    private Uri photoUri;

    @Override
    public void onTaskResult(TaskResult obj) {
        // what carries the task id so that handleMessage can tell results apart; the message is
        // posted to myHandler, which init created on the main thread.
        Message msg = new Message();
        msg.what = obj.taskId;
        msg.obj = obj;
        myHandler.sendMessage(msg);
    }

    @Override
    public void handleMessage(BaseActivity activity, Message msg) {
        // Departments: the list is replaced, the stored rows are deleted, and the new set is saved
        // if it is not empty, so an empty success result leaves the store empty.
        if (msg.what == MessageCodes.GET_DEPARTMENTS) {
            TaskResult result = (TaskResult) msg.obj;

            if (result.success) {
                departments.clear();
                // result.data is cast without a check and must be an ArrayList of DepartmentInfo.
                departments.addAll((ArrayList<DepartmentInfo>) result.data);
                System.out.println("Datas------>" + departments.size());
                DepartmentMsgHelper.getInstance(getApplicationContext()).deleteByCompanyId();
                if (departments.size() > 0) {
                    DepartmentMsgHelper.getInstance(getApplicationContext()).saveDepartments(departments);
                }
            } else {
                // Failures show "errorCode:errorMessage" and leave the stored data as it was.
                Toast.makeText(this, String.format("%d:%s", result.errorCode, result.errorMessage), Toast.LENGTH_SHORT).show();
            }
        } else if (msg.what == MessageCodes.GET_CONTACTS) {
            TaskResult result = (TaskResult) msg.obj;
            // Contacts are saved one by one and none are deleted, so stored contacts missing from
            // the result stay in the database.
            if (result.success) {
                contacts.clear();
                contacts.addAll((ArrayList<ContactsMsg>) result.data);
                System.out.println("ContactsMsg size------>" + contacts.size());
                if (contacts.size() > 0) {
                    for (int j = 0; j < contacts.size(); j++) {
                        ContactsMsgHelper.getInstance(getApplicationContext()).saveContact(contacts.get(j));
                    }
                }
            } else {
                Toast.makeText(this, String.format("%d:%s", result.errorCode, result.errorMessage), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void requestDepartments() {
        DepartmentRequest request = new DepartmentRequest();
        // The company id is sent as a string.
        request.setId(XiaoYiDaApplication.getInstance().getCompanyId() + "");
        okHttpClient.requestPost(DepartmentInfosResult.class, request, new DepartmentListListener(this), null);
    }

    private ArrayList<ContactsMsg> contacts;
    ArrayList<DepartmentInfo> departments;

    private void requestContacts() {
        ContactsListRequestBean bean = new ContactsListRequestBean();
        bean.setCompanyId(XiaoYiDaApplication.getInstance().getCompanyId());

        String lastLoadContactsTime = XiaoYiDaApplication.getInstance().getLastLoadContactsTime();
        // With an empty local store, the request asks for a full load from a fixed start time with
        // whichTime 1; otherwise it sends the stored last load time, or that same fixed time when
        // none is stored, and the stored whichTime plus one.
        if (ContactsMsgHelper.getInstance(this).getAll().size() < 1) {
            bean.lastTime = "2000-11-02 18:02:27";
            bean.whichTime = 1;
        } else {
            if (TextUtils.isEmpty(lastLoadContactsTime)) {
                bean.lastTime = "2000-11-02 18:02:27";
            } else {
                bean.lastTime = lastLoadContactsTime;
            }
            bean.whichTime = XiaoYiDaApplication.getInstance().getLoadContactWhichTime() + 1;
        }
        okHttpClient.requestPost(ContactResultBean.class, bean, new ContactsLoadListener(this), null);
    }

    /**
     * 获取融云的token
     */
    final void requestRongToken() {
        RongYunTokenRequest request = new RongYunTokenRequest();
        // The request carries no fields set here; RongYunTokenListener handles the reply.
        okHttpClient.requestPost(RongYunTokenResult.class, request, new RongYunTokenListener(this), null);
    }

    /**
     * 设置融云的各类监听器
     */
    final void initRongIMListeners() {
        // UnreadCountListener receives unread-count changes for discussion, group and private
        // conversations.
        RongIM.getInstance().setOnReceiveUnreadCountChangedListener(
                new UnreadCountListener(MainActivity.this), Conversation.ConversationType.DISCUSSION,
                Conversation.ConversationType.GROUP, Conversation.ConversationType.PRIVATE
        );
        // 设置用户信息的提供者，并由IMKit缓存用户信息
        RongIM.setUserInfoProvider(new ContactUserInfoProvider(MainActivity.this), true);
        // The returned client is not used.
        RongIM.getInstance().getRongIMClient();
        // 设置连接状态变化的监听器
        RongIMClientWrapper.setConnectionStatusListener(new ConnectionStatusWatcher(this));
        // 设置接收消息的监听器
        RongIM.setOnReceiveMessageListener(new ReceiveMessageListener(this));
    }

    @Override
    public void onClick(View view) {
        // Each shortcut starts its screen and then calls closeQuickBoard, which resets the board
        // without animation.
        switch (view.getId()) {
        case R.id.btn_attendace:// 考勤
            startActivity(new Intent(this, AttendanceActivity1.class));
            closeQuickBoard();
            break;
        case R.id.btn_fill_apply:// 填写申请
            Intent it = new Intent(MainActivity.this, ApplyDetailActivity.class);
            it.setAction("form_main");
            startActivity(it);
            closeQuickBoard();
            break;
        case R.id.btn_send_instruct:// 发送命令
            Intent it1 = new Intent(MainActivity.this, InstructDetailActivity.class);
            it1.setAction("new instruct");
            startActivity(it1);
            closeQuickBoard();
            break;
        case R.id.btn_add_customer_follow:// 添加客户跟进
            Intent it2 = new Intent(MainActivity.this, FollowUpRecordActivity.class);
            it2.setAction("form_main");
            it2.putExtra("form_main", true);
            it2.putExtra("levelValue", defaultLevelValue);

            startActivity(it2);
            closeQuickBoard();
            break;
        case R.id.btn_build_customer:// 立项客户
            Intent it3 = new Intent(MainActivity.this, CreateCustomerActivity.class);
            startActivity(it3);
            closeQuickBoard();
            break;
        case R.id.btn_create_schedule:// 发起日程
            Intent it4 = new Intent(MainActivity.this, ScheduleDetailActivity.class);
            it4.setAction("new schedule");
            // Letters in the pattern take today's date while the digits 235959 are copied as they
            // are, so the extra holds the last second of the current day.
            String nowLastTime = new SimpleDateFormat("yyyyMMdd235959").format(Calendar.getInstance().getTime());
            it4.putExtra("dayEndTime", nowLastTime);

            startActivity(it4);
            closeQuickBoard();
            break;
        case R.id.btn_build_contract:// 签订合同
            Intent it5 = new Intent(MainActivity.this, ContractDetailActivity.class);
            it5.setAction("new contract");
            startActivity(it5);
            closeQuickBoard();
            break;
        case R.id.btn_suggest_feed_back:// 意见反馈
            startActivity(new Intent(this, FeedbackActivity.class));
            closeQuickBoard();
            break;
        }

    }

    /**
     * Filled by getLocationOnScreen in toggleQuickBoard: index 0 is x and index 1 is y, in screen
     * pixels.
     */
    int[] location = new int[2];

}
