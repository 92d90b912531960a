package cn.aldetra.base.util;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class KeyboardUtil {

	public static final String KEYBOARD_SHOW = "keyboard_show";
	public static final String KEYBOARD_HIDE = "keyboard_hide";

	/**
	 * 显示输入法
	 * @param activity
	 */
	public static void showKeyboard(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Toggle flips the current state, so calling this while the keyboard is shown hides it.
		manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);	
	}

	/**
	 * 隐藏输入法
	 * @param activity
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager manager = (InputMethodManager) activity.getBaseContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The decor view's window token identifies the window, whether or not a view has focus.
		manager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
	}

	/**
	 * 判断输入法显示状态
	 * @param activity
	 * @return 返回输入法显示状态
	 */
	public static String checkKeyboardStatus(Activity activity) {
		// peekDecorView returns null rather than creating the decor; the result reflects whether
		// the window has a token, not the input method itself.
		View v = activity.getWindow().peekDecorView();
		if (v == null || v.getWindowToken() == null) {
			return KEYBOARD_HIDE;
		} else {
			return KEYBOARD_SHOW;
		}
	}

}
