package cn.aldetra.base.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.os.Environment;

import cn.aldetra.base.util.MD5Util;
import cn.aldetra.medp578.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class AppContextTest {

	private static String[] values(Context c) {
		return new String[] { AppContext.getProjectName(c), AppContext.getDatabaseName(c), AppContext.getURL(c),
				AppContext.getUpdateURL(c), AppContext.getApp_ID(c) };
	}

	@Test
	public void configValuesComeFromConfigJsonElseFromStrings() {
		Context app = RuntimeEnvironment.getApplication();
		String[] fromConfig = values(app);
		assertEquals("CompanyApp", fromConfig[0]);
		assertEquals("http://127.0.0.1:18578/", fromConfig[2]);
		assertEquals("http://127.0.0.1:18578/update/check.php", fromConfig[3]);
		assertEquals("1", fromConfig[4]);

		// an app packaged without config.json falls back to the string resources
		final Resources withoutConfig = new Resources(Resources.getSystem().getAssets(), app.getResources().getDisplayMetrics(),
				app.getResources().getConfiguration()) {
			@Override
			public String getString(int id) {
				return app.getResources().getString(id);
			}
		};
		Context bare = new ContextWrapper(app) {
			@Override
			public Resources getResources() {
				return withoutConfig;
			}
		};
		int[] ids = { R.string.PROJECT_NAME, R.string.DATABASE_NAME, R.string.URL, R.string.VERSION_UPDATE_URL, R.string.appid };
		String[] fallback = values(bare);
		for (int i = 0; i < ids.length; i++) {
			assertEquals(app.getString(ids[i]), fallback[i]);
		}
		assertEquals(1, Integer.parseInt(AppContext.getDatabaseVersion(app)));
	}

	@Test
	public void cacheFoldersLieUnderTheProjectFolderOnExternalStorage() {
		Context app = RuntimeEnvironment.getApplication();
		File root = new File(Environment.getExternalStorageDirectory(), "CompanyApp");
		assertEquals(root, AppContext.getCacheRootDirFile(app));
		assertEquals(root, AppContext.getCachePath(app));
		assertTrue(root.isDirectory());
		assertEquals(new File(root, "ImageFile"), AppContext.getImageCachePath(app));
		assertEquals(new File(root, "ChattingSound/7"), AppContext.getChattingSoundCacheDir(app, "7"));
		assertTrue(new File(root, "ChattingSound/7").isDirectory());
		// one file per image name, whatever the host
		File img = AppContext.getImageCacheFile(app, "http://a.example/x/y/1.png");
		assertEquals(new File(root, "ImageFile/" + MD5Util.getMD5String("1.png")), img);
		assertEquals(img, AppContext.getImageCacheFile(app, "http://b.example/1.png"));
		assertTrue(img.isFile());
		// no address: the image folder itself, no exception
		assertEquals(new File(root, "ImageFile"), AppContext.getImageCacheFile(app, null));
	}
}
