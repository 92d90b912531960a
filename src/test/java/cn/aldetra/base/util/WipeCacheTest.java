/*
 * Opens the "more" screen, places one file at the cache root and one in the image cache, then taps
 * the wipe-cache row twice. The first time the dialog is cancelled and both files must survive.
 * The second time it is confirmed, and the success toast must appear with both files gone.
 * Deletion runs in the background, so the test waits on the toast before checking the files.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.host.AppHost;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.more.SYXYMoreActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WipeCacheTest {

	@Test
	public void confirmedClearDeletesCachedFiles() throws Exception {
		Activity more = Robolectric.buildActivity(SYXYMoreActivity.class).setup().get();
		File root = AppContext.getCacheRootDirFile(more);
		File top = new File(root, "cached.txt");
		File image = new File(AppContext.getImageCachePath(more), "img.png");
		// createNewFile returns false for a file that already exists, so the test needs both files
		// to be fresh.
		assertTrue(top.createNewFile() && image.createNewFile());

		// cancel keeps everything
		more.findViewById(R.id.more_syxy_wipe_cache_rl).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(more.getString(R.string.affirmClearCache), shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// Settling gives any wrongly started deletion time to run before the files are checked.
		AppHost.settle(Duration.ofMillis(200));
		assertTrue(top.exists() && image.exists());

		more.findViewById(R.id.more_syxy_wipe_cache_rl).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The toast marks the end of the background delete; polling stops after 10 s.
		long end = System.currentTimeMillis() + 10000;
		while (ShadowToast.shownToastCount() == 0 && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(100));
		}
		assertEquals("清除缓存成功！", ShadowToast.getTextOfLatestToast());
		assertFalse(top.exists());
		// The nested image file proves that the wipe reaches subfolders, not just the root.
		assertFalse(image.exists());
	}
}
