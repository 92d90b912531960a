/*
 * Checks image loading through ImageLoaderManager and AsyImageLoader, using PNGs served by the
 * stub server. The first test binds views to a URL and expects the second binding to reuse the
 * exact Drawable instance. It also expects a view re-tagged before its load finishes to be left
 * empty. The second test, with storage mounted, expects a download to write the file byte for
 * byte. A later load of the same file from an unreachable URL must still succeed, and a load with
 * neither a file nor a reply must give null to the callback.
 */
package cn.aldetra.base.io;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.ImageView;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ImageLoaderManagerTest {
	/**
	 * Written by the load callback; `done` tells the polling loop in `load` that the callback ran.
	 */
	private final Drawable[] got = new Drawable[1];
	private boolean done;

	/**
	 * Pumps the host in 200 ms steps until the view has a drawable or 15 seconds pass, then
	 * returns whatever the view holds, which may be null.
	 */
	private static Drawable shown(ImageView v) {
		long end = System.currentTimeMillis() + 15000;
		while (v.getDrawable() == null && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(200));
		}
		return v.getDrawable();
	}

	/**
	 * Resets `done` before starting, so a previous call's callback cannot satisfy this wait; it
	 * fails only if the callback never runs.
	 */
	private Drawable load(Activity a, String url, File file) {
		done = false;
		new AsyImageLoader().loadDrawable(a, url, file, (d, u) -> { got[0] = d; done = true; });
		long end = System.currentTimeMillis() + 15000;
		while (!done && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(200));
		}
		assertTrue("no callback", done);
		return got[0];
	}

	private static Activity activity() {
		StubServerProcess.ensureStarted();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void managerShowsTheUrlsImageThenTheMemoryCopy() throws Exception {
		Activity a = activity();
		// With external storage unmounted, the second binding below can only be answered from
		// memory, and `assertSame` requires the very same Drawable.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		String url = AppContext.getURL(a) + "Uploads/banner/2.png";
		ImageLoaderManager manager = new ImageLoaderManager(a);
		ImageView first = new ImageView(a);
		a.setContentView(first);
		manager.setViewImage(first, url);
		Drawable loaded = shown(first);
		// 480 is the intrinsic width the stub banner PNGs decode to here.
		assertEquals(480, loaded.getIntrinsicWidth());

		ImageView second = new ImageView(a);
		a.setContentView(second);
		manager.setViewImage(second, url);
		assertSame(loaded, shown(second));

		// a view rebound to another URL before the load ends keeps the newer one's image
		ImageView third = new ImageView(a);
		a.setContentView(third);
		new ImageLoaderManager(a).setViewImage(third, AppContext.getURL(a) + "Uploads/banner/3.png");
		third.setTag("other");
		// Gives the load for banner 3 time to finish; the view must still be empty because its tag
		// no longer matches that load.
		AppHost.settle(Duration.ofMillis(1500));
		assertNull(third.getDrawable());
	}

	@Test
	public void downloadFillsTheDiskCacheWhichServesLaterLoads() throws Exception {
		Activity a = activity();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File file = new File(AppContext.getImageCachePath(a), "t7-1.png");
		assertEquals(480, load(a, AppContext.getURL(a) + "Uploads/banner/1.png", file).getIntrinsicWidth());
		// The file may still be written after the callback runs, so the test polls its length for
		// up to 10 seconds with plain sleeps.
		long end = System.currentTimeMillis() + 10000;
		while (file.length() == 0 && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/Uploads/banner/1.png")), Files.readAllBytes(file.toPath()));

		// A closed port, so the next load can succeed only by reading the file cached by the
		// download above.
		String down = "http://127.0.0.1:" + CommondDataLoaderTest.closedPort() + "/Uploads/banner/1.png";
		assertEquals(480, load(a, down, file).getIntrinsicWidth());
		// nothing on disk and no reply: the callback gets null
		assertNull(load(a, down, new File(file.getParent(), "t7-2.png")));
	}
}
