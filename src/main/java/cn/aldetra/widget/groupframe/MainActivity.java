/*
 * Hosts a tab frame: each bottom bar tap starts an embedded activity through the local activity
 * manager and shows its window in the content container, hiding the others. The class for a
 * position comes from BottomMenuData when it has a list, otherwise from four test activities. A
 * vertical fling or a BottomBarToggle broadcast hides or shows the bar through the shared
 * BottomBarTransition. A top-level instance also runs the update check and answers the first Back
 * press with an exit dialog.
 */
package cn.aldetra.widget.groupframe;

import android.app.ActivityGroup;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.update.controller.UpdateManager;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.groupframe.broadcast.BottomBarToggle;
import cn.aldetra.widget.groupframe.broadcast.GlobalBroadcast;
import cn.aldetra.widget.groupframe.control.BottomBarManager;
import cn.aldetra.widget.groupframe.control.BottomBarTransition;
import cn.aldetra.widget.groupframe.control.Exit;
import cn.aldetra.widget.groupframe.data.BottomMenuData;
import cn.aldetra.widget.groupframe.test.Test1Activity;
import cn.aldetra.widget.groupframe.test.Test2Activity;
import cn.aldetra.widget.groupframe.test.Test3Activity;
import cn.aldetra.widget.groupframe.test.Test4Activity;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends ActivityGroup
		implements GestureDetector.OnGestureListener {
	private LinearLayout group_mainframe_content_container_ly;
	private ViewGroup group_mainframe_content_bottombar;
	private List<View> views = new ArrayList<View>();
	private GlobalBroadcast mBroadcast;// 全局广播实例对象
	private BottomBarTransition mTransition;
	private BottomBarManager mBottomBarManager;
	private String TAG = "MainFrame";
	private GestureDetector mGestureDetector;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The no-title feature has to be requested before setContentView, or the platform throws;
		// setContentView must run before initUI, whose findViewById calls read this layout.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.group_mainframe_content);

		mGestureDetector = new GestureDetector(this);

		initUI();

		initBroadcast();

		getLatedVersion();
	}

	private void initUI() {
		group_mainframe_content_container_ly = (LinearLayout) findViewById(R.id.group_mainframe_content_container_ly);
		initBottomBar();
	}

	private void initBottomBar() {
		group_mainframe_content_bottombar = (ViewGroup) findViewById(R.id.group_mainframe_content_bottombar);
		initAnim();
		initBottomManager();
		// Runs after the manager has selected child 0, so the first tab is both highlighted and
		// shown once the frame is built.
		turnTargetView(0);
	}

	private void getLatedVersion() {
		try {
			// Only a top-level instance checks for updates; a NoClassDefFoundError means the
			// update classes are not available at run time and is only logged.
			if (getParent()==null) {
				UpdateManager mUpdateManager = new UpdateManager(
						this, AppContext.getCachePath(getApplicationContext()).toString());
				mUpdateManager.update(AppContext
						.getApp_ID(getApplicationContext()));
			}
		}catch(NoClassDefFoundError e){
			Log.e(TAG, "版本更新模块引用失效");
			e.printStackTrace();
		}
	}

	private void initAnim() {
		mTransition = BottomBarTransition.newInstance(
				MainActivity.this, group_mainframe_content_bottombar);
	}

	/**
	 * Description:初始化底部管理效果类
	 * 
	 */
	private void initBottomManager() {
		mBottomBarManager = BottomBarManager
				.newInstance(group_mainframe_content_bottombar);
		mBottomBarManager.registerListener();
		mBottomBarManager.selectMenu(0);
		mBottomBarManager.setListener(new BottomBarManager.BottomBarListener() {
			@Override
			public void onClick(int position) {
				turnTargetView(position);
			}
		});
	}

	/**
	 * Description:初始化全局广播
	 * 
	 */
	private void initBroadcast() {
		mBroadcast = new GlobalBroadcast(MainActivity.this);
		// ACTION_NAME must be set before registerBoradcastReceiver, because the intent filter is
		// built from it at registration time.
		mBroadcast.ACTION_NAME = BottomBarToggle.TOGGLE_BOTTOMBAR;
		mBroadcast
				.setListener(new GlobalBroadcast.GlobalBroadListener() {
					@Override
					public void onReceive(Context context, Intent intent) {
						if (intent
								.getAction()
								.equalsIgnoreCase(
										BottomBarToggle.TOGGLE_BOTTOMBAR)) {
							int flag = intent.getExtras().getInt(
									"BottomBarToggle");
							switch (flag) {
							// IN runs setBottomBarIn, which hides the bar, so it only runs while
							// the bar is not already GONE; OUT runs setBottomBarOut, which makes
							// the bar visible when its animation ends, so it only runs while the
							// bar is not VISIBLE.
							case BottomBarToggle.IN:
								if (group_mainframe_content_bottombar
										.getVisibility() != View.GONE) {
									mTransition.setBottomBarIn();
								}
								break;
							case BottomBarToggle.OUT:
								if (group_mainframe_content_bottombar
										.getVisibility() != View.VISIBLE) {
									mTransition.setBottomBarOut();
								}
								break;
							}
						}
					}
				});
		mBroadcast.registerBoradcastReceiver();
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// A fling that ends higher than it began hides the bar, one that ends lower shows it, and
		// equal y returns false; for example, y going from 800 to 300 calls setBottomBarIn.
		if (e1.getY() > e2.getY()) {
			if (group_mainframe_content_bottombar.getVisibility() != View.GONE) {
				mTransition.setBottomBarIn();
			}
		} else if (e1.getY() < e2.getY()) {
			if (group_mainframe_content_bottombar.getVisibility() != View.VISIBLE) {
				mTransition.setBottomBarOut();
			}
		} else {
			return false;
		}
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return mGestureDetector.onTouchEvent(event);
	}

	/**
	 * Views are matched by equals, so a view returned again is only made visible. A new view is
	 * added at full width and height and remembered.
	 */
	private void showView(View view) {
		boolean isHave = false;
		for (int i = 0; i < views.size(); i++) {
			// Null entries are skipped in both branches; every non-matching view is set GONE, so
			// only the chosen page stays visible.
			if (views.get(i) != null && !views.get(i).equals(view)) {
				views.get(i).setVisibility(View.GONE);
			} else if (views.get(i) != null && views.get(i).equals(view)) {
				views.get(i).setVisibility(View.VISIBLE);
				isHave = true;
			}
		}
		if (!isHave) {
			group_mainframe_content_container_ly.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			views.add(view);
		}
	}

	/**
	 * Description:跳转切换窗口
	 * @param position
	 */
	private void turnTargetView(int position) {
		try {
			
			Intent intent = new Intent();
			BottomMenuData mData = BottomMenuData.getInstance();
			// A non-null menu list decides the class by index, so position must lie inside that
			// list; without it, positions 0 to 3 map to the four test activities.
			if (mData.getBottomMenuData() != null) {
				intent.setClass(
						getApplicationContext(), mData.getBottomMenuData()
								.get(position).getActivityClass());
			} else {
				switch (position) {
				case 0:
					intent.setClass(
							getApplicationContext(), Test1Activity.class);
					break;
				case 1:
					intent.setClass(
							getApplicationContext(), Test2Activity.class);
					break;
				case 2:
					intent.setClass(getApplicationContext(), Test3Activity.class);
					break;
				case 3:
					intent.setClass(getApplicationContext(), Test4Activity.class);
					break;
				}
			}
			intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
			// The id string, e.g. "2" for position 2, keys the embedded activity; with
			// FLAG_ACTIVITY_SINGLE_TOP a running activity with that id is kept and given the new
			// intent, so showView gets its decor view back and only re-shows it.
			showView(getLocalActivityManager().startActivity(position + "",
					intent).getDecorView());
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
			this.finish();
			System.exit(0);
		} catch (Exception e) {
			e.printStackTrace();
			this.finish();
			System.exit(0);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result =false;
		// Back is intercepted only on its first, non-repeated press in a top-level frame; other
		// keys, repeats and embedded instances get the default handling.
		if (getParent() == null && keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			Exit.getInstance().exitDialog(MainActivity.this).show();
			result = true;// 拦截系统的返回键
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		try {
			if (mBroadcast != null) {
				// unregisterReceiver throws IllegalArgumentException for a receiver that is not
				// registered; that and any failure clearing the helpers are only logged, so
				// super.onDestroy still runs.
				unregisterReceiver(mBroadcast);
			}
			mTransition.clear();
			mBottomBarManager.clear();
		}catch(IllegalArgumentException e){
			Log.e(TAG, "框架stop异常");
		}
		catch(Exception e){
			Log.e(TAG, "底部按钮清空异常");
		}
		super.onDestroy();
	}

}
