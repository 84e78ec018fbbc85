/*
 * A vertical LinearLayout that places a title bar holding a KPI-menu button and a publish button
 * above a white body containing an EssayPager editor. The constructors inflate the title bar,
 * create a speech recognizer, register on the default EventBus and wire both buttons to onClick.
 * init must then be called to build the pager and, when the app config has a scene with code
 * "notes", the KPI drop-down window. Most other methods hand work to the pager and so need init
 * first. Publishing passes the drop-down's KPI items and scene code to the pager, and a successful
 * submit clears the KPI values and the editor.
 */
package com.pelrerex.xyd.ui.component;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechRecognizer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.EssayItemInfo;
import com.pelrerex.xyd.bean.KpiSubmitItem;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.entity.EssayPager;
import com.pelrerex.xyd.entity.KPIItemInfo;
import com.pelrerex.xyd.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Iterator;

import org.simple.eventbus.EventBus;

public class ItemsClassifyWritingBoard extends LinearLayout implements OnClickListener
{
	/**
	 * Created in init and null before it; getContentEditText is the only reader that checks for
	 * null.
	 */
	private EssayPager logPager;
	private ImageButton imgbtn_kpimenu;
	private ImageButton imgbtn_publish;
	/**
	 * The config scene whose code is "notes"; it stays null when the config has no such scene.
	 */
	private DiaryTypeItemInfo diaryItem;
	/**
	 * Created only together with diaryItem, so it is null whenever diaryItem is.
	 */
	DropDownKpiitemWindow dropDownKpiWindow;
	private Context context;
	private SpeechRecognizer mIat;
	private int lastPos;
	/**
	 * Callback for recognizer creation; it ignores the result code.
	 */
	private InitListener mInitListener = new InitListener() {
		public void onInit(int code) {
		}
	};
	
	public ItemsClassifyWritingBoard(Activity context)
	{
		super(context);
		
		// Vertical orientation stacks the title bar above the body that init adds later.
		this.setOrientation(VERTICAL);
		
		this.context = context;
		LayoutInflater inf = LayoutInflater.from(context);
		// Inflated without a parent, so its layout params are set by hand before addView.
		View titleView = inf.inflate(R.layout.essaypage_titlebar, null);
		
		imgbtn_kpimenu = (ImageButton) titleView.findViewById(R.id.imgbtn_kpimenu);
		imgbtn_publish = (ImageButton) titleView.findViewById(R.id.imgbtn_publish);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(lp);
		addView(titleView);
		
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		// Registered on the default EventBus here and unregistered in finalize.
		EventBus.getDefault().register(this);
		this.imgbtn_publish.setOnClickListener(this);
		this.imgbtn_kpimenu.setOnClickListener(this);
	}

	public ItemsClassifyWritingBoard(Context context, AttributeSet attrs) 
	{
		super(context, attrs);
		this.context = context;
		LayoutInflater inf = LayoutInflater.from(context);
		View titleView = inf.inflate(R.layout.essaypage_titlebar, null);
		
		imgbtn_kpimenu = (ImageButton) titleView.findViewById(R.id.imgbtn_kpimenu);
		imgbtn_publish = (ImageButton) titleView.findViewById(R.id.imgbtn_publish);
		LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		titleView.setLayoutParams(lp);
		addView(titleView);
		
		mIat = SpeechRecognizer.createRecognizer(context, mInitListener);
		EventBus.getDefault().register(this);
		this.imgbtn_publish.setOnClickListener(this);
		this.imgbtn_kpimenu.setOnClickListener(this);
	}

	/**
	 * The drop-down exists only after init has found a "notes" scene.
	 */
	public void initDropItems(ArrayList<KpiSubmitItem> items)
	{
		dropDownKpiWindow.setKpiItemData(items);
	}
	
	public EditText getContentEditText()
	{
		return logPager == null ? null : logPager.edtText;
	}
	
	public void setInstructChecks(ArrayList<String> codes)
	{
		logPager.setInstructChecks(codes);
	}
	
	public EssayPager getLogPager()
	{
		return logPager;
	}
	
	public void setAtPersons(ArrayList<String> persons)
	{
		logPager.setAtPersons(persons);
	}
	
	/**
	 * Unregistration runs only when the view is finalized.
	 */
	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
		EventBus.getDefault().unregister(this);
	}
	
	public void changeToTab(int id)
	{
		
	}
	
	public void init(BaseActivity context)
	{
		RelativeLayout body = new RelativeLayout(context);
		body.setBackgroundColor(context.getResources().getColor(R.color.white));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		body.setLayoutParams(lp);
		addView(body);
		// The pager fills the new body and shares this board's recognizer.
		logPager = new EssayPager(context, body, mIat);
		// After a successful submit, KPI values, editor text and drop-down state are reset.
		logPager.setOnSubmitListener(new EssayPager.SubmitSucessListener() {
			@Override
			public void onSucess(EssayItemInfo record) {
				clearLoggerPagerKpis();
				if (dropDownKpiWindow != null) {
					dropDownKpiWindow.clear();
				}
			}
		});
		final ConfigResult.InitData kpiconfig = XiaoYiDaApplication.getInstance().getConfigTypeList();
		if (kpiconfig != null && kpiconfig.getEssaySenceList() != null && kpiconfig.getEssaySenceList().size() > 0)
		{
			// The first scene with code "notes" wins; the break stops the search there.
			for(DiaryTypeItemInfo item:kpiconfig.getEssaySenceList())
			{
				if (item.getSenceCode().equals("notes")) 
				{
					diaryItem = item;
					dropDownKpiWindow = new DropDownKpiitemWindow(this.context);
					dropDownKpiWindow.initDropView(imgbtn_kpimenu,diaryItem.getKpis());
					break;
				}
			}
		}	
	}

	public void clearLoggerPagerKpis()
	{
		// diaryItem is checked on every pass, so without a "notes" scene only the editor content
		// is cleared; otherwise each KPI value is set to "".
		for(int i = 0;diaryItem != null && i<diaryItem.getKpis().size();i++)
		{
			((KPIItemInfo) diaryItem.getKpis().get(i)).setKpiValue("");
		}
		logPager.clearEssayContent();
	}
	
	public void addImageItem(Uri imageUri)
	{
		logPager.addImageItem(imageUri);
	}
	
	public void setContent(String text) {
		logPager.edtText.setText(text);
		// Puts the caret at the end, e.g. "abc" gives selection 3.
		logPager.edtText.setSelection(text.length());
	}
	
	/**
	 * Returns the input-method service's hide result, or false when the service is unavailable.
	 */
	public Boolean hideInputMethod(Context context, View v)
	{
	    InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	    if (imm != null)
	    	return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	    
	    return false;
	}

	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		case R.id.imgbtn_kpimenu:
			// The drop-down opens only if it exists and the scene has at least one KPI; otherwise
			// a bottom toast is shown.
			if(dropDownKpiWindow != null && diaryItem.getKpis()!=null && diaryItem.getKpis().size()>0)
			{
				dropDownKpiWindow.show();
			}
			else
			{
				ToastUtil.showBottom(getContext(), "管理员没有配置kpi");
			}
			break;
		case R.id.imgbtn_publish: 
			// The keyboard is hidden before publishing.
			hideInputMethod(context, logPager.edtText);
			// With no drop-down, the pager publishes a null KPI list under the literal scene code
			// "notes".
			if (dropDownKpiWindow != null)
				logPager.publish(dropDownKpiWindow.getKpiItems(), diaryItem.getSenceCode());
			else
				logPager.publish(null, "notes");
			break;
		}
	}
}
