/*
 * Broadcasts a request to hide (IN) or show (OUT) the bottom bar; the flag travels under the extra
 * key "BottomBarToggle" and is read by the receiver MainActivity registers for TOGGLE_BOTTOMBAR.
 */
package cn.aldetra.widget.groupframe.broadcast;

import android.app.Activity;
import android.content.Intent;

public class BottomBarToggle {
	
	/**
	 * 私有构造器
	 */
	private BottomBarToggle(){};
	
	public static final String TAG = "BottomBarToggle";
	public static final String TOGGLE_BOTTOMBAR = "show_me_the_up_down_bottombar";
	public static final int IN=0;
	public static final int OUT=1;
	
	/**
	 * Description:显示/隐藏底部按钮群
	 * @param mActivity
	 * @param flag
	 */
	public static void toggleBottomBar(Activity mActivity,int flag){
		Intent intent = new Intent(BottomBarToggle.TOGGLE_BOTTOMBAR);
		intent.putExtra("BottomBarToggle",flag);
		mActivity.sendBroadcast(intent);
	}
}
