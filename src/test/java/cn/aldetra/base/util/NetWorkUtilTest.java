/*
 * Checks `IsNetWork` over every mobile/wifi combination set on the shadowed ConnectivityManager. A
 * connected mobile network gives 1 whatever wifi does, connected wifi alone gives 2, and neither
 * gives 0. A missing mobile NetworkInfo counts as down.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class NetWorkUtilTest {

	/**
	 * Builds a NetworkInfo whose coarse and detailed states agree: CONNECTED with CONNECTED,
	 * anything else with DISCONNECTED.
	 */
	private static NetworkInfo info(int type, NetworkInfo.State state) {
		return ShadowNetworkInfo.newInstance(state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED
				: NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, state);
	}

	@Test
	public void mobileIsOneWifiOnlyIsTwoNoneIsZero() {
		Context c = RuntimeEnvironment.getApplication();
		ConnectivityManager cm = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo.State up = NetworkInfo.State.CONNECTED, down = NetworkInfo.State.DISCONNECTED;
		// For example, {0, 1, 2} means mobile down and wifi up must give 2.
		int[][] cases = { { 1, 1, 1 }, { 0, 1, 2 }, { 1, 0, 1 }, { 0, 0, 0 } }; // mobile, wifi -> result
		for (int[] k : cases) {
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, info(ConnectivityManager.TYPE_MOBILE, k[0] == 1 ? up : down));
			shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, k[1] == 1 ? up : down));
			assertEquals(k[2], NetWorkUtil.IsNetWork(c));
		}
		// a device without a mobile interface counts it as down
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, info(ConnectivityManager.TYPE_WIFI, up));
		// No NetworkInfo for the mobile type at all, as on a device without that interface.
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		assertEquals(2, NetWorkUtil.IsNetWork(c));
	}
}
