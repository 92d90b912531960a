/*
 * Checks the More screen against the sys_title table. The table is emptied and refilled with eight
 * rows keyed by module style_key. Each row label must then show the name stored for its key, and
 * the Momore name must appear somewhere on screen. Four rows must start QRCodeCatchActivity,
 * FeedbackActivity, ContactUsActivity and CompanyIntroductionActivity.
 */
package cn.aldetra.widget.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import cn.aldetra.base.qrcodescan.main.QRCodeCatchActivity;
import cn.aldetra.host.AppHost;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.assist.FeedbackActivity;
import cn.aldetra.widget.company.CompanyIntroductionActivity;
import cn.aldetra.widget.company.ContactUsActivity;
import cn.aldetra.widget.template.data.MainDBManager;
import cn.aldetra.widget.template.entity.SystemConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SYXYMoreActivityTest {

	@Test
	public void rowsShowTitlesFromTableAndOpenTheirScreens() {
		MainDBManager db = new MainDBManager(RuntimeEnvironment.getApplication());
		// Emptying first keeps rows from another test from changing the names; ids 1 to 8 and
		// listorder 0 to 7 follow the order of keys.
		db.deleteAllTitle();
		String[] keys = { "MoQrcode", "MoMessage", "MoContact", "Mohelp", "Moupdate", "Moclear", "MoProfile", "Momore" };
		for (int i = 0; i < keys.length; i++) {
			SystemConfig title = new SystemConfig();
			title.setId(i + 1);
			title.setStyle_key(keys[i]);
			title.setStyle_val(1);
			title.setName("Title of " + keys[i]);
			title.setListorder(i);
			db.insertSysTitle(title);
		}

		Activity more = Robolectric.buildActivity(SYXYMoreActivity.class).setup().get();
		// labels[i] pairs with keys[i] for the first seven keys; Momore has no label id here and
		// is instead looked for among all shown texts.
		int[] labels = { R.id.more_txt_qrcode, R.id.more_txt_message, R.id.more_txt_contact, R.id.more_txt_help,
				R.id.more_txt_update, R.id.more_txt_cache, R.id.more_txt_aboutsoft };
		for (int i = 0; i < labels.length; i++) {
			assertEquals("Title of " + keys[i], ((TextView) more.findViewById(labels[i])).getText().toString());
		}
		assertTrue(AppHost.shownTexts(more).contains("Title of Momore"));

		int[] rows = { R.id.more_syxy_quickmark_rl, R.id.more_syxy_message_rl, R.id.more_syxy_contact_us_rl,
				R.id.more_syxy_about_soft_rl };
		Class<?>[] screens = { QRCodeCatchActivity.class, FeedbackActivity.class, ContactUsActivity.class,
				CompanyIntroductionActivity.class };
		for (int i = 0; i < rows.length; i++) {
			more.findViewById(rows[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each click is checked
			// against the activity that click alone started.
			assertEquals(screens[i].getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
