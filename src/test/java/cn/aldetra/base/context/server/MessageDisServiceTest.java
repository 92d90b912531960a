package cn.aldetra.base.context.server;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.context.broadcast.ContextBroadcast;
import cn.aldetra.base.context.broadcast.GlobalBroadcast;
import cn.aldetra.medp578.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MessageDisServiceTest {

	/** A non-empty state reaches a ContextBroadcast registered for app_name, under app_name + app id; an empty one does not. */
	@Test
	public void forwardsANonEmptyStateAsABroadcastUnderTheAppId() {
		Application app = RuntimeEnvironment.getApplication();
		String appName = app.getString(R.string.app_name);
		final List<Intent> received = new ArrayList<Intent>();
		ContextBroadcast receiver = new ContextBroadcast(app);
		receiver.ACTION_NAME = appName;
		receiver.setListener(new GlobalBroadcast.GlobalBroadListener() {
			@Override
			public void onReceive(Context context, Intent intent) {
				received.add(intent);
			}
		});
		receiver.registerBoradcastReceiver();

		send(app, appName, "online");
		send(app, appName, "");
		assertEquals(1, received.size());
		assertEquals(appName, received.get(0).getAction());
		assertEquals("online", received.get(0).getStringExtra(appName + AppContext.getApp_ID(app)));
	}

	private static void send(Application app, String appName, String state) {
		Intent intent = new Intent(app, MessageDisService.class).putExtra(appName, state);
		Robolectric.buildService(MessageDisService.class, intent).create().startCommand(0, 1);
		for (Looper looper : ShadowLooper.getAllLoopers()) {
			shadowOf(looper).idle();
		}
		shadowOf(Looper.getMainLooper()).idle();
	}
}
