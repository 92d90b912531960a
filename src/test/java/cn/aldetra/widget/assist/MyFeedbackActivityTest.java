/*
 * Seeds a unique feedback message on the server, opens the my-feedback list from the form's
 * top-bar text and holds its first load to see the loading state. It then taps the message's row
 * to open the detail screen, and long-presses the row to delete it. Deletion must remove the row
 * from the list and the message from the server. Both background requests and the main looper are
 * driven by hand, so the order of the steps matters.
 */
package cn.aldetra.widget.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;
import android.widget.TextView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.util.HttpUtil;
import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.assist.entity.FeedbackItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MyFeedbackActivityTest {

	/**
	 * Polls for at most 10 s, settling between checks, and fails with "timed out".
	 */
	private static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			AppHost.settle(Duration.ofMillis(100));
		}
	}

	/** List position (header counted) of the row showing this message, or -1. */
	private static int positionOf(ListView list, String message) {
		// Rows that are not FeedbackItem, such as the header and footer, are skipped.
		for (int i = 0; i < list.getCount(); i++) {
			Object row = list.getItemAtPosition(i);
			if (row instanceof FeedbackItem && message.equals(((FeedbackItem) row).getMessage())) {
				return i;
			}
		}
		return -1;
	}

	@Test
	public void listsFeedbackOpensDetailAndDeletesOnConfirm() throws Exception {
		StubServerProcess.ensureStarted();
		Application app = RuntimeEnvironment.getApplication();
		String base = AppContext.getURL(app);
		String message = "t6 my feedback " + System.nanoTime();
		// The message goes to the server directly, so the list has something known to show;
		// Uri.encode keeps the spaces valid in the query.
		HttpUtil.getStrFromHttp(base + "app/index.php?m=Index&a=up_question&user=Tester&phone=138&question="
				+ Uri.encode(message));

		// opened from the feedback form's "my feedback" text; the list request is held so the
		// loading state can be seen
		Activity form = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		form.findViewById(R.id.topbar_right_txt).performClick();
		Intent open = shadowOf(form).getNextStartedActivity();
		assertEquals(MyFeedbackActivity.class.getName(), open.getComponent().getClassName());
		List<Runnable> held = new ArrayList<>();
		// Tasks started while the screen is set up are held here and run later by hand.
		ShadowPausedAsyncTask.overrideExecutor(held::add);
		Activity activity = Robolectric.buildActivity(MyFeedbackActivity.class, open).setup().get();
		// The override is lifted so that later requests, such as the detail and delete, run
		// normally.
		ShadowPausedAsyncTask.overrideExecutor(null);
		List<String> loading = AppHost.shownTexts(activity);
		// Before the held load runs, the screen shows the loading text in exactly two places.
		assertEquals(2, loading.stream().filter(activity.getString(R.string.loading)::equals).count());
		held.forEach(Runnable::run);
		ListView list = (ListView) activity.findViewById(R.id.lvFeedback);
		// A position above 0 is needed because position 0 is the header.
		await(() -> positionOf(list, message) > 0);
		AppHost.settle(Duration.ofMillis(100));
		// After the load, no loading text remains anywhere on screen.
		assertFalse(AppHost.shownTexts(activity).contains(activity.getString(R.string.loading)));
		// the footer may lie below the screen: read it from the list's adapter
		TextView footer = (TextView) list.getAdapter().getView(list.getCount() - 1, null, list);
		assertEquals(activity.getString(R.string.get_more), footer.getText().toString());

		// a tap opens the detail of that item
		int position = positionOf(list, message);
		FeedbackItem item = (FeedbackItem) list.getItemAtPosition(position);
		// The view argument is null; the listener is expected to work from the position alone.
		list.performItemClick(null, position, position);
		// Peeking leaves the intent queued so that followNext below can still start it.
		Intent next = shadowOf(activity).peekNextStartedActivity();
		assertEquals(MyFeedbackDetailActivity.class.getName(), next.getComponent().getClassName());
		// The detail screen receives the item's id under "sgid".
		assertEquals(item.getId(), next.getStringExtra("sgid"));
		Activity detail = AppHost.followNext(activity);
		await(() -> AppHost.shownTexts(detail).contains(message));
		assertTrue(AppHost.shownTexts(detail).contains("Tester"));

		// a long press, made as a finger makes it, offers deletion alone; choosing it removes the
		// row here and on the server
		int rows = list.getCount();
		// Selecting the row scrolls it onto the screen, so that it has a child view to touch.
		list.setSelection(position);
		AppHost.settle(Duration.ofMillis(100));
		// Child indexes count from the first visible row, not from the top of the list.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		float x = row.getLeft() + row.getWidth() / 2f;
		float y = row.getTop() + row.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		// Holding the finger down past the long-press timeout, with 200 ms to spare, lets the long
		// press fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 200));
		list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// The long press must not also count as a tap that opens the detail.
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Item 0 is the delete choice, the only one the dialog offers.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		await(() -> list.getCount() == rows - 1);
		assertEquals(-1, positionOf(list, message));
		assertEquals("Feedback deleted", ShadowToast.getTextOfLatestToast());
		assertFalse(HttpUtil.getStrFromHttp(base + "ajax.php?mod=suggestion&type=list").contains(message));
	}
}
