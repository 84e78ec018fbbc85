/*
 * Shows a right-docked date picker panel and returns one fourteen-digit time string to its caller.
 * onCreate sizes the window and then calls init. init seeds selectedTime from the intent's "type"
 * extra and optional "time" extra, then positions the DatePicker to match. The title bar's reset
 * button and the picker's ScreenTimeDateChangedListener change selectedTime. The apply button
 * hands it back under "time" with RESULT_OK and closes the panel.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.DatePicker;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.ScreenTitleBar;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

public class ApplyScreenTimeActivity extends BaseActivity implements OnClickListener{
	
	private MyHandler<ApplyScreenTimeActivity> handler;
	private Button applyButton;
	DatePicker datePicker;
	/**
	 * 1 (also the default when the extra is absent) selects a start-of-day time; any other value
	 * selects an end-of-day time.
	 */
	int timeType;
	/**
	 * Value returned to the caller; it is null after a reset until a date is picked again.
	 */
	String selectedTime; 
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.activity_apply_screen_time);
    	setFinishOnTouchOutside(true);
    	//获取屏幕宽度
		Display display = getWindowManager().getDefaultDisplay(); 
    	WindowManager.LayoutParams  params = getWindow().getAttributes();
        params.height = android.view.ViewGroup.LayoutParams.MATCH_PARENT;//高充满
        // The panel takes 80% of the display width and the full height, docked right. On a
        // 1080-pixel-wide display that is (int)(1080*0.8) = 864 pixels.
        params.width = (int) (display.getWidth()*0.8);//宽度80%
        params.alpha = 1.0f;//透明度
        params.dimAmount = 0.2f;//黑暗度
        getWindow().setAttributes(params);
        getWindow().setGravity(Gravity.RIGHT);//右边
        init();
	}
	@Override
	protected void init() {
		handler = new MyHandler<ApplyScreenTimeActivity>(this);
		ScreenTitleBar noteTitleBar = (ScreenTitleBar) findViewById(R.id.screen_time_titlebar);
		noteTitleBar.setDisplayName("选择时间", null, "重置", TitleBar.Style.NO_ACTION, new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// The right title button resets: selectedTime becomes null and the picker jumps to
				// today. ScreenTimeDateChangedListener stays attached so later picks are stored. Any other
				// title click closes the panel.
				if(v.getId()==R.id.screen_title_tv_right){
					selectedTime =null;
					Calendar today = Calendar.getInstance();
					datePicker.init(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH),new ScreenTimeDateChangedListener(ApplyScreenTimeActivity.this));
				}else{
					finish();					
				}
			}
		});
		timeType = getIntent().getIntExtra("type", 1);
		applyButton = (Button) findViewById(R.id.apply_screen_time_btn);
		applyButton.setOnClickListener(this);
		datePicker = (DatePicker) findViewById(R.id.date_picker);
		// The digits in these patterns are not pattern letters, so SimpleDateFormat copies them
		// literally: today's date is followed by 000000 or by 235959.
		SimpleDateFormat  sdf = new SimpleDateFormat("yyyyMMdd000000");		
		SimpleDateFormat  dsdf = new SimpleDateFormat("yyyyMMdd235959");
		Calendar calendar= Calendar.getInstance();
		if(timeType==1){
			//开始时间
			selectedTime=sdf.format(calendar.getTime());
		}else{
			//结束时间
			selectedTime=dsdf.format(calendar.getTime());
		}
		if(getIntent().getExtras()!=null){
			if(getIntent().getExtras().containsKey("time")){
				String tempTime = getIntent().getExtras().getString("time");
				if(!TextUtils.isEmpty(tempTime)){
					// A non-empty caller time replaces the default. If it fails to parse, the
					// picker stays on today while selectedTime keeps the caller's string.
					selectedTime=tempTime;
					SimpleDateFormat  sdff = new SimpleDateFormat("yyyyMMddHHmmss");
					try {
						calendar.setTime(sdff.parse(selectedTime));
					} catch (ParseException e) {
						e.printStackTrace();
					}
				}					
			}
		}
		// Calendar.MONTH is zero-based, which is what DatePicker.init expects, so no adjustment is
		// made.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new ScreenTimeDateChangedListener(this));
	}
	@Override
	public void onTaskResult(TaskResult result) {
		
	}
	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.apply_screen_time_btn){
			Intent intent = new Intent();
			// 把返回数据存入Intent
			intent.putExtra("time", selectedTime);
			// 设置返回数据
			ApplyScreenTimeActivity.this.setResult(RESULT_OK, intent);
			finish();
		}
	}
}
