/*
 * Profile tab that shows the name, position, organisation name and round avatar taken from the
 * application's person info, and opens one of five screens from its rows. initView builds the
 * image options and binds the views, fills the text once, then hands over to refreshMyInfo, which
 * re-sets the text and loads the avatar. Task results are forwarded as Messages to handler, and
 * each row click starts an activity with a slide transition.
 */
package com.pelrerex.xyd.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.activity.my.AboutXydActivity;
import com.pelrerex.xyd.activity.my.CompanyAddressListActivity;
import com.pelrerex.xyd.activity.my.PersonInfoModifyActivity;
import com.pelrerex.xyd.activity.my.SaveCompanyInfoActivity;
import com.pelrerex.xyd.activity.my.SystemSettingActivity;
import com.pelrerex.xyd.base.BaseFragment;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.task.TaskCallback;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.LoadingController;
import com.pelrerex.xyd.ui.component.TitleBar;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

public class MyFragment extends BaseFragment implements View.OnClickListener,
		TaskCallback {

	
	private RelativeLayout personMsgLayout;// 人员信息
	private RelativeLayout systemSettingLayout;// 系统设置
	private RelativeLayout companyAddressLayout;// 公司通讯录
	private RelativeLayout companyMsgLayout;// 公司信息
	private RelativeLayout aboutLayout;// 关于

	private ImageView headImage;
	private TextView nameText;
	private TextView positionText;
	private TextView companyText;
	
	DisplayImageOptions displayOptions;
	private LoadingController loadingController;

	/**
	 * Created in onCreate and the target of every Message posted by onTaskResult.
	 */
	private MyHandler<MyFragment> handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handler = new MyHandler<MyFragment>(this);
		// Paired with the unregister in onDestroy, so the "com.pelrerex.myinfo.refresh" subscriber
		// stays live from onCreate until onDestroy.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_my, container, false);
		initView(v);
		return v;
	}

	private void initView(View view) {
		// Avatar options: contact_head stands in while loading, for an empty URI and on failure;
		// corners are rounded with a 150 px radius; images are cached in memory and on disk,
		// honour EXIF orientation, and decode as RGB_565 at two bytes per pixel, so a 300×300
		// avatar takes 180,000 bytes instead of 360,000 in ARGB_8888. Must be built before
		// refreshMyInfo runs, since it is passed to displayImage.
		displayOptions = new DisplayImageOptions.Builder()
		        .showImageOnLoading(R.drawable.contact_head)
		        .showImageForEmptyUri(R.drawable.contact_head)
		        .showImageOnFail(R.drawable.contact_head)
		        .displayer(new RoundedBitmapDisplayer(150))
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		TitleBar titleBar = (TitleBar) view.findViewById(R.id.me_titlebar);
		// Title "我" with an empty click listener, so tapping the title does nothing.
		titleBar.setDisplayName("我", null, null, TitleBar.Style.MAIN,
				new OnClickListener() {

					@Override
					public void onClick(View view) {
					}
				});

		nameText = (TextView) view.findViewById(R.id.tv_uname);
		positionText = (TextView) view.findViewById(R.id.tv_position);
		companyText = (TextView) view.findViewById(R.id.tv_companyName);
		headImage = (ImageView) view.findViewById(R.id.my_head);

		personMsgLayout = (RelativeLayout) view
				.findViewById(R.id.rl_person_msg);
		systemSettingLayout = (RelativeLayout) view
				.findViewById(R.id.rl_system_setting);
		companyAddressLayout = (RelativeLayout) view
				.findViewById(R.id.rl_company_address_list);
		companyMsgLayout = (RelativeLayout) view
				.findViewById(R.id.rl_company_msg);
		aboutLayout = (RelativeLayout) view.findViewById(R.id.rl_about_xyd);

		// All five rows share this fragment's onClick, which tells them apart by view id.
		personMsgLayout.setOnClickListener(this);
		systemSettingLayout.setOnClickListener(this);
		companyAddressLayout.setOnClickListener(this);
		companyMsgLayout.setOnClickListener(this);
		aboutLayout.setOnClickListener(this);

		// Fills the text once from the application's person info; without person info all three
		// fields are blanked.
		if (XiaoYiDaApplication.getInstance().getPersonInfo() != null) {
			nameText.setText(XiaoYiDaApplication.getInstance().getPersonInfo()
					.getName());

			// TextUtils.isEmpty covers both null and "", so a missing position shows as an empty
			// string.
			positionText.setText(TextUtils.isEmpty(XiaoYiDaApplication
					.getInstance().getPersonInfo().getPosition()) ? ""
					: XiaoYiDaApplication.getInstance().getPersonInfo()
							.getPosition());
			// The organisation name comes from DepartmentMsgHelper's lookup by the person's
			// deptId; no match leaves the company text empty.
			DepartmentInfo departmentInfo = DepartmentMsgHelper.getInstance(
					getActivity()).getDepartmentById(
					XiaoYiDaApplication.getInstance().getPersonInfo()
							.getDeptId());
			if (departmentInfo != null) {
				companyText.setText(departmentInfo.getOrgName());
			} else {
				companyText.setText("");
			}

		} else {
			nameText.setText("");
			positionText.setText("");
			companyText.setText("");
		}
		// Called last, once the views and displayOptions it depends on exist; the avatar is loaded
		// only inside refreshMyInfo.
		refreshMyInfo(true);
	}

	/**
	 * Runs on each "com.pelrerex.myinfo.refresh" event and from initView. It does nothing when person
	 * info is null. It needs the views from initView, since it dereferences them.
	 */
	@Subscriber(tag = "com.pelrerex.myinfo.refresh")
	protected void refreshMyInfo(boolean isRefresh) {
		if (XiaoYiDaApplication.getInstance().getPersonInfo() == null) {
			return;
		}
		nameText.setText(XiaoYiDaApplication.getInstance().getPersonInfo()
		        .getName());

		positionText.setText(XiaoYiDaApplication
		        .getInstance().getPersonInfo().getPosition());
		
		String headerInfoUrl = XiaoYiDaApplication
                .getInstance().getPersonInfo().getIconUrl();
        // A null or empty icon URL shows the default contact_head; otherwise the URL is passed
        // through getFileUrl and ImageLoader fetches it asynchronously into headImage with
        // displayOptions.
        if (!TextUtils.isEmpty(headerInfoUrl)) {
			ImageLoader.getInstance().displayImage(
					XiaoYiDaApplication
					.getInstance().getFileUrl(headerInfoUrl),
					headImage, displayOptions);
		} else {
			headImage.setImageResource(R.drawable.contact_head);
		}
	}

	@Override
	public void handleMessage(BaseFragment fragment, Message msg) {
		// Adds nothing beyond BaseFragment's handling.
		super.handleMessage(fragment, msg);
	}

	@Override
	public void onTaskResult(TaskResult result) {
		// Wraps the result in a Message whose what is the taskId and whose obj is the result, then
		// posts it to handler.
		Message msg = new Message();
		msg.what = result.taskId;
		msg.obj = result;
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		// Each recognised row starts its screen from the host activity and then overrides the
		// transition; a view with any other id does nothing.
		if (v.getId() == R.id.rl_person_msg) {
			Intent intent = new Intent(getActivity(),
					PersonInfoModifyActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_company_address_list) {
			Intent intent = new Intent(getActivity(),
					CompanyAddressListActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_system_setting) {
			Intent intent = new Intent(getActivity(),
					SystemSettingActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_company_msg) {
			Intent intent = new Intent(getActivity(),
					SaveCompanyInfoActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		} else if (v.getId() == R.id.rl_about_xyd) {
			Intent intent = new Intent(getActivity(), AboutXydActivity.class);
			getActivity().startActivity(intent);
			getActivity().overridePendingTransition(R.anim.tran_in,
					R.anim.tran_out);
		}
	}
}
