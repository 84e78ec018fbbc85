/*
 * Handler that holds its target only weakly and forwards each message to a typed hook while the
 * target is still reachable. Once the target has been collected, messages are dropped.
 */
package com.pelrerex.xyd.base;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class BaseWeakReferenceHandler<T> extends Handler {

	protected WeakReference<T> mReference;

	public BaseWeakReferenceHandler(T t) {
		mReference = new WeakReference<T>(t);
	}

	/**
	 * 引用对象仍存在时，转交给handleMessage(T, Message)
	 * 
	 * @param msg
	 */
	@Override
	public void handleMessage(Message msg) {
		if (mReference.get() != null) {
			handleMessage(mReference.get(), msg);
		}
	}

	/**
	 * handleMessage
	 * 
	 * @param mThis
	 * @param msg
	 *            void
	 */
	protected abstract void handleMessage(T mThis, Message msg);

}
