/*
 * Receives broadcasts for one action and hands each one to a listener. Set ACTION_NAME, then call
 * registerBoradcastReceiver, which registers this receiver with the Context given at construction.
 */
package cn.aldetra.base.context.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 
 * @ClassName: GlobalBroadcast
 * @Description: 全局广播接受器
 *
 */
public class GlobalBroadcast extends BroadcastReceiver {
	private GlobalBroadListener listener;
	private Context mContext;
	public String ACTION_NAME = "";

	public GlobalBroadcast(Context context) {
		mContext = context;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive before setListener is called are dropped.
		if (listener != null) {
			listener.onReceive(context, intent);
		}
	}

	/**
	 * 
	 * @Description: 注册全局广播
	 */
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		// The filter takes ACTION_NAME as it is at this moment, so changing the field later does
		// not alter this registration.
		myIntentFilter.addAction(ACTION_NAME);
		// 注册广播
		mContext.registerReceiver(this, myIntentFilter);
	}

	public void setListener(GlobalBroadListener listener) {
		this.listener = listener;
	}

	public interface GlobalBroadListener {
		public void onReceive(Context context, Intent intent);
	}
}
