/*
 * Builds the banner request URL by appending a fixed PHP query path and the app ID to the base
 * URL, both of which AppContext returns for the given Activity.
 */
package cn.aldetra.widget.ee.provider;

import android.app.Activity;

import cn.aldetra.base.context.AppContext;

public class Constants {


    // 请在这里替换成你自己的访问Banner的URL
    public static String getBannerImgsUrl(Activity context) {
        StringBuffer stringBuffer = new StringBuffer();
        stringBuffer
                .append(AppContext.getURL(context))
                .append("app/index.php?m=Index&a=homeshow&app_id=")
                .append(AppContext.getApp_ID(context));
        return stringBuffer.toString();
    }
}
