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
		String[] keys = { UserInfoContext.SID, UserInfoContext.FORMHASH, UserInfoContext.AVATAR, UserInfoContext.UCENTER_URL,
				UserInfoContext.USERNAME, UserInfoContext.PASSWORD, UserInfoContext.REALNAME, UserInfoContext.CURRENT_GROUP };
		for (int i = 0; i < keys.length; i++) {
			UserInfoContext.setUserInfoForm(c, keys[i], "v" + i);
		}
		read = UserInfoContext.getSid(c) + UserInfoContext.getFormhash(c) + UserInfoContext.getAvatar(c)
				+ UserInfoContext.getUCenterURL(c) + UserInfoContext.getUsername(c) + UserInfoContext.getPassword(c)
				+ UserInfoContext.getRealname(c) + UserInfoContext.getCurrentGroup(c);
		assertEquals("v0v1v2v3v4v5v6v7", read);
	}
}
