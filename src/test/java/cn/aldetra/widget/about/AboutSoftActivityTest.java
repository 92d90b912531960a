/*
 * Starts the about screen and checks that its web view loaded the page bundled in the app's
 * assets. It then opens that asset to confirm that it exists and is not empty.
 */
package cn.aldetra.widget.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;

import cn.aldetra.host.AppHost;
import cn.aldetra.medp578.R;

@RunWith(RobolectricTestRunner.class)
public class AboutSoftActivityTest {

	@Test
	public void loadsTheBundledPage() throws Exception {
		Activity about = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), AboutSoftActivity.class));
		String url = shadowOf((WebView) about.findViewById(R.id.webview)).getLastLoadedUrl();
		assertEquals("file:///android_asset/about_soft.html", url);
		// Dropping the URL prefix leaves the asset's path, which AssetManager.open takes.
		InputStream page = about.getAssets().open(url.substring("file:///android_asset/".length()));
		// A first read other than -1 means the page holds at least one byte.
		assertTrue(page.read() != -1);
		page.close();
	}
}
