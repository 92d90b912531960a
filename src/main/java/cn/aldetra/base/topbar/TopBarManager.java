/*
 * Looks up the four views of a top-bar layout once in the constructor, then exposes setters for
 * the title, the visibility of the two buttons and the right-hand text. The left button only gets
 * a click listener when leftFinish is true, in which case a click finishes the given activity.
 */
package cn.aldetra.base.topbar;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.aldetra.medp578.R;

/**
 * 页面顶部栏（layout/topbar）的管理：左按钮、标题、右按钮、右侧文字
 */
public class TopBarManager {

	private Activity mActivity;
	private Button mLeftBtn;
	private TextView mTitle;
	private Button mRightBtn;
	private TextView mRightTxt;

	/**
	 * Leaves the left button without any click listener.
	 */
	public TopBarManager(View topbar, Activity activity) {
		this(topbar, activity, false);
	}

	/**
	 * @param leftFinish
	 *            为 true 时点击左按钮结束当前 activity
	 */
	public TopBarManager(View topbar, Activity activity, boolean leftFinish) {
		this.mActivity = activity;
		mLeftBtn = (Button) topbar.findViewById(R.id.topbar_left_btn);
		mTitle = (TextView) topbar.findViewById(R.id.topbar_title);
		mRightBtn = (Button) topbar.findViewById(R.id.topbar_right_btn);
		mRightTxt = (TextView) topbar.findViewById(R.id.topbar_right_txt);
		if (leftFinish) {
			mLeftBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mActivity.finish();
				}
			});
		}
	}

	public void setChannelText(String text) {
		mTitle.setText(text);
	}

	public void setChannelText(int resId) {
		mTitle.setText(resId);
	}

	/**
	 * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setLeftBtnVisibile(int visibility) {
		mLeftBtn.setVisibility(visibility);
	}

	public void setRightBtnVisibile(int visibility) {
		mRightBtn.setVisibility(visibility);
	}

	/**
	 * 显示右侧文字
	 */
	public void setRightTxt(int resId) {
		// Besides setting the text, this makes the right-hand text visible.
		mRightTxt.setText(resId);
		mRightTxt.setVisibility(View.VISIBLE);
	}
}
