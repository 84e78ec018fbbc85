/*
 * Shows a right-side panel with a date picker and a 24-hour time picker and returns the chosen
 * moment as a yyyyMMddHHmmss string under the time extra. init starts selectedTime at the current
 * time, or at the caller's time extra when one is given, and seeds both pickers from the matching
 * Calendar. Change listeners that hold this activity are attached to both pickers, and confirm
 * hands back whatever selectedTime holds at that moment.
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
import android.widget.DatePicker;
import android.widget.TimePicker;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 
 * ClassName: InstructScreenTimeActivity <br/> 
 * Function: 指令筛选-时间页面. <br/> 
 * 
 */
public class InstructScreenTimeActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Moment shown in the pickers; it starts at now and is replaced by the parsed incoming time
     * when one is given.
     */
    Calendar calendar;
    SimpleDateFormat dateFormat;
    private TimePicker timePicker;
    DatePicker datePicker;
    /**
     * Value returned on confirm; the reset action sets it to null.
     */
    String selectedTime;
    private MyHandler<InstructScreenTimeActivity> handler;
    private Button confirmButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_instruct_screen_time);
        setFinishOnTouchOutside(true);
        
        Display d = this.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams l = getWindow().getAttributes();
        l.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;
        l.width = (int) (d.getWidth() * 0.8);
        l.alpha = 1.0f;
        l.dimAmount = 0.2f;
        getWindow().setAttributes(l);
        getWindow().setGravity(Gravity.RIGHT);

        init();
    }

    @Override
    protected void init() {
        handler = new MyHandler<InstructScreenTimeActivity>(this);
        ScreenTitleBar titleBar = (ScreenTitleBar) findViewById(R.id.screen_time_titlebar);
        titleBar.setDisplayName("选择时间", null, "重置", TitleBar.Style.NO_ACTION, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.screen_title_tv_right) {
                    // Reset moves the date picker to today and clears selectedTime, while the time
                    // picker keeps its values, so confirming straight after a reset returns a null
                    // time.
                    Calendar c = Calendar.getInstance();
                    datePicker.init(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH),
                            new ScreenDateChangeListener(InstructScreenTimeActivity.this));
                    selectedTime = null;
                }
                else {
                    finish();
                }

            }

        });
        confirmButton = (Button) findViewById(R.id.apply_screen_time_btn);
        confirmButton.setOnClickListener(this);

        datePicker = (DatePicker) findViewById(R.id.date_picker);
        timePicker = (TimePicker) findViewById(R.id.time_picker);
        
        
        // Fourteen-digit pattern with four-digit year, month, day, 24-hour hour, minute and
        // second.
        dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        calendar = Calendar.getInstance();
      
        selectedTime = dateFormat.format(calendar.getTime());
        if(getIntent().getExtras() != null){
            if(getIntent().getExtras().containsKey("time")){
                // A non-empty incoming time replaces the default; if it fails to parse,
                // selectedTime keeps the raw string while the pickers still show now.
                String time = getIntent().getExtras().getString("time");
                if(!TextUtils.isEmpty(time)){
                    selectedTime = time;
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    try {
                        Date date = format.parse(selectedTime);
                        calendar.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    
                }
            }
        }
        
        // Calendar months are zero-based, and DatePicker.init takes a zero-based month too, so the
        // value passes through unchanged.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new ScreenDateChangeListener(
                this));

        timePicker.setIs24HourView(true);
        // 初始化当前时间
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        // 为TimePicker指定监听器
        timePicker.setOnTimeChangedListener(new ScreenTimeChangeListener(this));

    }

    @Override
    public void onTaskResult(TaskResult result) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.apply_screen_time_btn) {
        	Intent intent = new Intent();
        	// selectedTime may be null here after a reset.
        	intent.putExtra("time", selectedTime);
        	setResult(Activity.RESULT_OK, intent);
        	finish();	      	
        }
    }
}
