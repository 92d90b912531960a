package cn.aldetra.host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Starts the app the way Android does, with Robolectric as the host: the launcher activity, its
 * 2 s delay, then each activity it opens. Prints what every screen shows and saves a PNG of the
 * last one. Run it with the README's start command (-Dtest=StartApp); -Dstub=false starts it
 * without the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		if (!"false".equals(System.getProperty("stub"))) {
			StubServerProcess.ensureStarted();
		}
		Activity screen = AppHost.launchLauncher();
		print(screen);
		AppHost.settle(Duration.ofMillis(2100));
		Activity next;
		while ((next = AppHost.followNext(screen)) != null) {
			screen = next;
			AppHost.settle(Duration.ofSeconds(3));
			print(screen);
		}
		File png = new File(System.getProperty("user.dir"), "target/last-screen.png");
		png.getParentFile().mkdirs();
		View decor = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		decor.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("last screen saved to " + png);
	}

	private static int toasts;

	private static void print(Activity screen) {
		System.out.println("== " + screen.getClass().getSimpleName());
		for (String text : AppHost.shownTexts(screen)) {
			System.out.println("   " + text);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("   toast: " + ShadowToast.getTextOfLatestToast());
		}
	}
}
