package cn.aldetra.base.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UserInfoContextTest {

	@Test
	public void storedValuesAreReadBackUnderTheSameKey() {
		Context c = RuntimeEnvironment.getApplication();
		UserInfoContext.setUserInfoForm(c, UserInfoContext.UID, "7");
		UserInfoContext.setUserInfoForm(c, UserInfoContext.FLAG, 3);
		UserInfoContext.setUserInfoForm(c, UserInfoContext.IS_REMEMBER_PWD, true);
		UserInfoContext.setUserInfoForm(c, UserInfoContext.EXPIRY, 5L);
		SharedPreferences prefs = c.getSharedPreferences(UserInfoContext.FILE_NAME, 0);
		assertEquals("7", UserInfoContext.getUid(c));
		assertEquals(3, prefs.getInt(UserInfoContext.FLAG, 0));
		assertEquals(true, prefs.getBoolean(UserInfoContext.IS_REMEMBER_PWD, false));
		assertFalse(prefs.contains(UserInfoContext.EXPIRY));

		// what the start screen stores, the screens read back
		UserInfoContext.SetAppid(c, "a");
		UserInfoContext.SetProfireID(c, "b");
		UserInfoContext.SetContactusID(c, "c");
		UserInfoContext.SetNewsTitle(c, "d");
		UserInfoContext.SetProfireTitle(c, "e");
		UserInfoContext.SetProductTitle(c, "f");
		UserInfoContext.SetMessageTitle(c, "g");
		UserInfoContext.SetContactUsTitle(c, "h");
		UserInfoContext.SetQRCodeTitle(c, "i");
		String read = UserInfoContext.getAppid(c) + UserInfoContext.getProfireID(c) + UserInfoContext.getContactusID(c)
				+ UserInfoContext.getNewsTitle(c) + UserInfoContext.getProfireTitle(c) + UserInfoContext.getProductTitle(c)
				+ UserInfoContext.getMessageTitle(c) + UserInfoContext.getContactUsTitle(c) + UserInfoContext.getQRCodeTitle(c);
		assertEquals("abcdefghi", read);
	}
}
