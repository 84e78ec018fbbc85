/*
 * Lists a customer's contacts as numbered rows with name and mobile, each with a call icon.
 * Tapping the icon opens a confirmation dialog. Confirming calls bringAppToFront, which records
 * the id of the top running task, replaces any earlier phone-state listener with a new
 * CustomerCallStateListener and asks the system, through reflection, to move that task to the
 * front. Only after that is an ACTION_CALL intent for the number started.
 */
package com.pelrerex.xyd.activity.adapter;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class CustomerContactItemAdaper extends BaseAdapter {
	Context context;
	ArrayList<CustomerContactInfo> contacts;
	/**
	 * Overwritten by every getView call, so it holds the last row drawn, not a chosen one.
	 */
	private CustomerContactInfo currentContact;
	int selectedPosition = -1;
	/**
	 * Stays -1 until bringAppToFront reads the running-task list.
	 */
	int taskId = -1;
	/**
	 * Kept so the next bringAppToFront can detach it before registering a new one.
	 */
	private PhoneStateListener callStateListener;

	public CustomerContactItemAdaper(Context context, ArrayList<CustomerContactInfo> contacts) {
		super();
		this.context = context;
		this.contacts = contacts;
	}

	public void setContacts(ArrayList<CustomerContactInfo> contacts) {
		this.contacts = contacts;
	}

	@Override
	public int getCount() {
		return this.contacts.size();
	}

	@Override
	public Object getItem(int position) {
		return this.contacts.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup arg2) {
		ContactViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ContactViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.customer_contact_item, null);
			viewHolder.mobileView = (TextView) convertView.findViewById(R.id.tv_cust_con_mobile);
			viewHolder.indexView = (TextView) convertView.findViewById(R.id.tv_custom_contac_index);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_cust_con_name);
			viewHolder.callIcon = (ImageView) convertView.findViewById(R.id.iv_call_contact);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ContactViewHolder) convertView.getTag();
		}
		currentContact = (CustomerContactInfo) getItem(position);
		viewHolder.mobileView.setText(currentContact.getMobile());
		// Rows are numbered from 1: position 0 shows 联系人1.
		viewHolder.indexView.setText("联系人" + (position + 1));

		viewHolder.nameView.setText(currentContact.getName());
		viewHolder.callIcon.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Reads the number at click time through the position captured for this row, not
				// from currentContact, which later rows overwrite.
				String phoneNumber = contacts.get(position).getMobile();
				showCallDialog(phoneNumber);
			}
		});
		
		
		
		return convertView;
	}
	
	
	// 弹出提示拨打电话的
	public void showCallDialog(final String phoneNumber) {
		new AlertDialog.Builder(context).setMessage(phoneNumber).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) 
			{
				bringAppToFront();
				Intent i = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phoneNumber));
				context.startActivity(i);
			}
		}).setNegativeButton("取消", null).create().show();
	}
	
	final void bringAppToFront() {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		try {
			// Only the first entry, the most recently active task, is used. An empty list or a
			// SecurityException returns early, so no listener is registered and no move is tried.
			List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(2);
			if (list == null || list.size() <= 0) {
				return;
			}
			ActivityManager.RunningTaskInfo info = list.get(0);
			// 记录当前任务栈的 id
			this.taskId = info.id;
		} catch (SecurityException e) {
			return;
		}
		final TelephonyManager tm = (TelephonyManager) this.context.getSystemService(Context.TELEPHONY_SERVICE);
		// 注册电话监听器主要用于监听通话状态
		if (callStateListener != null) {
			// LISTEN_NONE detaches the earlier listener, so this adapter has at most one
			// registered at a time.
			tm.listen(callStateListener, PhoneStateListener.LISTEN_NONE);
		}
		callStateListener = new CustomerCallStateListener(this);
		tm.listen(callStateListener, PhoneStateListener.LISTEN_CALL_STATE);
		moveTaskToFrontReflective(taskId);
	}
	
	/** 
	 * 通过反射将指定任务移到前台
	 * 
	 * @param taskId
	 */
	void moveTaskToFrontReflective(int taskId) {
		// Takes the first public moveTaskToFront on ActivityManagerNative's default instance. A
		// one-parameter version is invoked with the task id alone; otherwise ActivityManager's
		// first declared moveTaskToFront is invoked with the id and flags 0. Any exception is
		// printed and swallowed, so the call still starts.
		try {
			// 通过反射获取ActivityManagerNative
			Class<?> amn = Class.forName("android.app.ActivityManagerNative");
			Method getDefault = amn.getMethod("getDefault");
			// 通过反射获取getDefault方法对象，函数第一个参数是传递的是对象，第二项是该方法的参数 ，为空则是没有参数的
			Object am = getDefault.invoke(amn);
			Method[] ms = am.getClass().getMethods();
			Method mt = null;
			// 从众多方法中找出执行方法
			for (Method method : ms) {
				if (method.getName().equals("moveTaskToFront")) {
					mt = method;
					break;
				}
			}
			// 判断执行的方法是否为空
			if (mt != null) {
				Type[] types = mt.getGenericParameterTypes();
				if (types.length == 1) {// 只有一个参数的处理
					// 对该方法进行执行
					mt.invoke(am, taskId);
				} else {
					// 否则改用 ActivityManager 中的 moveTaskToFront(taskId, flags)
					Class<?> am1 = Class.forName("android.app.ActivityManager");
					Method[] mtds1 = am1.getDeclaredMethods();
					Method mtd1 = null;
					// 从众多方法中找出执行方法
					for (Method method : mtds1) {
						if (method.getName().equals("moveTaskToFront")) {
							mtd1 = method;
							break;
						}
					}
					if (mtd1 != null) {
						mtd1.invoke(context.getSystemService(Context.ACTIVITY_SERVICE), taskId, 0);
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	protected class ContactViewHolder {
		public TextView indexView;
		public TextView nameView;
		public TextView mobileView;
		public ImageView callIcon;

	}
}
