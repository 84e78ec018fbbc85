package com.pelrerex.xyd.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.pelrerex.xyd.activity.MainActivity;
import com.pelrerex.xyd.activity.im.ConversationActivity;
import com.pelrerex.xyd.activity.login.LoginActivity;
import com.pelrerex.xyd.bean.AttendanceConfiguration;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.broadcast.MessageCodes;
import com.pelrerex.xyd.exception.CrashHandler;
import com.pelrerex.xyd.utils.ListUtils;
import com.pelrerex.xyd.utils.LoginPrefs;
import com.pelrerex.xyd.utils.PrefsHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The application: the signed-in session (token, person, company), the tracked screens, the
 * cached configuration, push and location. The session and the configuration are kept in the
 * "userinfo" prefs (PrefsHelper) and in LoginPrefs, so they survive a restart.
 */
public class XiaoYiDaApplication extends Application {

	private static final String USER_PREFS = "userinfo";
	private static final String KEY_TOKEN = "token";
	private static final String KEY_PERSON = "personInfo";
	private static final String KEY_ATTENDANCE = "attendanceConfiguration";
	private static final String FILE_URL = "http://api.service.example/file/";

	private static XiaoYiDaApplication instance;

	/** Whether initPush ran and stopPush has not since. */
	public boolean pushInit = false;

	private final List<Activity> activitys = new ArrayList<Activity>();

	private PrefsHelper userPrefs;
	private PersonInfo personInfo;
	private ConfigResult.InitData configTypeList;
	private String rongyunToken;
	private String rootFolderPath;

	private LocationClient locationClient;
	private GeoCoder geoCoder;
	private boolean gpsRunning;
	private double latitude;
	private double longtitude;
	private String locationAddress = "";

