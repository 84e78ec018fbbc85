/*
 * Builds and binds one customer-contact row. The constructor inflates the layout, fills in the
 * mobile, the name and a "联系人"+index label, and wires up clicks; refresData rebinds the same views
 * to another contact. Tapping the row reports the stored index to OnViewClickListener, and tapping
 * the call icon opens askCall's confirm dialog. Confirming the dialog records the current task id,
 * registers a call-state listener and starts a CALL intent. When the call ends, the listener
 * unregisters itself and moveToCurActivity brings the recorded task back to the front. The click
 * handlers read the mobile and index fields, so they always act on the most recent binding.
 */
package com.pelrerex.xyd.ui.holder;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrerex.xyd.R;
import com.pelrerex.xyd.bean.request.CustomerContactInfo;

import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

public class CustomerContactItemViewHolder {
	Context context;
	public View convertView; 
	public TextView tv_cust_con_mobile;// 客户联系人电话
	public TextView tv_custom_contac_index;// 客户联系人编号
	public TextView tv_cust_con_name;
	public ImageView iv_call_contact;
	private View divline;
	OnViewClickListener clickListener;
	public interface OnViewClickListener{
		void onClick(int index);
	}
	String mobile;
	int index;
	 /**
	  * Holds the last non-idle call state, or -1 for none. An IDLE event counts as a hang-up only
	  * when it follows OFFHOOK or RINGING, so an IDLE report received before any call activity is
	  * ignored.
	  */
	 int mPreState = -1;
	public CustomerContactItemViewHolder(Context context, CustomerContactInfo custCon, int index, OnViewClickListener clickListener) {
		this.context = context;
		// Inflated with a null parent, so the caller must add convertView to a container itself.
		convertView = LayoutInflater.from(context).inflate(R.layout.customer_contact_item, null);
		divline = convertView.findViewById(R.id.divline);
		tv_cust_con_mobile = (TextView) convertView.findViewById(R.id.tv_cust_con_mobile);
		tv_custom_contac_index = (TextView) convertView.findViewById(R.id.tv_custom_contac_index);
		tv_cust_con_name = (TextView) convertView.findViewById(R.id.tv_cust_con_name);
		iv_call_contact = (ImageView)convertView.findViewById(R.id.iv_call_contact);
		mobile = custCon.getMobile();
        tv_cust_con_mobile.setText(mobile);
        tv_custom_contac_index.setText("联系人"+index);
        tv_cust_con_name.setText(custCon.getName());
        this.index = index;
        // The divider shows only from the second contact on: index 1 hides it, index 2 shows it,
        // and 0 or a negative index also hides it.
        if(index > 1){
        	divline.setVisibility(View.VISIBLE);
        } else {
        	divline.setVisibility(View.GONE);
        }
        this.clickListener = clickListener;
        // With a null listener the row gets no click handler, while the call icon is wired either
        // way.
        if(clickListener != null){
        	convertView.setOnClickListener(new View.OnClickListener() {
				public void onClick(View view) {
					// Reads the index field instead of the constructor argument, so an index set
					// later by refresData is the one reported.
					CustomerContactItemViewHolder.this.clickListener.onClick( CustomerContactItemViewHolder.this.index);
				}
			});
        }

        iv_call_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askCall(mobile);
            }
        });
	}
    /**
     * The dialog shows the raw number as its message, and the cancel button just dismisses it.
     * setTaskRetain runs before the CALL intent starts, so the listener is in place before the
     * call state changes.
     */
    public void askCall(final String s){
        AlertDialog dialog = new AlertDialog.Builder(context).setMessage(s).setPositiveButton("呼叫", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                setTaskRetain();
                Intent i = new Intent("android.intent.action.CALL", Uri.parse("tel:"+s));
                context.startActivity(i);
            }
        }).setNegativeButton("取消", null ).create();
        dialog.show();
    }
    int mCurTaskId = -1;
    /**
     * 记录当前任务并监听通话状态，通话结束后将该任务移回前台
     */
      final void setTaskRetain(){
          ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
          try {
              // Entry 0 of the most recent tasks is taken as the current task. An empty list or a
              // SecurityException returns before any listener is registered, so nothing is brought
              // back after that call.
              List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(2);
              if(appTasks != null && appTasks.size() > 0){
                  mCurTaskId = appTasks.get(0).id;
              } else {
                  return;
              }
          } catch (SecurityException e){
              return;
          }
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        PhoneStateListener listener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(int state, String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        Log.i("tank", "TelephonyManager.CALL_STATE_IDLE");
                        // Example: OFFHOOK sets mPreState, and the following IDLE then matches,
                        // resets it to -1, unregisters and moves the task forward. An IDLE while
                        // mPreState is -1 does nothing.
                        if (mPreState == TelephonyManager.CALL_STATE_OFFHOOK || mPreState == TelephonyManager.CALL_STATE_RINGING){
                            //挂断电话
                            mPreState = -1;
                            // Unregistering here limits each listener to one return, and each
                            // confirmed call registers a fresh listener.
                            tm.listen(this, PhoneStateListener.LISTEN_NONE);
                            moveToCurActivity(mCurTaskId);
                        }
                    break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        mPreState = TelephonyManager.CALL_STATE_OFFHOOK;
                    break;
                    case TelephonyManager.CALL_STATE_RINGING:
                        mPreState = TelephonyManager.CALL_STATE_RINGING;
                    break;
                    default:
                    break;
                }
                super.onCallStateChanged(state, incomingNumber);
            }
        };
        tm.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
          moveToCurActivity(mCurTaskId);
      }

    final void moveToCurActivity(int tid){
        Class ActivityManagerNative;
        try {
            ActivityManagerNative = Class.forName("android.app.ActivityManagerNative");
            Method getDefault = ActivityManagerNative.getMethod("getDefault", new Class[] {});
            Object amn = getDefault.invoke(ActivityManagerNative, new Object[] {});
            Class<?> amnClass = amn.getClass();
            Method moveTaskToFront = null;
            // Takes the first method named moveTaskToFront that it finds, without checking its
            // signature.
            for ( Method m : amnClass.getMethods()) {
                if(m.getName().equals("moveTaskToFront")){
                    moveTaskToFront = m;
                    break;
                }
            }
            if(moveTaskToFront != null) {
                Type[] typeParams = moveTaskToFront.getGenericParameterTypes();
                // 参数个数随系统版本不同，单参数时直接调用，否则改用ActivityManager的同名方法
                if (typeParams.length == 1) {
                    // The one-parameter form receives only the task id.
                    moveTaskToFront.invoke(amn, tid);
                } else {
                    moveTaskToFront = null;
                    // The fallback searches ActivityManager's declared methods and invokes the
                    // match on the system service with tid and 0.
                    for (Method m : Class.forName("android.app.ActivityManager").getDeclaredMethods()) {
                        if (m.getName().equals("moveTaskToFront")) {
                            moveTaskToFront = m;
                            break;
                        }
                    }
                    if (moveTaskToFront != null)
                        moveTaskToFront.invoke(this.context.getSystemService(Context.ACTIVITY_SERVICE), tid, 0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	/**
	 * Rebinds the texts and the divider only and leaves the listeners as they are; the existing
	 * handlers pick up the new index and mobile because they read these fields.
	 */
	public void refresData(CustomerContactInfo customerContactInfo, int index) {
        this.index = index;
        mobile = customerContactInfo.getMobile();
        tv_cust_con_mobile.setText(mobile);
        tv_cust_con_name.setText(customerContactInfo.getName());
        tv_custom_contac_index.setText("联系人"+index);
        if(index > 1){
        	divline.setVisibility(View.VISIBLE);
        } else {
        	divline.setVisibility(View.GONE);
        }
	}
}
