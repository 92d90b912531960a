/*
 * Checks that the company-profile and contact screens load the about-us pages whose ids the
 * launcher's welcome screen stores. pageOf starts a screen, reads the URL its web view loaded and
 * confirms that the server serves it. It is public because other tests reuse it.
 */
package cn.aldetra.widget.company;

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

import java.net.HttpURLConnection;
import java.net.URL;

import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.base.context.UserInfoContext;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.NewsEEActivityTest;

@RunWith(RobolectricTestRunner.class)
public class CompanyIntroductionActivityTest {

	/** Starts the screen and returns the URL its web view loaded, after checking that the server has that page. */
	public static String pageOf(Class<? extends Activity> screen, int webView) throws Exception {
		Activity activity = AppHost.start(new Intent(RuntimeEnvironment.getApplication(), screen));
		String url = shadowOf((WebView) activity.findViewById(webView)).getLastLoadedUrl();
		// The URL is the assertion message, so a failure shows which page was missing.
		assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		return url;
	}

	@Test
	public void profileAndContactLoadThePagesOfTheConfiguredIds() throws Exception {
		StubServerProcess.ensureStarted();
		// Welcome stores the ids of MoProfile "1,Profile,5,1" and MoContact "1,Contact,3,2"
		AppHost.launchLauncher();
		// The ids are stored in the background; the contact id being set marks that storing is
		// done.
		NewsEEActivityTest.until(() -> UserInfoContext.getContactusID(RuntimeEnvironment.getApplication()) != null);
		// Profile id 1 gives aboutus/1.html; contact id 2 gives aboutus/2.html.
		assertTrue(pageOf(CompanyIntroductionActivity.class, R.id.webView).endsWith("/Uploads/aboutus/1.html"));
		assertTrue(pageOf(ContactUsActivity.class, R.id.webView).endsWith("/Uploads/aboutus/2.html"));
	}
}
