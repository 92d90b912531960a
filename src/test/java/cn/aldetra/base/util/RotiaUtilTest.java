/*
 * Checks that `dipToPixels` scales by the current screen density: 70 dp gives 105 px at hdpi.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class RotiaUtilTest {

	@Test
	@Config(qualifiers = "hdpi")
	public void dpBecomePixelsAtTheScreensDensity() {
		assertEquals(105, RotiaUtil.dipToPixels(RuntimeEnvironment.getApplication(), 70));
		RuntimeEnvironment.setQualifiers("xxhdpi");
		// After switching to xxhdpi, density 3.0 gives 70 * 3 = 210, so the density is read on
		// each call.
		assertEquals(210, RotiaUtil.dipToPixels(RuntimeEnvironment.getApplication(), 70));
	}
}
