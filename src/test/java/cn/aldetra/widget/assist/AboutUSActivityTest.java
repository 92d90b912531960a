/*
 * Checks that the about-us screen loads the page named by its configured id from the server, using
 * the shared pageOf helper.
 */
package cn.aldetra.widget.assist;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.company.CompanyIntroductionActivityTest;

@RunWith(RobolectricTestRunner.class)
public class AboutUSActivityTest {

	@Test
	public void loadsTheAboutPageOfTheFid() throws Exception {
		// pageOf also requests the page over HTTP, so the server must already be listening.
		StubServerProcess.ensureStarted();
		// ABOUTUS_URL + "aboutus/" + T_FID (3) + ".html"
		assertTrue(CompanyIntroductionActivityTest.pageOf(AboutUSActivity.class, R.id.wvAboutus).endsWith("/Uploads/aboutus/3.html"));
	}
}
