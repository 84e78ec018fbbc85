/*
 * Acts as the splash screen. It records the screen metrics into static Config fields, fades the
 * start layout from 0.8 to full opacity over one second, and leaves the next step to
 * SplashAnimationListener. onTaskResult wraps each finished task in a Message and sends it through
 * the MyHandler created in init, and handleMessage routes it by message what, which is the task
 * id. Department and contact results are stored in the database one row at a time. A login result
 * opens MainActivity on success or LoginActivity on failure, and this screen finishes either way.
 */
package com.pelrerex.xyd.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Toast;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.Config;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;

public class StartActivity extends BaseActivity {
    /**
     * Created in init(), so onTaskResult must not be called before onCreate has run.
     */
    private BaseActivity.MyHandler<StartActivity> handler;
    /**
     * Reused buffer: each successful contacts result replaces its contents rather than appending
     * to them.
     */
    private ArrayList<ContactsMsg> contacts;
    /**
     * Reused the same way for department results.
     */
    private ArrayList<DepartmentInfo> departments;
    /**
     * Built when the field is initialised, with this activity; it is attached to the fade in init.
     */
    private Animation.AnimationListener animationListener = new SplashAnimationListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_start);
        // Fills the static Config fields before init, so later code that uses them, such as the
        // quick-way button placement based on Config.EXACT_SCREEN_WIDTH, sees this device's
        // values.
        readScreenMetrics();

        setOutAnim(false);

        contacts = new ArrayList<ContactsMsg>();
        departments = new ArrayList<DepartmentInfo>();
        init();
    }

    /**
     * Obtain current screen metrics
     */
    protected void readScreenMetrics() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Density is the dp-to-pixel scale; for example, 3.0 means 1 dp is drawn as 3 px. Height
        // and width are stored in pixels.
        Config.DENSITY = metrics.density;
        Config.EXACT_SCREEN_HEIGHT = metrics.heightPixels;
        Config.EXACT_SCREEN_WIDTH = metrics.widthPixels;
    }

    /**
     * Init necessary data after Activity launched
     */
    @Override
    protected void init() {
        handler = new BaseActivity.MyHandler<StartActivity>(this);

        View startView = findViewById(R.id.start_layout);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.8f, 1.0f);
        alphaAnimation.setDuration(1000);
        startView.startAnimation(alphaAnimation);
        // The listener is attached after startAnimation; an animation only starts on the next
        // draw, so the listener still receives its start and end callbacks.
        alphaAnimation.setAnimationListener(animationListener);
    }

    /**
     * Handle task results on the UI thread
     */
    @Override
    public void handleMessage(final BaseActivity self, final Message msg) {
        super.handleMessage(self, msg);
        // Departments go to the database when this message arrives, whether or not MSG_CONTACTS
        // has arrived yet.
        if (msg.what == MessageCodes.MSG_DEPARTMENTS) {
            // msg.obj is the TaskResult that onTaskResult posted; its data is cast to a
            // DepartmentInfo list without a check.
            TaskResult result = (TaskResult) msg.obj;
            if (result.success) {
                departments.clear();
                // An empty result leaves departments empty, and nothing is stored.
                departments.addAll((ArrayList<DepartmentInfo>) result.data);
                System.out.println("Datas------>" + departments.size());
                if (departments.size() > 0) {
                    for (int i = 0; i < departments.size(); i++) {
                        //将data插入数据库
                        DepartmentMsgHelper.getInstance(getApplicationContext()).insertDepartmentAndLog(
                                departments.get(i));
                    }
                }
            } else {
                // On failure the code and message are joined with a colon; for example, code 500
                // with message timeout shows 500:timeout.
                ToastUtil.showCenter(this, String.format("%d:%s", result.errorCode, result.errorMessage));
            }

        } else if (msg.what == MessageCodes.MSG_CONTACTS) {
            TaskResult result = (TaskResult) msg.obj;
            if (result.success) {

                // Contacts follow the same steps as departments but are saved with saveContact,
                // and a failure shows a short Toast instead of the centred one.
                contacts.clear();
                contacts.addAll((ArrayList<ContactsMsg>) result.data);
                System.out.println("mDatas------>" + contacts.size());
                if (contacts.size() > 0) {
                    for (int i = 0; i < contacts.size(); i++) {
                        //将data插入数据库
                        ContactsMsgHelper.getInstance(getApplicationContext()).saveContact(contacts.get(i));
                    }
                }
            } else {
                Toast.makeText(this, String.format("%d:%s", result.errorCode, result.errorMessage), Toast.LENGTH_SHORT).show();
            }

        } else if (msg.what == MessageCodes.MSG_LOGIN) {
            // Login is the only branch that leaves this screen; both of its outcomes finish the
            // activity.
            final TaskResult result = (TaskResult) msg.obj;
            if (result.success) {
                Intent intent = new Intent(self, MainActivity.class);
                // If MainActivity is already in the task, the activities above it are closed
                // instead of a new one being stacked on top.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Marks the launch with state set to loginSuccess for the receiving activity.
                intent.putExtra("state", "loginSuccess");
                self.startActivity(intent);
                finish();
            } else {
                // On failure the user is told that auto login failed and is sent to the manual
                // login screen.
                Toast.makeText(getApplicationContext(), "自动登陆失败", Toast.LENGTH_SHORT).show();
                self.startActivity(new Intent(self, LoginActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onTaskResult(TaskResult result) {
        // what carries the taskId, which handleMessage compares against the MessageCodes
        // constants; a result that matches none of them reaches only super.handleMessage.
        Message msg = new Message();
        msg.what = result.taskId;
        msg.obj = result;
        handler.sendMessage(msg);
    }

    private void onStartTrace(String name, String phoneNumber, String carNumber, boolean isNewRecord) {
    }
}
