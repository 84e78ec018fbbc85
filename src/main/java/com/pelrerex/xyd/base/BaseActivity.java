/*
 * Base for the app's screens. On creation it registers the activity with the application's list,
 * locks portrait, initializes the shared image loader and builds a per-screen HTTP helper tagged
 * with the class's simple name. The lifecycle overrides tie push notifications, analytics page
 * tracking and GPS to resume and pause, and onStop clears the helper's calls. Touches are
 * intercepted first so that tapping outside the focused EditText hides the soft keyboard. The
 * outAnim flag is set by onBackPressed or by subclasses, and it decides whether startActivity and
 * finish play the custom transition animations.
 */
package com.pelrerex.xyd.base;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.jpush.android.api.JPushInterface;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.network.OkHttpClientUtils;
import com.pelrerex.xyd.utils.LoginPrefs;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * TaskCallback is implemented with an empty onTaskResult, so only subclasses that consume task
 * results need to override it.
 */
public abstract class BaseActivity extends FragmentActivity implements TaskCallback {

	/**
	 * Simple class name, set in onCreate. It is used as the HTTP helper tag and the analytics page
	 * name, and it is compared against the application's last simple name to drop a repeated
	 * screen.
	 */
	public String TAG;

	public ImageLoader imageLoader = ImageLoader.getInstance();
	
	public DisplayImageOptions mOptions;

	public OkHttpClientUtils okHttpClient;

	/**
	 * False until onBackPressed or setOutAnim turns it on; startActivity and finish read it to
	 * choose transition animations.
	 */
	private boolean outAnim = false;
	
	private long frontTime = 0;

	// 用于监听程序所处的环境
	private boolean isActive = true;
	
	//是否需要隐藏键盘
	private boolean hiddenTag=true;
	
	/**
	 * When true, hideInputMethod skips the keyboard call and returns false, so dispatchTouchEvent
	 * lets the tap reach the views.
	 */
	public boolean inchat=false;

	/**
	 * Weak-reference handler whose message hook does nothing here, so messages sent to it are
	 * dropped unless a subclass overrides the hook.
	 */
	public static class MyHandler<T> extends BaseWeakReferenceHandler<T> {

		public MyHandler(T context) {
			super(context);
		}

		@Override
		protected void handleMessage(T t, Message msg) {

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		frontTime = System.currentTimeMillis();
		
		TAG = getClass().getSimpleName();
		
		// If the name equals what the application returns from getLastSimpleName, this instance
		// finishes at once and none of the setup below runs.
		if(TAG.equals(XiaoYiDaApplication.getInstance().getLastSimpleName())) {
			finish();
		}else {
			XiaoYiDaApplication.getInstance().addActivity(this);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			
			// 创建默认的ImageLoader配置参数
			ImageLoaderConfiguration imageLoaderConfiguration = ImageLoaderConfiguration.createDefault(this);

			// 配置完成后，就可以获取ImageLoader实例了
			imageLoader.init(imageLoaderConfiguration);
			
			// Each activity gets its own helper keyed by TAG, and onStop calls clearAllCall on it
			// every time the screen stops.
			okHttpClient = new OkHttpClientUtils(TAG);
			MobclickAgent.setCatchUncaughtExceptions(true);
		}
	}

	@Override
	public void startActivity(Intent intent) {
		
		super.startActivity(intent);
		// The custom transition plays only once outAnim has been turned on, for example after a
		// back press or setOutAnim(true).
		if (outAnim) {
			overridePendingTransition(R.anim.tran_in, R.anim.tran_out);
		}
	}

	/**
	 * Turns outAnim on before the framework's back handling runs, so the finish that follows uses
	 * the exit slide animation.
	 */
	public void onBackPressed() {
		setOutAnim(true);
		super.onBackPressed();
	}

	public OkHttpClientUtils getOkHttpClient() {
		return okHttpClient;
	}

