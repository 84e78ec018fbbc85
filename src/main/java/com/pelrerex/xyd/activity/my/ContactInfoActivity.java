/*
 * Shows one contact's card. init loads the contact named by the uid extra from the local contact
 * store and fills name, department, position, email and mobile, taking them from the logged-in
 * person's own info when the card is theirs. It then schedules the avatar load and wires the call
 * and chat bars to listeners that read the contact field on each tap. Before a call starts,
 * bringTaskToFront stores the current top task id and registers a CallStateListener. It then hands
 * that id to moveTaskToFrontCompat, which reaches moveTaskToFront by reflection and only prints
 * any failure.
 */
package com.pelrerex.xyd.activity.my;

import android.app.ActivityManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.pelrerex.xyd.R;
import com.pelrerex.xyd.base.BaseActivity;
import com.pelrerex.xyd.base.XiaoYiDaApplication;
import com.pelrerex.xyd.bean.ContactsMsg;
import com.pelrerex.xyd.bean.DepartmentInfo;
import com.pelrerex.xyd.bean.PersonInfo;
import com.pelrerex.xyd.db.ContactsMsgHelper;
import com.pelrerex.xyd.db.DepartmentMsgHelper;
import com.pelrerex.xyd.task.TaskResult;
import com.pelrerex.xyd.ui.component.TitleBar;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class ContactInfoActivity extends BaseActivity {

	ImageView headerPhoto;
	private TextView nameView;
	private TextView departmentView;
	private TextView positionView;
	private TextView emailView;
	private TextView mobileView;
	private LinearLayout callLayout;
	private LinearLayout msgLayout;
	private LinearLayout bottomLayout;
	private String contactId;
	private MyHandler<ContactInfoActivity> handler;
	DisplayImageOptions imageOptions;

	private PersonInfo personInfo;

	/**
	 * The contact shown on this card, set in init. It is package-visible because the call and chat
	 * listeners read its id, name and mobile.
	 */
	ContactsMsg contact;

	int unusedIndex = -1;

	/**
	 * Id of the top task recorded by the last bringTaskToFront run, -1 before any run; this is the
	 * id passed to moveTaskToFrontCompat.
	 */
	int taskId = -1;

	private String pendingUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contacts);
		init();
	}

	@Override
	protected void init() {
		handler = new MyHandler<ContactInfoActivity>(this);
		callLayout = (LinearLayout) findViewById(R.id.lay_call);
		msgLayout = (LinearLayout) findViewById(R.id.lay_msg);
		bottomLayout = (LinearLayout) findViewById(R.id.contacts_bottom);
		headerPhoto = (ImageView) findViewById(R.id.imgv_headerPhoto);
		nameView = (TextView) findViewById(R.id.tv_uname);
		departmentView = (TextView) findViewById(R.id.tv_dep_Name);
		positionView = (TextView) findViewById(R.id.tv_position);
		emailView = (TextView) findViewById(R.id.tv_email);
		mobileView = (TextView) findViewById(R.id.tv_mobile);

		TitleBar titleBar = (TitleBar) findViewById(R.id.contacts_titlebar);
		titleBar.setDisplayName("联系人", null, null, TitleBar.Style.BACK,
				new ContactInfoBackListener(this));

		// This local value feeds both the contact lookup and the own-card check further down. The
		// starting intent must carry extras, and the lookup must find a record, because contact is
		// dereferenced right after.
		String contactId = getIntent().getExtras().getString("uid");
		contact = ContactsMsgHelper.getInstance(getApplicationContext())
				.getById(contactId);
		personInfo = XiaoYiDaApplication.getInstance().getPersonInfo();
		// For the logged-in person's own card, every text field comes from the in-memory
		// PersonInfo instead of the stored contact record.
		if (contact.getId() == personInfo.getId()) {
			nameView.setText(personInfo.getName());
			departmentView.setText(personInfo.getOrgName());
			positionView.setText(personInfo.getPosition());
			emailView.setText(personInfo.getEmail());
			mobileView.setText(personInfo.getMobile());
		} else {
			nameView.setText(contact.getName());
			// A non-empty depname extra wins. Otherwise the department is looked up by the
			// contact's department id, and that lookup must return a record because its org name
			// is read directly.
			if (!TextUtils.isEmpty((getIntent().getExtras().getString("depname")))) {
				departmentView.setText((getIntent().getExtras().getString("depname")));
			}else {
				DepartmentInfo department = DepartmentMsgHelper.getInstance(
						getApplicationContext()).getDepartmentById(
						contact.getDeptId());
				departmentView.setText(department.getOrgName());
			}
			
			// Position, email and mobile are each set only when they are neither empty nor the
			// literal text null; a skipped field keeps the text the layout gives it.
			if (!TextUtils.isEmpty(contact.getPosition())&&!contact.getPosition().equals("null")) {
				positionView.setText(contact.getPosition());
			}

			if (!TextUtils.isEmpty(contact.getEmail())&&!contact.getEmail().equals("null")) {
				emailView.setText(contact.getEmail());
			}

			if (!TextUtils.isEmpty(contact.getMobile())&&!contact.getMobile().equals("null")) {
				mobileView.setText(contact.getMobile());
			}
		}

		// Loading, empty-URI and failure states all show the same default head drawable. Images
		// are cached in memory and on disk, decoded as RGB_565 and drawn with a 130-pixel corner
		// radius.
		imageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.contact_head)
				.showImageForEmptyUri(R.drawable.contact_head)
				.showImageOnFail(R.drawable.contact_head).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.bitmapConfig(Bitmap.Config.RGB_565)
				.displayer(new RoundedBitmapDisplayer(130)).build();
		if (!TextUtils.isEmpty(contact.getIconUrl())) {
			String url = XiaoYiDaApplication.getInstance().getFileUrl(
					contact.getIconUrl());
			// The stored icon path is turned into a full URL by the application, and the load is
			// posted on the image view to run after a one-second delay.
			headerPhoto.postDelayed(new ContactAvatarLoader(this, url), 1000);
		} else {
			headerPhoto.setImageResource(R.drawable.contact_head);
		}
		// the own contact card hides the call and message bar
		if ((XiaoYiDaApplication.getInstance().getPersonInfo().getId() + "")
				.equals(contactId)) {
			// INVISIBLE hides the bar but keeps its space in the layout; the listeners below are
			// still attached.
			bottomLayout.setVisibility(View.INVISIBLE);
		}
		callLayout.setOnClickListener(new ContactCallClickListener(this));
		msgLayout.setOnClickListener(new ContactChatClickListener(this));
	}

	// Calls moveTaskToFront through IActivityManager, falling back to ActivityManager.
	final void moveTaskToFrontCompat(int taskId) {
		try {
			// ActivityManagerNative.getDefault() is found and invoked as a static method to obtain
			// the system activity manager object.
			Class<?> classActivityManagerNative = Class
					.forName("android.app.ActivityManagerNative");
			Object objectIActivityManager = null;
			Method methodGetDefault = classActivityManagerNative.getMethod(
					"getDefault", (Class<?>[]) null);
			objectIActivityManager = methodGetDefault.invoke(
					classActivityManagerNative, (Object[]) null);
			Method[] methodArray = objectIActivityManager.getClass()
					.getMethods();
			Method methodMoveTaskToFront = null;
			// The first public method named moveTaskToFront is taken, whatever its overload, so
			// the pick depends on the order getMethods returns.
			for (Method method : methodArray) {
				if (method.getName().equals("moveTaskToFront")) {
					methodMoveTaskToFront = method;
					break;
				}
			}
			if (methodMoveTaskToFront != null) {
				Type[] parameterTypes = methodMoveTaskToFront
						.getGenericParameterTypes();
				// A one-parameter variant gets just the task id. Any other arity falls back to
				// ActivityManager's own moveTaskToFront, invoked on the activity service with the
				// task id and 0.
				if (parameterTypes.length == 1) {
					methodMoveTaskToFront.invoke(objectIActivityManager, taskId);
				} else {
					Class<?> classActivityManager = Class
							.forName("android.app.ActivityManager");
					Method methodManagerMoveTaskToFront = null;
					for (Method method : classActivityManager
							.getDeclaredMethods()) {
						if (method.getName().equals("moveTaskToFront")) {
							methodManagerMoveTaskToFront = method;
							break;
						}
					}
					if (methodManagerMoveTaskToFront != null) {
						methodManagerMoveTaskToFront.invoke(
								getSystemService(ACTIVITY_SERVICE), taskId, 0);
					}
				}
			}
		} catch (final Exception e) {
			// Every reflection failure, such as a missing class or a wrong argument count, is only
			// printed, so the caller cannot tell whether the task moved.
			e.printStackTrace();
		}
	}

	// This method brings the top task record to the front.
	final void bringTaskToFront() {
		ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
		/*
		 * The 1st parameter is "maxNum".
		 */
		try {
			// At most two tasks are requested, most recent first, and only the first entry, the
			// top task, is used.
			List<ActivityManager.RunningTaskInfo> taskInfos = activityManager
					.getRunningTasks(2);
			// A null or empty list ends the method before any listener is registered or task
			// moved.
			if (taskInfos == null || taskInfos.size() <= 0) {
				return;
			}
			taskId = taskInfos.get(0).id;
		} catch (SecurityException e) {
			// Without permission to read running tasks nothing is registered or moved, yet the
			// call listener still starts the call afterwards.
			return;
		}

		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// Each call registers another listener instance; it unregisters itself once the call ends.
		telephonyManager.listen(new CallStateListener(this),
				PhoneStateListener.LISTEN_CALL_STATE);

		// The move happens after the call-state listener is registered and uses the id just stored
		// in taskId.
		moveTaskToFrontCompat(taskId);
	}

	/**
	 * Task results are ignored on this screen.
	 */
	@Override
	public void onTaskResult(TaskResult result) {
	}

}
