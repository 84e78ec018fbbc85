/*
 * Records a daily sign-in or sign-out, with a camera photo when one is taken. init shows today's
 * date and weekday and restores today's stored sign times from AccountManagerDBHelper. It also
 * reads the camera flag and duty hours from the application's AttendanceConfiguration. A button
 * tap records signType and opens CameraActivity. onActivityResult compresses the returned photo
 * and either uploads it through AsycHttpUtils or calls submitSign directly. submitSign posts an
 * EssayAddRequest handled by AttendanceSignResponseListener. senceCode, signType and attachmentIds
 * carry state between these steps.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.AttendanceConfiguration;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.request.EssayAddRequest;
import com.pelrerex.xyd.bean.result.AddEssayItemResult;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.network.AsycHttpUtils;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TipLoadingDialog;
import com.pelrerex.xyd.ui.component.TitleBar;
import com.pelrerex.xyd.utils.ToastUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import org.yanzi.activity.CameraActivity;

public class AttendanceActivity1 extends BaseActivity implements OnClickListener{

	private MyHandler<AttendanceActivity1> handler;
	private EssayItemCallback essayItemCallback;
	private String weekDay;
	/**
	 * Indexed 0 to 6 starting from Sunday, so Calendar's DAY_OF_WEEK minus one selects the entry.
	 */
	private String[] weekDays ={"日","一","二","三","四","五","六"};
	private ImageButton signInButton;
	private ImageButton signOutButton;
	private ImageView signInImage;
	private ImageView signOutImage;
	private TextView weekText;
	private TextView dateText;
	TextView signInTimeText;
	TextView signOutTimeText;
	private TextView signInText;
	private TextView signOutText;
	private TextView workTimeText;
	LinearLayout signInLayout;
	LinearLayout signOutLayout;
	String signInTime;
	String signOutTime;
	TipLoadingDialog loadingDialog;
	AccountManagerDBHelper dbHelper;
	String mobile;
	/**
	 * Raw flag from AttendanceConfiguration. "1" makes a cancelled photo fail the sign; any other
	 * value, or no configuration, lets the sign proceed.
	 */
	private String cameraOpen;
	private Uri imageUri;
	private String senceCode;
	/**
	 * 1 for sign-in, 2 for sign-out. It is set in onClick before the camera opens and read when
	 * the result comes back and in submitSign.
	 */
	int signType;
	private String imagePath;
	/**
	 * Passed to EssayAddRequest in submitSign. No method in this class assigns it, so it is null
	 * unless another class sets it.
	 */
	String attachmentIds;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance1);
		init();		
	}

	@Override
	protected void init() {
		handler = new MyHandler<AttendanceActivity1>(this);
		loadingDialog = new TipLoadingDialog(this);
		loadingDialog.setMessage("正在提交...");
		TitleBar titleBar = (TitleBar) findViewById(R.id.attendance_titlebar);
        titleBar.setDisplayName(getResources().getString(R.string.attendance), null, null, TitleBar.Style.BACK, new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOutAnim(true);
				AttendanceActivity1.this.finish();
			}
		});
		signInButton =(ImageButton)findViewById(R.id.ib_sign_in);
		signOutButton =(ImageButton) findViewById(R.id.ib_sign_out);
		signInImage=(ImageView)findViewById(R.id.iv_sign_in);
		signOutImage  =(ImageView)findViewById(R.id.iv_sign_out);
		signInTimeText=(TextView)findViewById(R.id.tv_sign_in_time);
		signOutTimeText=(TextView)findViewById(R.id.tv_sign_out_time);
		signInText=(TextView)findViewById(R.id.tv_sign_in);
		signOutText=(TextView)findViewById(R.id.tv_sign_out);
		dateText=(TextView)findViewById(R.id.attendance_date);
		weekText=(TextView)findViewById(R.id.attendance_week);
		workTimeText=(TextView)findViewById(R.id.work_time);
		signInLayout=(LinearLayout)findViewById(R.id.ll_sign_in);
		signOutLayout=(LinearLayout)findViewById(R.id.ll_sign_out);
		signInButton.setOnClickListener(this);
		signOutButton.setOnClickListener(this);
		ArrayList<DiaryTypeItemInfo> types = XiaoYiDaApplication.getInstance().getConfigTypeList().getEssaySenceList();
		DiaryTypeItemInfo noteItem = null;
		if(types!=null){
			Iterator<DiaryTypeItemInfo> it = types.iterator();
			while(it.hasNext()){
				noteItem = it.next();
				// The first scene whose name equals the attendance title string supplies
				// senceCode. If none matches, senceCode stays null and is sent that way.
				if(noteItem!=null &&noteItem.getSenceName().equals(getResources().getString(R.string.attendance))){
					senceCode = noteItem.getSenceCode();
					break;
				}
			}
		}
		Calendar calendar = Calendar.getInstance();
		SimpleDateFormat  sdfStart= new SimpleDateFormat("yyyyMMdd000000");
		SimpleDateFormat  sdfEnd = new SimpleDateFormat("yyyyMMdd235959");
		setWeekDay(calendar);
		weekText.setText("星期"+weekDay);
		// Calendar.MONTH is zero-based, hence the +1 for display.
		dateText.setText(calendar.get(Calendar.YEAR)+"年"+(calendar.get(Calendar.MONTH)+1)+"月"+calendar.get(Calendar.DAY_OF_MONTH)+"日 ");
		mobile =XiaoYiDaApplication.getInstance().getMobile();
		dbHelper=AccountManagerDBHelper.getInstance(this);
		// Stored times are 14-digit yyyyMMddHHmmss strings keyed by the user's mobile number. A
		// time from another day is cleared below, so only today's sign is shown.
		signInTime=dbHelper.getSignInTime(mobile);
		signOutTime=dbHelper.getSignOutTime(mobile);
		SimpleDateFormat sdf =new SimpleDateFormat("yyyyMMddHHmmss");
		SimpleDateFormat sdf1 =new SimpleDateFormat("HH:mm");
		if(signInTime!=null){
			// The fields run from year down to second, so the numeric order of these strings
			// matches time order. The window runs from today's 000000 (exclusive) to today's
			// 235959 (inclusive), so a sign at exactly midnight counts as not today.
			if(Long.valueOf(signInTime)> Long.valueOf(sdfStart.format(calendar.getTime()))&&Long.valueOf(signInTime)<= Long.valueOf(sdfEnd.format(calendar.getTime()))){
				try {
					Date date = sdf.parse(signInTime);
					calendar = Calendar.getInstance();
					calendar.setTime(date);
					signInTimeText.setText(sdf1.format(date));
					signInLayout.setVisibility(View.VISIBLE);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				signInTime=null;
			}
		}
		// calendar may now hold the sign-in time, but that time already passed today's check, so
		// this window is still built from today's date.
		if(signOutTime!=null) {
			if(Long.valueOf(signOutTime)> Long.valueOf(sdfStart.format(calendar.getTime()))&&Long.valueOf(signOutTime)<=Long.valueOf(sdfEnd.format(calendar.getTime()))){
				try {
					Date date = sdf.parse(signOutTime);
					calendar = Calendar.getInstance();
					calendar.setTime(date);
					signOutTimeText.setText(sdf1.format(date));
					signOutLayout.setVisibility(View.VISIBLE);
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}else{
				signOutTime=null;
			}
		}
		AttendanceConfiguration config = XiaoYiDaApplication.getInstance().getAttendanceConfiguration();
		if(config!=null){
			cameraOpen = config.getIsOpenCamera();
		}
		if(config!=null){
			// Without a configuration, the line keeps its labels and leaves both times empty.
			workTimeText.setText("1.上班时间"+" "+config.getOndutyTime()+" 下班时间"+" "+config.getOffdutyTime());
		}else{
			workTimeText.setText("1.上班时间"+" "+" 下班时间"+" ");	
		}
	}
	@Override
	public void onTaskResult(TaskResult result) {
		
	}
	
	private void setWeekDay(Calendar calendar) {
		int dayForWeek = 0;
		// DAY_OF_WEEK runs from 1 (SUNDAY) to 7 (SATURDAY), so each case picks weekDays[day - 1].
		// For example, WEDNESDAY is 4 and yields weekDays[3].
		dayForWeek = calendar.get(Calendar.DAY_OF_WEEK);
		switch (dayForWeek) {
			case Calendar.SUNDAY:
				weekDay = weekDays[0];
				break;
			case Calendar.MONDAY:
				weekDay= weekDays[1];
				break;
			case Calendar.TUESDAY:
				weekDay= weekDays[2];
				break;
			case Calendar.WEDNESDAY:
				weekDay= weekDays[3];
				break;
			case Calendar.THURSDAY:
				weekDay= weekDays[4];
				break;
			case Calendar.FRIDAY:
				weekDay= weekDays[5];
				break;
			case Calendar.SATURDAY:
				weekDay= weekDays[6];
				break;
			default:
				break;
			}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ib_sign_in:
			signType=1;
			Intent intent1 = new Intent(AttendanceActivity1.this, CameraActivity.class);
			// Both buttons use request code 2; signType is what tells the result handler which
			// sign this is.
			AttendanceActivity1.this.startActivityForResult(intent1, 2);
			break;
		case R.id.ib_sign_out:
			signType=2;
			Intent intent2 = new Intent(AttendanceActivity1.this, CameraActivity.class);
			AttendanceActivity1.this.startActivityForResult(intent2, 2);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 2:	
				BitmapFactory.Options opt=new BitmapFactory.Options();
				imagePath = data.getExtras().getString("imagePath");
				imageUri = Uri.fromFile(new File(imagePath));
				//由于Bitmap内存占用较大，为防止亏内存的情况发生，对图片进行压缩
				//1.获取图片的尺寸
				opt.inJustDecodeBounds=true;
				Bitmap bitmap=BitmapFactory.decodeFile(imageUri.getPath(), opt);
				opt.inJustDecodeBounds=false;
				int w=opt.outWidth;
				int h=opt.outHeight;
				//2.压缩尺寸
				int wRatio =Math.max(w/getResources().getDisplayMetrics().widthPixels, h/getResources().getDisplayMetrics().heightPixels);
				if(wRatio<=0){
					wRatio=1;
				}
				opt.inSampleSize=wRatio;
				//3.创建出压缩的图片
				bitmap = BitmapFactory.decodeFile(imageUri.getPath(), opt);
				//以50%的质量压缩图片
				FileOutputStream os;
				try {
					// The quality-50 JPEG replaces the original file, so the upload sends the
					// smaller image.
					os = new FileOutputStream(imageUri.getPath());
					bitmap.compress(Bitmap.CompressFormat.JPEG, 50, os);
					try {
						os.flush();
						os.close();
						bitmap.recycle();
					} catch (IOException e) {
						e.printStackTrace();
					}
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				// A returned path is uploaded first, and AttendanceUploadListener receives the
				// outcome. Without a path, the sign is submitted straight away.
				if(imagePath!=null){
					//获取Imagepath 然后进行上传操作
					uploadImage();
				}
				else{
					loadingDialog.show();
					submitSign();
				}
			break;
			}		
		}else{
			switch (requestCode) {
			case 2:	
			imageUri=null;//当相机取消拍照时，文件路径就为null
			// A cancelled capture still submits the sign unless the flag is "1". In that case only
			// a failure toast matching signType is shown.
			if(cameraOpen!=null){
				if("1".equals(cameraOpen)){
					if(signType==1){
						ToastUtil.showBottom(AttendanceActivity1.this, "签到失败！");
					}else{
						ToastUtil.showBottom(AttendanceActivity1.this, "签退失败！");
					}
				}else{
					loadingDialog.show();
					submitSign();
				}
			}else{
				loadingDialog.show();
				submitSign();
			}
			break;
			}		
		}
	}
	/**
	 * Location is read from the application's current stored values at call time. The content text
	 * depends on signType, and any value other than 1 is treated as sign-out.
	 */
	final void submitSign(){
		EssayAddRequest request = new EssayAddRequest();
		request.setSenceCode(senceCode);//考勤code
		request.setLocationLat(XiaoYiDaApplication.getInstance().getLatitude());
		request.setLocationLng(XiaoYiDaApplication.getInstance().getLongtitude());
		request.setLocationAddress(XiaoYiDaApplication.getInstance().getLocationAddress());
		request.setAttachmentIds(attachmentIds);
		if(signType==1){
			request.setContent("上班签到成功");
		}else{
			request.setContent("下班签退成功");
		}
		// The reply goes to AttendanceSignResponseListener; this method does not dismiss the
		// loading dialog its callers show.
		okHttpClient.requestPost(AddEssayItemResult.class, request, new AttendanceSignResponseListener(AttendanceActivity1.this), null);		
	}
	
	/** 上传图片 */
	private void uploadImage() {
		// The dialog is shown here, which is why the OK path calls this without showing it first.
		loadingDialog.show();
		AsycHttpUtils.getInstance().upLoadFile(imagePath, new AttendanceUploadListener(AttendanceActivity1.this));
	}
	/**
	 * One-method callback that receives an EssayItemInfo; the essayItemCallback field has this
	 * type.
	 */
	public interface EssayItemCallback{
    	public void onEssayItem(EssayItemInfo info);
    }
}