	/**
	 * Returns true only if a running process has this package's name and foreground importance; a
	 * null process list counts as background.
	 */
	public boolean isAppOnForeground() {
		// Returns a list of application processes that are running on the
		// device
		ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
		String packageName = getApplicationContext().getPackageName();

		List<RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
		if (appProcesses == null)
			return false;

		for (RunningAppProcessInfo appProcess : appProcesses) {
			// The name of the process that this object is associated with.
			if (appProcess.processName.equals(packageName) && appProcess.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Clears the helper's calls each time the screen leaves view, not only when it is
		// destroyed.
		okHttpClient.clearAllCall();
		// isActive becomes false only when the whole app has left the foreground, and onResume
		// sets it back to true.
		if (!isAppOnForeground()) {
			isActive = false;
		}
	}

	@Override
	public void onTaskResult(TaskResult result) {

	}

	/**
	 * @param outAnim
	 *            是否使用切换动画
	 */
	public void setOutAnim(boolean outAnim) {
		this.outAnim = outAnim;
	}

	@Override
	public void finish() {
		super.finish();
		// Removes the activity from the application's list after super.finish, mirroring
		// addActivity in onCreate.
		XiaoYiDaApplication.getInstance().removeActivity(this);
		if (outAnim) {
			overridePendingTransition(android.R.anim.fade_in, R.anim.sliding_right_out);
		}
	}

	/**
	 * Declared for subclasses; nothing in this class calls it.
	 */
	protected abstract void init();

	/**
	 * 想要添加Fragment的时候，调用此方法，加入back栈中,默认动画
	 * 
	 * @param containViewId
	 *            容器ViewId
	 * @param fragment
	 *            具体的Fragment
	 */
	protected void addFragment(int containViewId, Fragment fragment, boolean addBackStack) {
		// Uses add rather than replace, so earlier fragments in the container stay. With
		// addBackStack true, Back pops this transaction.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		ft.add(containViewId, fragment);
		/** 函数是用于控制是否将Fragment放入栈里面的 **/
		if (addBackStack)
			ft.addToBackStack(null);
		// commit schedules the transaction asynchronously and throws IllegalStateException if it
		// runs after the activity state has been saved.
		ft.commit();
	}

	/**
	 * 想要添加Fragment的时候，调用此方法，加入back栈中
	 * 
	 * @param enter
	 *            进入动画
	 * @param exit
	 *            退出动画
	 * @param popEnter
	 *            从back 栈恢复时进入的动画
	 * @param popExit
	 *            从back 栈恢复时退出的动画
	 */
	protected void addFragment(int containViewId, Fragment fragment, int enter, int exit, int popEnter, int popExit,
			boolean addBackStack) {
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction ft = fragmentManager.beginTransaction();
		// Animations are set before add so they apply to this operation; popEnter and popExit play
		// when the back stack pops it.
		ft.setCustomAnimations(enter, exit, popEnter, popExit);
		ft.add(containViewId, fragment);
		/** 函数是用于控制是否将Fragment放入栈里面的 **/
		if (addBackStack)
			ft.addToBackStack(null);
		ft.commit();
	}

	/**
	 * Empty hook for subclasses that route handler messages to the activity.
	 */
	public void handleMessage(BaseActivity mThis, Message msg) {

	}

	/**
	 * 是否需要隐藏键盘
	 * @param needHidden
	 */
	public void setNeedHidden(boolean needHidden) {
		this.hiddenTag=needHidden;
	}
	@Override
	protected void onStart() {
		super.onStart();
		// Clears all push notifications whenever any screen becomes visible.
		JPushInterface.clearAllNotifications(this);
	}
	
	/**
	 * 任意位置点击空白处时，触发键盘取消
	 */
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		//实现隐藏键盘的功能
		if (hiddenTag) {
			// Only ACTION_DOWN is examined, so one gesture hides the keyboard at most once.
			if (event.getAction() == MotionEvent.ACTION_DOWN) {  
					//获得当前得到焦点的View  
			    View v = getCurrentFocus();  
			    if (isShouldHideInput(v, event)) {  
			        // When the keyboard is actually hidden, false is returned without calling
			        // super, so the views never receive the tap that dismissed the keyboard.
			        if (hideInputMethod(this, v)) {  
			            return false; //隐藏键盘时，其他控件不响应点击事件
			        }  
			    }  
			}  
		}

    return super.dispatchTouchEvent(event);  
	}

	/**
	 * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
	 * @param v  ==>焦点View
	 * @param event
	 * @return 
	 */
	public boolean isShouldHideInput(View v, MotionEvent event) {  //==>若焦点View不是EditText，则不响应键盘隐藏操作
    // Example: an EditText at window position (100, 200) sized 300x80 spans x 100 to 400 and y 200
    // to 280. A tap at (150, 250) keeps the keyboard, and a tap at (50, 250) returns true. The
    // comparisons are strict, so taps on the exact edges count as outside.
    if (v != null && (v instanceof EditText)) {  
        int[] l = {0, 0};  
        v.getLocationInWindow(l);  
        int left = l[0], top = l[1], bottom = top + v.getHeight(), right = left  
                + v.getWidth();  
        if (event.getX() > left && event.getX() < right  
                && event.getY() > top && event.getY() < bottom) {  
            // 点击EditText的事件，忽略它。  
            return false;  
        } else {  
            return true; 
        }  
    }  
  
    // Null focus or a focused view that is not an EditText never triggers hiding.
    return false; 
	}

	/**
	 * 获取InputMethodManager，隐藏软键盘
	 * @return 隐藏键盘成功，返回true
	 */
	public Boolean hideInputMethod(Context context, View v) {  
    if(!inchat){
      InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
      if (imm != null) {
          // hideSoftInputFromWindow returns true only when a shown keyboard was hidden, and that
          // result decides whether dispatchTouchEvent consumes the tap.
          return imm.hideSoftInputFromWindow(v.getWindowToken(), 0); //若隐藏键盘，则返回true
      }
    }
	    return false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Push resume runs only when push is initialized and notifications are enabled in prefs.
		// onPause checks the same condition, so the resume and pause calls stay paired.
		if(XiaoYiDaApplication.getInstance().pushInit && LoginPrefs.isOpenNotification(getApplicationContext())) {
			JPushInterface.onResume(this);
		}
		MobclickAgent.onPageStart(TAG); // 统计页面
		MobclickAgent.onResume(this); // 用于在子类中统计Activity的页面起始
		if(!isActive) {
			isActive = true;
		}
		// Every resume restarts GPS and requests a location update, and onPause stops GPS again.
		XiaoYiDaApplication.getInstance().resumeGps();
		XiaoYiDaApplication.getInstance().requestLocationUpdate();
		
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		if(XiaoYiDaApplication.getInstance().pushInit && LoginPrefs.isOpenNotification(getApplicationContext())) {
			JPushInterface.onPause(this);
		}
		XiaoYiDaApplication.getInstance().stopGps();
		// Ends the analytics page under the same TAG that onResume started it with.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	

}
