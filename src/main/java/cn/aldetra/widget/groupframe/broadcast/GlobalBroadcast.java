/*
 * A broadcast receiver tied to one activity that passes each received intent to a single settable
 * listener; nothing happens while no listener is set.
 */
package cn.aldetra.widget.groupframe.broadcast;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

public class GlobalBroadcast extends BroadcastReceiver {

	private Activity mActivity;
	public String ACTION_NAME="";
	private GlobalBroadListener listener;

	public interface GlobalBroadListener{
		public void onReceive (Context context, Intent intent);
	}

	public GlobalBroadcast(Activity mActivity){
		this.mActivity=mActivity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if(listener!=null){
			listener.onReceive(context, intent);
		}
	}

	/**
	 * Description:注册一个全局广播
	 */
	public void registerBoradcastReceiver(){  
		// The filter holds only the ACTION_NAME value read at this moment, so it must be set
		// beforehand; the receiver is registered on the given activity, which must unregister it
		// later.
		IntentFilter myIntentFilter = new IntentFilter();  
		myIntentFilter.addAction(ACTION_NAME);
		mActivity.registerReceiver(this, myIntentFilter);  
	} 

	public void setListener(GlobalBroadListener l){
		listener=l;
	}
}
