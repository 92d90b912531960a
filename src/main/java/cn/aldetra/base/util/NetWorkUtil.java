/*
 * Picks the connection type from the connected-or-connecting state of the mobile and Wi-Fi
 * networks.
 */
package cn.aldetra.base.util;

import android.content.Context;
import android.net.ConnectivityManager;

/**
 * 网络链接工具类
 *
 */
public class NetWorkUtil {

	/**
	 * 网络状态检测
	 * @param context
	 * @return 返回0当没有网络,返回1时GPRS网络,返回2时WIFI网络
	 */
	public static int IsNetWork(Context context)
	{
		// This default stays whenever mobile is up, so mobile wins even when Wi-Fi is also
		// connected.
		int result = 1;
		ConnectivityManager connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean isWIFI = false;
		// An exception here, such as when there is no Wi-Fi network info, just leaves the flag
		// false.
		try {
			isWIFI = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
		} catch (Exception e1) {
		}

		boolean isGPRS = false;
		try {
			isGPRS = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting();
		} catch (Exception e) {
		}

		if(!isGPRS){
			if(isWIFI){
				result = 2;
			}else{
				result = 0;
			}
		}
		return result;
	}
}
