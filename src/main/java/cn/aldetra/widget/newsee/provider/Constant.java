/*
 * Builds the news server's request URLs by appending a fixed query path to the base URL from
 * AppContext, and only the category URL adds the app id. For example, catid "3" and page "2" give
 * base + "app/index.php?m=news&a=index&catid=3&page=2".
 */
package cn.aldetra.widget.newsee.provider;

import android.app.Activity;

import cn.aldetra.base.context.AppContext;

public class Constant {

	public static String getCategoryUrl(Activity ctx) {
		StringBuffer sb = new StringBuffer();
		sb.append(AppContext.getURL(ctx));
		sb.append("app/index.php?m=news&a=category&app_id=")
				.append(AppContext.getApp_ID(ctx));
		return sb.toString();
	}

	public static String getNewsListUrl(Activity ctx, String catid, String page) {
		StringBuffer sb = new StringBuffer();
		sb.append(AppContext.getURL(ctx));
		sb.append("app/index.php?m=news&a=index&catid=").append(catid)
				.append("&page=").append(page);
		return sb.toString();
	}

	public static String getNewsDetailUrl(Activity ctx, String id) {
		StringBuffer sb = new StringBuffer();
		sb.append(AppContext.getURL(ctx));
		sb.append("app/index.php?m=news&a=detail&id=").append(id);
		return sb.toString();
	}
}
