/*
 * Tests the home screen's banner pager. It must show the three server items with their images
 * loaded, advance on its own timer and open the news detail of the tapped item. Leaving the screen
 * must cancel the timer. waitFor settles in 200 ms steps for up to 10 s and then asserts the
 * condition once more, while page finds the pager child that shows a given banner by its image
 * tag.
 */
package cn.aldetra.widget.ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.NewsEEDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.Timer;
import java.util.TimerTask;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class MainEEGridActivityTest {

	/** The banner: m=Index&a=homeshow items, images through ImageLoaderManager, a timed advance, a tap opens that item. */
	@Test
	public void bannerShowsTheServerItemsAdvancesOnItsTimerAndATapOpensThatItem() {
		StubServerProcess.ensureStarted();
		Activity home = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), MainEEGridActivity.class));
		final ViewPager pager = (ViewPager) home.findViewById(R.id.homepager_header_news_pager);
		waitFor(() -> pager.getAdapter() != null);
		assertEquals(3, pager.getAdapter().getCount());
		// Banner 1's image view is tagged with its full URL before the image arrives.
		final ImageView image = (ImageView) page(pager, 1).findViewById(R.id.banner_content_img_iv);
		assertEquals(AppContext.getURL(home) + "Uploads/banner/1.png", image.getTag());
		waitFor(() -> image.getDrawable() != null);

		// The index the timer should move to next; the modulo wraps index 2 back to 0.
		final int next = (pager.getCurrentItem() + 1) % 3;
		waitFor(() -> pager.getCurrentItem() == next);
		// Item index i shows banner i + 1, so the current page is banner next + 1.
		page(pager, next + 1).performClick();
		Intent detail = shadowOf(home).getNextStartedActivity();
		assertEquals(NewsEEDetailActivity.class.getName(), detail.getComponent().getClassName());
		// Banner n opens news id 100 + n, which for item index next is next + 101.
		assertEquals(String.valueOf(next + 101), detail.getStringExtra(NewsEEDetailActivity.NID));
	}

	/** Leaving the home stops its banner timer, which would otherwise go on posting to the closed screen. */
	@Test
	public void leavingTheHomeStopsTheBannerTimer() {
		StubServerProcess.ensureStarted();
		ActivityController<MainEEGridActivity> controller = Robolectric.buildActivity(MainEEGridActivity.class).setup();
		final ViewPager pager = (ViewPager) controller.get().findViewById(R.id.homepager_header_news_pager);
		waitFor(() -> pager.getAdapter() != null);
		// The timer is read from the activity's private "timer" field.
		Timer timer = ReflectionHelpers.getField(controller.get(), "timer");
		controller.pause().stop().destroy();
		try {
			// java.util.Timer throws IllegalStateException when scheduling on a cancelled timer,
			// so reaching fail means the timer is still live.
			timer.schedule(new TimerTask() {
				public void run() {
				}
			}, 1000);
			fail("banner timer still running");
		} catch (IllegalStateException expected) {
		}
	}

	/** The pager's page that shows banner n of the stub data (its news item id is 100 + n). */
	private static View page(ViewPager pager, int n) {
		// Pager children are not in item order, so each child is matched by the URL in its image
		// tag.
		for (int i = 0; i < pager.getChildCount(); i++) {
			Object url = pager.getChildAt(i).findViewById(R.id.banner_content_img_iv).getTag();
			if (url.toString().endsWith("Uploads/banner/" + n + ".png")) {
				return pager.getChildAt(i);
			}
		}
		throw new AssertionError("no page for banner " + n);
	}
	private static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(200));
		}
		// The check is repeated after the loop, so a timeout fails here instead of passing
		// silently.
		assertEquals(true, condition.getAsBoolean());
	}
}
