/*
 * Drives the framed main screen reached from Welcome. One test checks that ListComparator returns
 * 0 for modules of equal listorder. The other starts the server through StubServerProcess,
 * launches the launcher, follows it to CustomMainActivity and dismisses the update dialog. It then
 * checks the bottom bar's labels and colours, and that tabs live in the LocalActivityManager under
 * ids "0" and "1", kept in the content frame with the hidden one still attached. Finally it checks
 * that Back raises an Exit dialog whose positive button finishes the activity.
 */
package cn.aldetra.widget.groupframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.ee.MainEEGridActivity;
import cn.aldetra.widget.newsee.NewsEEActivity;
import cn.aldetra.widget.template.entity.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomMainActivityTest {

	/** Modules of equal order compare as equal, so sorting keeps their config order. */
	@Test
	public void modulesOfEqualOrderCompareEqual() {
		SystemConfig a = new SystemConfig();
		SystemConfig b = new SystemConfig();
		a.setListorder(3);
		b.setListorder(3);
		// ListComparator is an inner class, so it needs an enclosing CustomMainActivity instance;
		// that activity is never started here.
		assertEquals(0, new CustomMainActivity().new ListComparator().compare(a, b));
	}

	/** From Welcome: the update check, the bottom bar, tabs kept in the frame, and Back's Exit dialog. */
	@Test
	public void bottomBarSwitchesTabsInTheFrameAndBackAsksToExit() {
		StubServerProcess.ensureStarted();
		Activity welcome = AppHost.launchLauncher();
		// Gives Welcome time to start its next activity, which followNext then picks up.
		AppHost.settle(Duration.ofMillis(2200));
		CustomMainActivity main = (CustomMainActivity) AppHost.followNext(welcome);
		// The update dialog arrives later, so poll in 200 ms steps for up to 10 s; if it never
		// comes, update is null and the following lines fail.
		long end = System.currentTimeMillis() + 10000;
		while (ShadowAlertDialog.getLatestAlertDialog() == null && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(200));
		}
		AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.update_title), shadowOf(update).getTitle().toString());
		update.dismiss();

		ViewGroup bar = (ViewGroup) main.findViewById(R.id.group_mainframe_custom_content_bottombar);
		List<String> tabs = new ArrayList<String>();
		for (int i = 0; i < bar.getChildCount(); i++) {
			tabs.add(tabText(bar, i).getText().toString());
		}
		assertEquals(Arrays.asList("Start", "Latest news", "Our products", "Company profile", "More"), tabs);
		// The selected tab's text is #1E88E5 and an unselected one is #666666; tab 0 starts
		// selected.
		assertEquals(Color.parseColor("#1E88E5"), tabText(bar, 0).getCurrentTextColor());
		assertEquals(Color.parseColor("#666666"), tabText(bar, 1).getCurrentTextColor());

		ViewGroup frame = (ViewGroup) main.findViewById(R.id.group_mainframe_custiom_content_container_ly);
		Activity home = main.getLocalActivityManager().getActivity("0");
		assertTrue(home instanceof MainEEGridActivity);
		bar.getChildAt(1).performClick();
		assertTrue(main.getLocalActivityManager().getActivity("1") instanceof NewsEEActivity);
		assertEquals(Color.parseColor("#1E88E5"), tabText(bar, 1).getCurrentTextColor());
		// After two tabs have been visited the frame has two children: the first tab's window
		// stays attached but GONE rather than being removed.
		assertEquals(2, frame.getChildCount());
		assertEquals(View.GONE, frame.getChildAt(0).getVisibility());
		assertSame(main.getLocalActivityManager().getActivity("1").getWindow().getDecorView(), frame.getChildAt(1));
		bar.getChildAt(0).performClick();
		// Going back to tab 0 returns the same activity instance, so its state is kept, and only
		// visibility flips between the two windows.
		assertSame(home, main.getLocalActivityManager().getActivity("0"));
		assertEquals(2, frame.getChildCount());
		assertEquals(View.VISIBLE, frame.getChildAt(0).getVisibility());
		assertEquals(View.GONE, frame.getChildAt(1).getVisibility());

		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(exit.isShowing());
		assertEquals(main.getString(R.string.exit_title), shadowOf(exit).getTitle().toString());
		// Confirms exit, then settles 100 ms before checking that the activity is finishing.
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHost.settle(Duration.ofMillis(100));
		assertTrue(main.isFinishing());
	}

	/**
	 * Each bar cell holds its label as a TextView with this id; i is the cell index in the bar.
	 */
	private static TextView tabText(ViewGroup bar, int i) {
		return (TextView) bar.getChildAt(i).findViewById(R.id.unset_menu_text_tv1);
	}
}
