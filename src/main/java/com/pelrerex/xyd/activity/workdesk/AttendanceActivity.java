/*
 * Hosts an attendance note editor. init finds the attendance scene code in the application's
 * configured scene list. Only when that scene exists does it build a SpeechRecognizer and an
 * EssayPager inside the edit panel, with AttendanceSubmitListener handling submit. Results from
 * started activities come back through onActivityResult, keyed by request code: 10 carries chosen
 * persons, 2 a camera photo path and 5 a gallery image, each handed to the EssayPager.
 */
package com.pelrerex.xyd.activity.workdesk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.entity.EssayPager;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public class AttendanceActivity extends BaseActivity {

	/** 文本编辑面板控件 */
	private RelativeLayout editPanel;
	private Uri imageUri;
	private String senceCode;
	private SpeechRecognizer speechRecognizer;
	private EssayPager essayPager;
	private MyHandler<AttendanceActivity> handler;

	/**
	 * Field initializers run before onCreate, so this listener already exists when init passes it
	 * to SpeechRecognizer.createRecognizer.
	 */
	private InitListener initListener = new AttendanceVoiceInitListener(AttendanceActivity.this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attendance);
		init();		
	}

	@Override
	protected void init() {
		handler = new MyHandler<AttendanceActivity>(this);
		TitleBar titleBar = (TitleBar) findViewById(R.id.attendance_titlebar);
        titleBar.setDisplayName(getResources().getString(R.string.attendance), null, null, TitleBar.Style.BACK, new OnClickListener() {
			@Override
			public void onClick(View v) {
				setOutAnim(true);
				AttendanceActivity.this.finish();
			}
		});
		editPanel = (RelativeLayout) findViewById(R.id.lay_editpanel);	
		ArrayList<DiaryTypeItemInfo> types = XiaoYiDaApplication.getInstance().getConfigTypeList().getEssaySenceList();
		DiaryTypeItemInfo noteItem = null;
		if(types!=null){
			Iterator<DiaryTypeItemInfo> it = types.iterator();
			while(it.hasNext()){
				noteItem = it.next();
				// The scene is matched by display name against the same attendance string used for
				// the title, so both depend on one resource.
				if(noteItem!=null &&noteItem.getSenceName().equals(getResources().getString(R.string.attendance))){
					senceCode = noteItem.getSenceCode();
					break;
				}
				// 未找到考勤类型时不创建编辑面板
				noteItem = null;
			}
			if(noteItem!=null){
				speechRecognizer = SpeechRecognizer.createRecognizer(this, initListener);
				essayPager = new EssayPager(AttendanceActivity.this, editPanel, speechRecognizer);
				essayPager.setOnSubmitListener(new AttendanceSubmitListener(AttendanceActivity.this));
			}
		}
	}
	@Override
	public void onTaskResult(TaskResult result) {
		
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			switch (requestCode) {
			case 10:
				// Request code 10 returns the selected names under "atPersons" for the pager.
				ArrayList<String> selectedPersons = data.getStringArrayListExtra("atPersons");
				essayPager.setAtPersons(selectedPersons);
				break;
			case 2:	
				BitmapFactory.Options opt=new BitmapFactory.Options();
				String imagePath = data.getExtras().getString("imagePath");
				imageUri = Uri.fromFile(new File(imagePath));
				//由于Bitmap内存占用较大，为防止亏内存的情况发生，对图片进行压缩
				//1.获取图片的尺寸
				opt.inJustDecodeBounds=true;
				// With inJustDecodeBounds set, this decode only fills outWidth and outHeight; the
				// returned bitmap is not used.
				Bitmap bitmap=BitmapFactory.decodeFile(imageUri.getPath(), opt);
				opt.inJustDecodeBounds=false;
				int w=opt.outWidth;
				int h=opt.outHeight;
				//2.压缩尺寸
				int wRatio = Math.max(w / getResources().getDisplayMetrics().widthPixels, h / getResources().getDisplayMetrics().heightPixels);
				if(wRatio<=0){
					wRatio=1;
				}
				opt.inSampleSize=wRatio;
				//3.创建出压缩的图片
				bitmap = BitmapFactory.decodeFile(imageUri.getPath(), opt);
				//以50%的质量压缩图片
				FileOutputStream os;
				try {
					// The downscaled JPEG at quality 50 overwrites the original file, so the pager
					// receives the smaller image at the same path.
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
				addCapturedImage(imageUri);
				break;
			case 5:
				Log.v(TAG, "aaa");
				// Gallery picks arrive as a Uri in the intent data rather than as a path in the
				// extras.
				Uri selectedImage = data.getData();
				addGalleryImage(selectedImage);
				break;
			}		
		}else{
			switch (requestCode) {
			case 10:	
				break;
			case 2:	
				imageUri=null;//当相机取消拍照时，文件路径就为null
				break;
			}		
		}
	}
	
	/** 添加相册图片处理*/
	protected void addGalleryImage(Uri selectedImage) {
		essayPager.addImageItem(selectedImage);
	}
	public void addCapturedImage(Uri uri){
		essayPager.addImageItem(uri);
	}
}
