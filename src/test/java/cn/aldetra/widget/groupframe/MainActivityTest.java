/*
 * Checks MainActivity's fixed four-tab frame with BottomMenuData cleared. Each bar cell opens the
 * matching Test1 to Test4Activity under the LocalActivityManager id equal to its index and shows
 * its window. Two ways of hiding the bar are then checked: the BottomBarToggle broadcast with IN
 * and OUT, and a vertical drag sent through fling, where an upward drag hides the bar and a
 * downward one shows it. Each change is followed by a settle so the animation can end before
 * visibility is read.
 */
package cn.aldetra.widget.groupframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import cn.aldetra.host.AppHost;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.groupframe.broadcast.BottomBarToggle;
import cn.aldetra.widget.groupframe.data.BottomMenuData;
import cn.aldetra.widget.groupframe.test.Test1Activity;
import cn.aldetra.widget.groupframe.test.Test2Activity;
import cn.aldetra.widget.groupframe.test.Test3Activity;
import cn.aldetra.widget.groupframe.test.Test4Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The fixed four tabs open Test1..Test4Activity without menu data; the toggle broadcast and a vertical fling hide and show the bar. */
	@Test
	public void fourTabsOpenTheTestScreensAndTheBarHidesAndShows() {
		ReflectionHelpers.setField(BottomMenuData.getInstance(), "mData", null);
		MainActivity main = (MainActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
		ViewGroup bar = (ViewGroup) main.findViewById(R.id.group_mainframe_content_bottombar);
		assertEquals(4, bar.getChildCount());
		Class<?>[] screens = { Test1Activity.class, Test2Activity.class, Test3Activity.class, Test4Activity.class };
		// Going from the last tab to the first means every tab, including the one shown at start,
		// is clicked while another tab is showing.
		for (int i = 3; i >= 0; i--) {
			bar.getChildAt(i).performClick();
			Activity tab = main.getLocalActivityManager().getActivity(String.valueOf(i));
			assertSame(screens[i], tab.getClass());
			assertEquals(View.VISIBLE, tab.getWindow().getDecorView().getVisibility());
		}

		BottomBarToggle.toggleBottomBar(main, BottomBarToggle.IN);
		// 600 ms leaves time for the bar's animation to end before its visibility is read.
		AppHost.settle(Duration.ofMillis(600));
		assertEquals(View.GONE, bar.getVisibility());
		BottomBarToggle.toggleBottomBar(main, BottomBarToggle.OUT);
		AppHost.settle(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, bar.getVisibility());

		// A drag from y=600 to y=100 is a 500 px upward move and hides the bar; the reverse drag
		// shows it again.
		fling(main, 600, 100);
		AppHost.settle(Duration.ofMillis(600));
		assertEquals(View.GONE, bar.getVisibility());
		fling(main, 100, 600);
		AppHost.settle(Duration.ofMillis(600));
		assertEquals(View.VISIBLE, bar.getVisibility());
	}

	/**
	 * Sends DOWN, MOVE at the midpoint and UP, 20 ms apart, at x=150; for 600 to 100 the MOVE is
	 * at y=350.
	 */
	private static void fling(Activity activity, float fromY, float toY) {
		long down = SystemClock.uptimeMillis();
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 150, fromY, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 20, MotionEvent.ACTION_MOVE, 150, (fromY + toY) / 2, 0));
		activity.dispatchTouchEvent(MotionEvent.obtain(down, down + 40, MotionEvent.ACTION_UP, 150, toY, 0));
	}
}
