/*
 * Drives the feedback form: a valid form is posted and must then appear in the server's suggestion
 * list, and invalid forms must each give their own toast without sending anything. A form that the
 * server refuses must show the server's reason and keep the screen open. Each test starts the stub
 * server and builds a fresh activity; fill and submit act on it, and await polls while letting
 * background work run.
 */
package cn.aldetra.widget.assist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.util.HttpUtil;
import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;

import org.apache.commons.lang3.StringUtils;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

	/**
	 * A fresh screen for each test, built in setUp.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		StubServerProcess.ensureStarted();
		activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
	}

	private void fill(String name, String phone, String content) {
		((EditText) activity.findViewById(R.id.feed_txt_username)).setText(name);
		((EditText) activity.findViewById(R.id.feed_txt_phonenum)).setText(phone);
		((EditText) activity.findViewById(R.id.umeng_fb_content)).setText(content);
	}

	private void submit() {
		activity.findViewById(R.id.umeng_fb_submit).performClick();
	}

	/**
	 * Polls for at most 10 s, settling 100 ms between checks, and fails with "timed out" when time
	 * runs out.
	 */
	private static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			AppHost.settle(Duration.ofMillis(100));
		}
	}

	@Test
	public void filledFormIsSentAndScreenCloses() throws Exception {
		// The nanoTime suffix makes the text unique, so finding it in the server list proves this
		// run sent it. Padding to 140 characters tests the largest accepted length; 141 is refused
		// below.
		String text = StringUtils.rightPad("t6 sent " + System.nanoTime(), 140, 'x');
		fill("Tester", "13800000009", text);
		submit();
		await(activity::isFinishing);
		assertEquals("提交成功，感谢您的宝贵意见", ShadowToast.getTextOfLatestToast());
		// The list is fetched straight from the server, not from the app.
		String list = HttpUtil.getStrFromHttp(AppContext.getURL(activity) + "ajax.php?mod=suggestion&type=list");
		assertTrue(list.contains(text));
	}

	@Test
	public void checksRunInOrderAndSendNothing() {
		List<Runnable> sent = new ArrayList<>();
		// Background tasks are collected instead of run, so an empty list at the end proves that
		// no request was started.
		ShadowPausedAsyncTask.overrideExecutor(sent::add);
		// Each form fills one more field than the one before, so each fails on the next check in
		// order: name, phone, content, then length.
		String[][] forms = {
				{ "", "", "" }, { "Tester", "", "" }, { "Tester", "138", "" },
				{ "Tester", "138", StringUtils.repeat('x', 141) } };
		String[] toasts = { "请输入您的名字", "请输入您的联系方式",
				activity.getString(R.string.UsedToWriteSomething), activity.getString(R.string.word_limit) };
		for (int i = 0; i < forms.length; i++) {
			fill(forms[i][0], forms[i][1], forms[i][2]);
			submit();
			assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
		}
		// Exactly four toasts, one for each submit, with no extra message from a request.
		assertEquals(4, ShadowToast.shownToastCount());
		assertTrue(sent.isEmpty());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void serverRefusalShowsItsMessageAndStays() {
		// a blank name passes the form's check; the server refuses it
		fill("   ", "138", "t6 refused " + System.nanoTime());
		submit();
		await(() -> ShadowToast.shownToastCount() > 0);
		assertEquals("提交失败，missing user", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}
}
