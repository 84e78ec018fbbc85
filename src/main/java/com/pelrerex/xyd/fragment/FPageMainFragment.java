/*
 * Hosts a two-page home screen in a ViewPager: an ItemsClassifyWritingBoard for writing an essay,
 * and the root view of a CrmActionView for business actions. The stored home-display setting
 * decides which page comes first and how the two tab buttons are labelled. EventBus subscribers
 * pass photo URIs, @-mentioned names and instruct names into the writing board, clear its KPIs, or
 * launch the camera or video recorder. onCreateView builds the views, orders the tabs, registers
 * on the bus, fires the config and CRM config requests and offers to resume a saved draft. Task
 * results reach the handler that onCreate creates.
 */
package com.pelrerex.xyd.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.adapter.IndexPagerAdapter;
import com.pelrerex.xyd.activity.common.TakeVideoActivity;
import com.pelrerex.xyd.activity.workdesk.NewEssayActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.request.CrmConfigListRequest;
import com.pelrerex.xyd.bean.request.NullRequest;
import com.pelrerex.xyd.bean.result.ConfigResult;
import com.pelrerex.xyd.bean.result.CrmConfigListResult;
import com.pelrerex.xyd.bean.result.EssayKpiResult;
import com.pelrerex.xyd.db.AccountManagerDBHelper;
import com.pelrerex.xyd.entity.DiaryTypeItemInfo;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.CrmActionView;
import com.pelrerex.xyd.ui.component.ItemsClassifyWritingBoard;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class FPageMainFragment extends BaseFragment implements TaskCallback 
{
	/**
	 * Shared by the pager and by every bus subscriber. It is created in onCreateView and set to
	 * null in onDestroyView, so subscribers may only fire while the fragment is registered between
	 * those two calls.
	 */
	ItemsClassifyWritingBoard writingBoard;
	private ViewPager.OnPageChangeListener pageChangeListener;
	ViewPager viewPager;
	RadioGroup tabGroup;
	IndexPagerAdapter pagerAdapter;
	private RadioButton[] tabButtons;
	/**
	 * Created in onCreate; onTaskResult sends to it, so onCreate must have run before any result
	 * arrives.
	 */
	private MyHandler<FPageMainFragment> handler;
	private ArrayList<DiaryTypeItemInfo> diaryTypes;
	LoadingController loadingController;
	private ArrayList<String> pendingNames;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<FPageMainFragment>(this);
	}
	@Subscriber(tag="com.pelrerex.logger.photo")
	protected void loggerAddPhoto(Uri uri){
		// The URI is one of the images this fragment asked the camera to write to (see
		// loggerEditorJump).
		writingBoard.addImageItem(uri);
	}
	@Subscriber(tag="com.pelrerex.loggeredit")
	protected void loggerEditorJump(int index){
		switch(index){
		case 0: // 拍照
			// Index 0 takes a photo into a new file named after the current time in milliseconds,
			// under the app root folder.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			//创建拍照存储的图片文件
			String recordImg = XiaoYiDaApplication.getInstance().getRootFolderPath() 
					+ "/" + System.currentTimeMillis() + ".jpg";
			Uri captureUri = Uri.fromFile(new File(recordImg));
			//设置文件输出路径
			EventBus.getDefault().post(captureUri, "com.pelrerex.logger.photopath.init");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);
			// Started from the host activity with request code 2, so the result goes to the
			// activity's onActivityResult, not to this fragment's.
			getActivity().startActivityForResult(intent, 2);
			break;
		// Index 2 records a video into the root folder under request code 5; any other index, 1
		// included, does nothing.
		case 2: // 录像
			Intent videoIntent = new Intent(getActivity(),
					TakeVideoActivity.class);
			videoIntent.putExtra("recordPath", XiaoYiDaApplication.getInstance().getRootFolderPath());
			getActivity().startActivityForResult(videoIntent,
					5);
			break;
		}
	}
	@Subscriber(tag = "com.pelrerex.xyd.logger.kpis.clear")
	protected void clearLoggerPagerKpis(String pagerStr){
		// The KPIs are cleared only when the last recorded activity name is "MainActivity"; the
		// posted string is not read.
		if(XiaoYiDaApplication.getInstance().getLastSimpleName().equals("MainActivity"))
			writingBoard.clearLoggerPagerKpis();
	}
	@Subscriber(tag="com.pelrerex.xyd.essay.atpersons.back" )
	protected void setAtPersons(ArrayList<String> atNames){
		writingBoard.setAtPersons(atNames);
	}
	@Subscriber(tag="com.pelrerex.xyd.essay.associate.instruct")
	protected void setInstructs(ArrayList<String> instructNames){
		writingBoard.setInstructChecks(instructNames);
	}
	private void requestCrmConfig(){
		CrmConfigListRequest request=new CrmConfigListRequest();
		// Answered through CrmConfigResponseListener, which holds this fragment.
		okHttpClient.requestPost(CrmConfigListResult.class, request, new CrmConfigResponseListener(this), null);
	}
	final void requestConfig(){
		// The loading view is made visible and reset before the request, so it covers the page
		// while the config loads.
		loadingController.setVisibility(View.VISIBLE);
		loadingController.reload();
		NullRequest configRequest=new NullRequest();
		okHttpClient.requestPost(ConfigResult.class, configRequest, new ConfigResponseListener(this), null);
	}
	@Subscriber(tag = "com.pelrerex.xyd.home.sortchange")
	public  void initTabDisplay(int sortType) 
	{
		// The setting is looked up per account, keyed by the mobile number of the current user.
		String  homeKey= AccountManagerDBHelper.getInstance(getActivity()).getHomeDefaultDisplay(XiaoYiDaApplication.getInstance().getMobile());
		// A missing key, the literal "null" or "0" all mean the writing-board-first order: first
		// tab "随笔" (essay), second "业务" (business).
		if ( homeKey == null || homeKey.equals("null") || homeKey.equals("0")) {
			tabButtons[0].setText("随笔");
			tabButtons[1].setText("业务");
			if (pagerAdapter != null) {
				if (pagerAdapter.getPages() != null) {
					ArrayList<View> pages = pagerAdapter.getPages();
					// Pages are swapped only when the writing board is at index 1. For example,
					// [business, board] becomes [board, business]; if the board is already first,
					// nothing changes.
					if(pages != null && pages.get(1).getClass().getSimpleName().equals("ItemsClassifyWritingBoard"))
					{
						ArrayList<View> pagersTab = new ArrayList<View>();
						pagersTab.add(pages.get(1));
						pagersTab.add(pages.get(0));
						pagerAdapter.setPages(pagersTab);
						pagerAdapter.notifyDataSetChanged();
						// The adapter is set again after the swap so the ViewPager rebuilds both
						// pages at their new positions.
						viewPager.setAdapter(pagerAdapter);
						// Flips which of the two radio buttons is checked.
						if (tabGroup.getCheckedRadioButtonId() == R.id.radiobtn_diary)
							tabGroup.check(R.id.radiobtn_business);
						else
							tabGroup.check(R.id.radiobtn_diary);
					}
				}
			}
			else {
				// First call, when no adapter exists yet: builds the pager in writing-board-first
				// order.
				ArrayList<View> pagers2 = new ArrayList<View>();
				pagers2.add(writingBoard);
				pagers2.add(new CrmActionView(getActivity()).rootView);
				pagerAdapter = new IndexPagerAdapter(pagers2);
				viewPager.setAdapter(pagerAdapter);
			}
		}
		else if ( homeKey.equals("1")) {
			tabButtons[0].setText("业务");
			tabButtons[1].setText("随笔");
			if (pagerAdapter != null) {
				if (pagerAdapter.getPages() != null) {
					ArrayList<View> pages = pagerAdapter.getPages();
					if(pages != null && pages.get(0).getClass().getSimpleName().equals("ItemsClassifyWritingBoard"))
					{
						ArrayList<View> pagersTab = new ArrayList<View>();
						pagersTab.add(pages.get(1));// businessTab
						pagersTab.add(pages.get(0));// writingBoard
						pagerAdapter.setPages(pagersTab);
						pagerAdapter.notifyDataSetChanged();
						viewPager.setAdapter(pagerAdapter);
						if (tabGroup.getCheckedRadioButtonId() == R.id.radiobtn_diary)
							tabGroup.check(R.id.radiobtn_business);
						else
							tabGroup.check(R.id.radiobtn_diary);
					}
				}
			} else {
				ArrayList<View> pagers2 = new ArrayList<View>();
				pagers2.add(new CrmActionView(getActivity()).rootView);
				pagers2.add(writingBoard);
				pagerAdapter = new IndexPagerAdapter(pagers2);
				viewPager.setAdapter(pagerAdapter);
			}
		}
	}
	final void requestEssayKpi(){
		loadingController.reload();
		NullRequest request=new NullRequest();
		// A NullRequest carries no fields, so only this URL tells the request apart from the
		// config request.
		request.setUrl("biz/bizEssay/orgEssayKpi");
		okHttpClient.requestPost(EssayKpiResult.class, request, new EssayKpiResponseListener(this), null);
	}
	/**
	 * 提示编辑未完成随笔
	 */
	private void promptUnfinishedEssay() {
		// 是否有上次未完成的文章草稿
		String filename = FileUtils.getInstance().getDraftPath();
		// A draft file at the draft path is what triggers the resume prompt; without one, no
		// dialog is shown.
		File f = new File(filename);
		if (f.exists()) {
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
			builder.setTitle(getResources().getString(R.string.tip));
			builder.setMessage(getResources().getString(
					R.string.unreach_essay_to_edit));
			builder.setPositiveButton(R.string.sure,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent it = new Intent(getActivity(), 
									NewEssayActivity.class);
							// 从草稿箱取信息
							it.putExtra("path", FileUtils.getInstance().getDraftPath());
							it.setAction("item detail");
							getActivity().startActivity(it);
						}
					});
			builder.setNegativeButton(R.string.cancel,
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							// Declining deletes the draft, so the prompt does not appear again on
							// the next visit.
							discardDraft();
						}
					});
			builder.create().show();
		}
	}
	final void discardDraft(){
		String filename = FileUtils.getInstance().getDraftPath();
		File f = new File(filename);
		if (f.exists()) {
			f.delete();
		}
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View fragmentView = inflater
				.inflate(R.layout.fragment_home, null);
		viewPager = (ViewPager) fragmentView.findViewById(R.id.viewPage);
		writingBoard = new ItemsClassifyWritingBoard(getActivity());
		// Button ids never move: radiobtn_diary is always the first position and radiobtn_business
		// the second. Only their labels swap with the home setting.
		tabButtons = new RadioButton[2];
		tabButtons[0] = (RadioButton) fragmentView
				.findViewById(R.id.radiobtn_diary);// 随笔
		tabButtons[1] = (RadioButton) fragmentView
				.findViewById(R.id.radiobtn_business);// 业务
		tabGroup = (RadioGroup) fragmentView.findViewById(R.id.radiogroup_toptab);
		loadingController = (LoadingController) fragmentView.findViewById(R.id.home_loading);
		ArrayList<View> pageViews = new ArrayList<View>();

		ImageView imgView = new ImageView(getActivity());
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		imgView.setLayoutParams(layoutParams);
		writingBoard.setLayoutParams(layoutParams);
		// At this point pagerAdapter is null, so initTabDisplay builds the adapter in the stored
		// order; the argument is not what decides it.
		initTabDisplay(1);
		// The first tab is checked before the change listener is attached, so this initial check
		// does not reach TabCheckedChangeListener.
		tabGroup.check(R.id.radiobtn_diary);
		tabGroup.setOnCheckedChangeListener(new TabCheckedChangeListener(this));
		viewPager.setOnPageChangeListener(new ViewPagerPageChangeListener(this));
		// Registration comes after writingBoard is created, so no subscriber can reach a null
		// board.
		EventBus.getDefault().register(this);
		// 获取配置表
		requestConfig();
		requestCrmConfig();
		// The draft prompt needs an attached activity for the dialog and for starting
		// NewEssayActivity.
		promptUnfinishedEssay();
		fragmentView.setOnTouchListener(new OutsideTouchListener(this));
		return fragmentView;
	}

	/**
	 * Returns whatever hideSoftInputFromWindow reports, or false when no input method manager is
	 * available. "input_method" is the value of Context.INPUT_METHOD_SERVICE.
	 */
	public Boolean hideKeyboard(Context context, View v) {
		Boolean imm = Boolean.valueOf(false);
		InputMethodManager localInputMethodManager = (InputMethodManager) context
				.getSystemService("input_method");

		if (localInputMethodManager != null) {
			imm = Boolean.valueOf(localInputMethodManager
					.hideSoftInputFromWindow(v.getWindowToken(), 0));
		}
		return imm;
	}

	/**
	 * Returns false when the view is null or not an EditText. The edges are strict: for an
	 * EditText at (10,100) sized 200x50, a touch at (50,120) is inside and returns false, while
	 * (50,150) falls on the bottom edge and returns true.
	 */
	public boolean isTouchOutsideEditText(View postEt,
			MotionEvent paramMotionEvent) {
		if ((postEt == null) || (!(postEt instanceof EditText)))
			return false;
		int[] arrayOfInt = new int[2];
		// The bounds are in window coordinates, while getX/getY are relative to the view that
		// received the event; they agree only when that view starts at the window origin.
		postEt.getLocationInWindow(arrayOfInt);
		int left = arrayOfInt[0];
		int top = arrayOfInt[1];
		int bottom = top + postEt.getHeight();
		int right = left + postEt.getWidth();
		if ((paramMotionEvent.getX() > left)
				&& (paramMotionEvent.getX() < right)
				&& (paramMotionEvent.getY() > top)
				&& (paramMotionEvent.getY() < bottom)) {
			return false;
		}
		return true;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregistering comes before writingBoard is nulled, so no late event can reach the null
		// board.
		EventBus.getDefault().unregister(this);
		// Detaching the adapter releases the page views; the next onCreateView builds a new
		// adapter because pagerAdapter is null again.
		viewPager.setAdapter(null);
		pagerAdapter = null;
		writingBoard = null;
	}

	@Override
	public void onTaskResult(TaskResult obj) {
		// The error code becomes msg.what, so the handler can branch on it with the whole result
		// attached as msg.obj.
		Message msg = new Message();
		msg.what = obj.errorCode;
		msg.obj = obj;
		handler.sendMessage(msg);
	}
}
