/*
 * Runs the update check against the stub server from two places: the More screen's version row and
 * the main frame reached from the launcher. The server's newest release is "1.1". With the default
 * installed version, a dialog offers it. Accepting the dialog downloads the APK into the cache
 * root and starts an install intent for it. When the installed versionCode is raised to 2, the row
 * instead shows the "newest" toast and no dialog.
 */
package cn.aldetra.base.update.controller;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.groupframe.CustomMainActivity;
import cn.aldetra.widget.more.SYXYMoreActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class UpdateManagerTest {

	/**
	 * Every test here talks to the stub server, so it is started before each one.
	 */
	@Before
	public void setUp() {
		StubServerProcess.ensureStarted();
	}

	/**
	 * Unlike a plain polling loop, this fails the test with "timed out" once 10 seconds pass
	 * without the condition holding.
	 */
	private static void await(BooleanSupplier done) {
		long end = System.currentTimeMillis() + 10000;
		while (!done.getAsBoolean()) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			AppHost.settle(Duration.ofMillis(100));
		}
	}

	/**
	 * Waits until the most recent AlertDialog exists and is showing, then returns that dialog.
	 */
	private static AlertDialog awaitDialog() {
		await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void newerVersionFromMoreRowDownloadsAndInstalls() throws Exception {
		Activity more = Robolectric.buildActivity(SYXYMoreActivity.class).setup().get();
		more.findViewById(R.id.more_syxy_version_updating_rl).performClick();
		AlertDialog dialog = awaitDialog();
		assertEquals(more.getString(R.string.update_message, "1.1"), shadowOf(dialog).getMessage().toString());

		// The positive button starts the download; the install intent appears only after the file
		// is complete.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		await(() -> shadowOf(more).peekNextStartedActivity() != null);
		Intent install = shadowOf(more).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		// The APK is expected in the cache root, named from "medp578-" plus the offered version;
		// its bytes must equal the stub file.
		assertEquals(new File(AppContext.getCacheRootDirFile(more), "medp578-1.1.apk"), apk);
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/update/medp578-1.1.apk")), Files.readAllBytes(apk.toPath()));
	}

	@Test
	public void installedNewestShowsNewestToastFromMoreRow() {
		// the installed version is the host's part: the server's newest is versionCode 2
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
		Activity more = Robolectric.buildActivity(SYXYMoreActivity.class).setup().get();
		more.findViewById(R.id.more_syxy_version_updating_rl).performClick();
		await(() -> ShadowToast.shownToastCount() > 0);
		assertEquals(more.getString(R.string.update_newest), ShadowToast.getTextOfLatestToast());
		// At the newest version no dialog may be shown at all.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void frameStartOffersNewerVersion() {
		Activity welcome = AppHost.launchLauncher();
		// Runs the host past the launcher's delay so it has started the next activity before
		// `followNext` collects it.
		AppHost.settle(Duration.ofMillis(2100));
		Activity frame = AppHost.followNext(welcome);
		assertEquals(CustomMainActivity.class, frame.getClass());
		AlertDialog dialog = awaitDialog();
		assertEquals(frame.getString(R.string.update_message, "1.1"), shadowOf(dialog).getMessage().toString());
	}
}
