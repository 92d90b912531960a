/*
 * Reads one string from the app's manifest meta-data by key.
 */
package cn.aldetra.base.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 得到AndroidManifest.xml中指定的数据
 */
public class ManifestUtil {

	/**
	 * 获得AndroidManifest.xml中指定的数据
	 */
	public static String getUpdateKey(Context mContext,String key) {
		String value = null;
		// Any failure, such as the app having no meta-data at all, is logged and gives null, as
		// does a missing key.
		try {
             ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
             value = info.metaData.getString(key);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return value;
	}
}