	public static XiaoYiDaApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());
		userPrefs = new PrefsHelper(this, USER_PREFS);
		personInfo = (PersonInfo) userPrefs.getPersonInfo(KEY_PERSON);

		String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		MessageCodes.imei = androidId == null ? "" : androidId;
		MessageCodes.osVersion = Build.VERSION.RELEASE == null ? "" : Build.VERSION.RELEASE;
		MessageCodes.appVersion = ListUtils.getVersionName(this);

		File root = getExternalFilesDir(null);
		if (root == null) {
			root = getFilesDir();
		}
		File folder = new File(root, "xyd");
		if (!folder.exists()) {
			folder.mkdirs();
		}
		rootFolderPath = folder.getPath();

		ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
	}

	// ---------------------------------------------------------------- screens

	public void addActivity(Activity activity) {
		activitys.add(activity);
	}

	public void removeActivity(Activity activity) {
		activitys.remove(activity);
	}

	/** The live list of tracked screens, oldest first. */
	public List<Activity> getActivitys() {
		return activitys;
	}

	/** Simple class name of the newest tracked screen, "" when none. */
	public String getLastSimpleName() {
		if (activitys.isEmpty()) {
			return "";
		}
		return activitys.get(activitys.size() - 1).getClass().getSimpleName();
	}

	/**
	 * Finishes every tracked screen but the login screen, which the callers open just before (as
	 * LoginActivity's own FinishOtherActivitiesThread does).
	 */
	public void finishAll() {
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			if (!(activity instanceof LoginActivity)) {
				activity.finish();
			}
		}
	}

	/** Finishes every tracked screen but the main screen and the chat. */
	public void finishWithMainActivityAndChat() {
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			if (!(activity instanceof MainActivity) && !(activity instanceof ConversationActivity)) {
				activity.finish();
			}
		}
	}

	// ---------------------------------------------------------------- session

	/** The session token, "" when signed out. */
	public String getToken() {
		String token = userPrefs.getString(KEY_TOKEN, "");
		return token == null ? "" : token;
	}

	public void setToken(String token) {
		userPrefs.putString2(KEY_TOKEN, token == null ? "" : token);
	}

	public PersonInfo getPersonInfo() {
		return personInfo;
	}

	public void setPersonMsg(PersonInfo personInfo) {
		this.personInfo = personInfo;
		if (personInfo == null) {
			userPrefs.putString2(KEY_PERSON, "");
		} else {
			userPrefs.putObject(KEY_PERSON, personInfo);
		}
	}

	public long getCompanyId() {
		return LoginPrefs.getCompanyId(this);
	}

	public void setCompanyId(long companyId) {
		LoginPrefs.setCompanyId(this, companyId);
	}

	public String getCompanyName() {
		return LoginPrefs.getCompanyName(this);
	}

	public void setCompanyName(String companyName) {
		LoginPrefs.setCompanyName(this, companyName);
	}

	public int getCompanyCount() {
		return LoginPrefs.getCompanyCount(this);
	}

	public void setCompanyCount(int companyCount) {
		LoginPrefs.setCompanyCount(this, companyCount);
	}

	/** The phone number last signed in with. */
	public String getMobile() {
		return LoginPrefs.getLastUserName(this);
	}

	public void setMobile(String mobile) {
		LoginPrefs.setLastUserName(this, mobile);
	}

	public boolean isAutoLogin() {
		return LoginPrefs.isAutoLogin(this);
	}

	public void setAutoLogin(boolean autoLogin) {
		LoginPrefs.setAutoLogin(this, autoLogin);
	}

	/** Signs out: token, person, company and phone are forgotten. */
	public void clearAllUserInfo() {
		setToken("");
		setPersonMsg(null);
		setCompanyId(0);
		setCompanyName("");
		setCompanyCount(0);
		setMobile(null);
		setAutoLogin(false);
		rongyunToken = null;
	}

	public void setRongyunToken(String rongyunToken) {
		this.rongyunToken = rongyunToken;
	}

	// ---------------------------------------------------------------- contact sync

	/** When the contacts were last loaded, "yyyy-MM-dd HH:mm:ss", "" before the first load. */
	public String getLastLoadContactsTime() {
		return LoginPrefs.getLastTime(this);
	}

	public void setLastLoadContactsTime(String time) {
		LoginPrefs.setLastTime(this, time);
	}

	public int getLoadContactWhichTime() {
		return LoginPrefs.getWhichTime(this);
	}

	public void setLoadContactWhichTime(int whichTime) {
		LoginPrefs.setWhichTime(this, whichTime);
	}

	// ---------------------------------------------------------------- cached config

	public AttendanceConfiguration getAttendanceConfiguration() {
		return (AttendanceConfiguration) userPrefs.getAttendanceConfiguration(KEY_ATTENDANCE);
	}

	public void setAttendanceConfiguration(AttendanceConfiguration configuration) {
		userPrefs.putObject(KEY_ATTENDANCE, configuration);
	}

	public ConfigResult.InitData getConfigTypeList() {
		if (configTypeList == null) {
			String json = LoginPrefs.getEssayTypeList(this);
			if (!TextUtils.isEmpty(json)) {
				configTypeList = new Gson().fromJson(json, ConfigResult.InitData.class);
			}
		}
		return configTypeList;
	}

	public void setConfigTypeList(ConfigResult.InitData initData) {
		configTypeList = initData;
		LoginPrefs.setEssayTypeList(this, initData == null ? "" : new Gson().toJson(initData));
	}

	/** The crm dictionaries, stored as the JSON of the whole CrmConfigListResult; null before. */
	public CrmConfigListResult getCrmConfigList() {
		String json = LoginPrefs.getCrmConfigData(this);
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		return new Gson().fromJson(json, CrmConfigListResult.class);
	}

	public void setCrmConfigList(String json) {
		LoginPrefs.setCrmConfigData(this, json);
	}

	public void setSignOut(int minutes) {
		LoginPrefs.setSignOut(this, minutes);
	}

	public boolean isTestAddressDataInit() {
		return LoginPrefs.getTestAddressInit(this);
	}

	public void setTestAddressDataInit() {
		LoginPrefs.setTestAddressInit(this);
	}

	// ---------------------------------------------------------------- files

	/** Address of an uploaded file by its id. */
	public String getFileUrl(String id) {
		return FILE_URL + id;
	}

	/** The app's own folder, made at start. */
	public String getRootFolderPath() {
		return rootFolderPath;
	}

	// ---------------------------------------------------------------- push

	/** Starts push (when the user has it on) and applies the reminder choice. */
	public void initPush() {
		if (LoginPrefs.isOpenNotification(this)) {
			JPushInterface.resumePush(this);
		} else {
			JPushInterface.stopPush(this);
		}
		if (LoginPrefs.isOpenNotificationVoice(this)) {
			JPushInterface.setSilenceTime(this, 0, 0, 0, 0);
		} else {
			JPushInterface.setSilenceTime(this, 0, 0, 23, 59);
		}
		pushInit = true;
	}

	public void stopPush() {
		JPushInterface.stopPush(this);
		pushInit = false;
	}

	// ---------------------------------------------------------------- location

	public void resumeGps() {
		if (locationClient == null) {
			locationClient = new LocationClient(this);
			LocationClientOption option = new LocationClientOption();
			option.setOpenGps(true);
			option.setCoorType("bd09ll");
			locationClient.setLocOption(option);
			locationClient.registerLocationListener(new BDLocationListener() {
				@Override
				public void onReceiveLocation(BDLocation location) {
					if (gpsRunning && location != null) {
						latitude = location.getLatitude();
						longtitude = location.getLongitude();
						geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(new LatLng(latitude, longtitude)));
					}
				}
			});
			geoCoder = GeoCoder.newInstance();
			geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
				@Override
				public void onGetGeoCodeResult(GeoCodeResult result) {
				}

				@Override
				public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
					if (result != null && result.getAddress() != null) {
						locationAddress = result.getAddress();
					}
				}
			});
		}
		gpsRunning = true;
	}

	/** Asks for a new position fix while the location is running. */
	public void requestLocationUpdate() {
		if (gpsRunning) {
			locationClient.start();
		}
	}

	public void stopGps() {
		gpsRunning = false;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongtitude() {
		return longtitude;
	}

	/** The address of the last position fix, "" before the first. */
	public String getLocationAddress() {
		return locationAddress;
	}

	// ---------------------------------------------------------------- dialogs

	/** The session ran out (server code 10102): the user must sign in again. */
	public void showReloginDialog() {
		showLoginAgainDialog("登录已失效,请重新登录");
	}

	/** The account signed in on another device: this one must sign in again. */
	public void showOtherDeviceLoginDialog() {
		showLoginAgainDialog("您的账号已在其他设备登录,请重新登录");
	}

	private void showLoginAgainDialog(String message) {
		Activity top = null;
		for (int i = activitys.size() - 1; i >= 0 && top == null; i--) {
			if (!activitys.get(i).isFinishing()) {
				top = activitys.get(i);
			}
		}
		if (top == null) {
			relogin();
			return;
		}
		new AlertDialog.Builder(top).setTitle("提示").setMessage(message).setCancelable(false)
				.setPositiveButton("重新登录", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						relogin();
					}
				}).show();
	}

	/**
	 * Forgets the token and goes back to the login screen: through the main screen's
	 * "com.pelrerex.xyd.login" subscriber when it is open, else directly.
	 */
	private void relogin() {
		setToken("");
		for (Activity activity : activitys) {
			if (activity instanceof MainActivity && !activity.isFinishing()) {
				EventBus.getDefault().post(true, "com.pelrerex.xyd.login");
				return;
			}
		}
		Intent intent = new Intent(this, LoginActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		startActivity(intent);
		finishAll();
	}

	// ---------------------------------------------------------------- crash

	/** After an uncaught exception: every screen closes and the process ends. */
	public void onFC() {
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			activity.finish();
		}
		Process.killProcess(Process.myPid());
	}
}
