/*
 * Runs each start intent on the IntentService worker thread and rebroadcasts a state string. The
 * outgoing action is the app name, and the extra key is the app name followed by the platform ID.
 */
package cn.aldetra.base.context.server;

import android.app.IntentService;
import android.content.Intent;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.medp578.R;

/**
 * 全局消息通知服务，把收到的状态以广播形式转发
 * 
 */
public class MessageDisService extends IntentService {
	private static final String SERVER_NAME = "MessageDisService_";// 设置该名称，主要是为IntentService命名，使其可以有所标识

	public MessageDisService() {
		super(SERVER_NAME);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		String app_name = getString(R.string.app_name);// 应用名字，很唯一值，也可以使用其他的替代
		String ptfid = AppContext.getApp_ID(getApplicationContext());
		// The incoming state must be stored under the app name string as its key; a missing or
		// empty value sends nothing.
		if (intent.getExtras().getString(app_name) != null) {
			String state = intent.getExtras().getString(app_name);
			if (!state.equalsIgnoreCase("")) {
				Intent broadcastIntent = new Intent(app_name);
				broadcastIntent.putExtra(app_name + ptfid, state);
				sendBroadcast(broadcastIntent);
			}
		}
	}
}
