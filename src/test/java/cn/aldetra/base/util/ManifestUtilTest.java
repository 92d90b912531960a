/*
 * Checks that `getUpdateKey` returns a string from the application's manifest meta-data. It
 * returns null when there is no meta-data, when the key is missing, or when the value stored under
 * the key is not a string.
 */
package cn.aldetra.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManifestUtilTest {

	@Test
	public void readsAStringMetaDataOfTheApplication() {
		Context c = RuntimeEnvironment.getApplication();
		// No meta-data has been set yet, so even a known key gives null.
		assertNull(ManifestUtil.getUpdateKey(c, "UPDATE_KEY"));
		Bundle meta = new Bundle();
		meta.putString("UPDATE_KEY", "k-1");
		meta.putInt("NUMBER", 3);
		shadowOf(c.getPackageManager()).getInternalMutablePackageInfo(c.getPackageName()).applicationInfo.metaData = meta;
		assertEquals("k-1", ManifestUtil.getUpdateKey(c, "UPDATE_KEY"));
		// "NUMBER" holds an int, and only string values are returned, so this gives null.
		assertNull(ManifestUtil.getUpdateKey(c, "NUMBER"));
		assertNull(ManifestUtil.getUpdateKey(c, "MISSING"));
	}
}
