/*
 * Runs under Robolectric so that Android string and drawable resources resolve on the JVM. It
 * checks that AppConfig.getBottomMenuData returns exactly four entries in a fixed order, each with
 * the expected title, target activity and a loadable icon, and that no two entries share an icon.
 */
package cn.aldetra.widget.template.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;

import cn.aldetra.widget.assist.AboutUSActivity;
import cn.aldetra.widget.company.CompanyIntroductionActivity;
import cn.aldetra.widget.company.ProductCenterActivity;
import cn.aldetra.widget.groupframe.entity.BottomMenuEntity;
import cn.aldetra.widget.newsee.NewsEEActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
public class AppConfigTest {

	@Test
	public void bottomMenuPairsEachScreenWithItsTitleAndIcon() {
		Context ctx = RuntimeEnvironment.getApplication();
		ArrayList<BottomMenuEntity> menu = AppConfig.getBottomMenuData(ctx);
		// These two arrays are index-aligned with the menu, so entry i must match titles[i] and
		// screens[i].
		String[] titles = { "News", "Products", "About us", "Contact" };
		Class<?>[] screens = { NewsEEActivity.class, ProductCenterActivity.class, AboutUSActivity.class,
				CompanyIntroductionActivity.class };
		assertEquals(4, menu.size());
		// Adding each icon id to a set collapses duplicates, so a size below four means two
		// entries reuse one icon.
		HashSet<Integer> icons = new HashSet<Integer>();
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ctx.getString(menu.get(i).getMenuText()));
			assertEquals(screens[i], menu.get(i).getActivityClass());
			assertNotNull(ctx.getResources().getDrawable(menu.get(i).getIconSelector()));
			icons.add(menu.get(i).getIconSelector());
		}
		// each screen its own icon
		assertEquals(4, icons.size());
	}
}
