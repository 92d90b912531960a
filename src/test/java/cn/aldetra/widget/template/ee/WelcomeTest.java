/*
 * Runs the launcher's Welcome screen end to end and checks which home it opens. Without the
 * server, the bundled config.json fills sys_title and opens the grid home inside
 * CustomMainActivity. With the server, ShadowLayoutConfig rewrites the config's Layout to each
 * value from 1 to 8, and the test checks the home class, whether it is framed, the server titles,
 * the news icon and the banner, and that the news entry opens NewsEEActivity. A Layout that is no
 * number keeps Welcome open with a toast. The helpers find, findIcon and entryOf walk the view
 * tree to reach a menu entry whatever widget the layout uses.
 */
package cn.aldetra.widget.template.ee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.ee.MainEEGridActivity;
import cn.aldetra.widget.ee.MainEEGridFourActivity;
import cn.aldetra.widget.ee.MainEEGridThreeActivity;
import cn.aldetra.widget.ee.MainEEGridTwoActivity;
import cn.aldetra.widget.ee.MainEEListActivity;
import cn.aldetra.widget.ee.MainEEListThreeActivity;
import cn.aldetra.widget.ee.MainEEListTwoActivity;
import cn.aldetra.widget.ee.MainEEWPActivity;
import cn.aldetra.widget.groupframe.CustomMainActivity;
import cn.aldetra.widget.newsee.NewsEEActivity;
import cn.aldetra.widget.template.data.MainDBManager;
import cn.aldetra.widget.template.entity.SystemConfig;
import cn.aldetra.widget.template.thread.GetAssetTool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WelcomeTest {

	/** No content server: config.json fills sys_title, and its Layout 1 opens the grid home inside CustomMainActivity. */
	@Test
	public void withoutServerTheBundledConfigFillsTheTitlesAndItsLayoutOpens() throws Exception {
		// With the server stopped, every title seen on the home comes from the bundled
		// config.json.
		StubServerProcess.stop();
		Activity main = startWelcome();
		assertTrue(main instanceof CustomMainActivity);
		Activity home = ((CustomMainActivity) main).getLocalActivityManager().getActivity("0");
		assertTrue(home instanceof MainEEGridActivity);
		// The shown texts are the config's module names in order; the Mohelp name is stored in
		// sys_title even though it is not on this home.
		assertEquals(Arrays.asList("Home", "News", "Products", "Contact", "Feedback", "Profile", "Scan"), AppHost.shownTexts(home));
		assertEquals("Help", new MainDBManager(main).GetTitleByStyle("Mohelp"));
	}

	/**
	 * With the server, the m=Mmenu titles land in sys_title and name the menu and top bar; each Layout value of
	 * config.json (swapped in by ShadowLayoutConfig) opens its home, with the config's modules, their icons and the
	 * banner, and the first entry opens its module.
	 */
	@Test
	@Config(shadows = ShadowLayoutConfig.class, instrumentedPackages = "cn.aldetra.widget.template.thread")
	public void withServerEveryLayoutOpensItsHomeWithTheServerTitles() throws Exception {
		StubServerProcess.ensureStarted();
		Class<?>[] homes = { MainEEGridActivity.class, MainEEListActivity.class, MainEEWPActivity.class,
				MainEEGridTwoActivity.class, MainEEListTwoActivity.class, MainEEListThreeActivity.class,
				MainEEGridFourActivity.class, MainEEGridThreeActivity.class };
		String[] newsIcons = { "grid_menu_news", "a_1_news", "wp_ico_news", "grid_2_news", "list_2_news",
				"list_3_news", "grid_4_menu_news", "grid_3_news" };
		// Each pass starts Welcome again with a new Layout; homes[layout - 1] and newsIcons[layout
		// - 1] give the expected home class and news icon name.
		for (int layout = 1; layout <= 8; layout++) {
			ShadowLayoutConfig.layout = String.valueOf(layout);
			Activity main = startWelcome();
			// Layouts 2 and 6 open their home directly; every other layout hosts it in
			// CustomMainActivity under tab id 0.
			boolean framed = layout != 2 && layout != 6;
			assertEquals("layout " + layout, framed, main instanceof CustomMainActivity);
			Activity home = framed ? ((CustomMainActivity) main).getLocalActivityManager().getActivity("0") : main;
			assertSame(homes[layout - 1], home.getClass());

			List<String> expected = new ArrayList<String>(Arrays.asList("Start", "Latest news", "Our products",
					"Contact us", "Messages", "Company profile", "QR scan"));
			// Only the unframed homes show one more text, at the end of the list.
			if (!framed) {
				expected.add("更多");
			}
			assertEquals("layout " + layout, expected, AppHost.shownTexts(home));
			assertEquals("Help center", new MainDBManager(main).GetTitleByStyle("Mohelp"));

			// The news entry is found by its title text and walked up to its clickable cell or
			// list row; its icon is looked up by drawable name in the app's resources.
			View entry = entryOf(find(home.getWindow().getDecorView(), "Latest news"));
			int icon = home.getResources().getIdentifier(newsIcons[layout - 1], "drawable", home.getPackageName());
			assertNotNull("layout " + layout, findIcon(entry, icon));
			// waitForBanner polls up to 10 s for the banner adapter, and every layout must show
			// three banner pages.
			ViewPager banner = waitForBanner(home);
			assertEquals("layout " + layout, 3, banner.getAdapter().getCount());

			// Tiles with a click listener are clicked directly; rows of an AdapterView go through
			// performItemClick with their position and id.
			if (entry.hasOnClickListeners()) {
				entry.performClick();
			} else {
				AdapterView<?> menu = (AdapterView<?>) entry.getParent();
				int position = menu.getPositionForView(entry);
				menu.performItemClick(entry, position, menu.getItemIdAtPosition(position));
			}
			assertEquals(NewsEEActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		}
	}

	/** A config whose Layout is no number opens no home: Welcome stays and says why. */
	@Test
	@Config(shadows = ShadowLayoutConfig.class, instrumentedPackages = "cn.aldetra.widget.template.thread")
	public void unreadableLayoutStaysOnWelcomeWithAToast() {
		StubServerProcess.stop();
		ShadowLayoutConfig.layout = "x";
		// The finally resets the static layout to 1 so later tests read the config unchanged.
		try {
			Activity welcome = AppHost.launchLauncher();
			// Waits longer than the 2200 ms that startWelcome allows, so a home would have started
			// by now.
			AppHost.settle(Duration.ofMillis(3000));
			assertFalse(welcome.isFinishing());
			assertEquals("配置文件异常！无法打开首页", ShadowToast.getTextOfLatestToast());
		} finally {
			ShadowLayoutConfig.layout = "1";
		}
	}

	/** Modules of equal order compare as equal, so sorting keeps their config order. */
	@Test
	public void modulesOfEqualOrderCompareEqual() {
		SystemConfig a = new SystemConfig();
		SystemConfig b = new SystemConfig();
		a.setListorder(3);
		b.setListorder(3);
		// Uses the ListComparator of this package, built directly.
		assertEquals(0, new ListComparator().compare(a, b));
	}

	/** Swaps the Layout value of the bundled config.json, as a config with another Layout would read. */
	@Implements(GetAssetTool.class)
	public static class ShadowLayoutConfig {
		/**
		 * Static so a test can set it before Welcome reads the config; 1 matches the bundled value
		 * and leaves the file as it is.
		 */
		static String layout = "1";

		@Implementation
		protected static String GetJsonFile(Context context, String filename) {
			// Shadow.directlyOn runs the real GetJsonFile, then only the exact text "Layout": "1"
			// is replaced; text spaced any other way passes through unchanged.
			String json = Shadow.directlyOn(GetAssetTool.class, "GetJsonFile",
					ClassParameter.from(Context.class, context), ClassParameter.from(String.class, filename));
			return json.replace("\"Layout\": \"1\"", "\"Layout\": \"" + layout + "\"");
		}
	}

	private static Activity startWelcome() {
		Activity welcome = AppHost.launchLauncher();
		AppHost.settle(Duration.ofMillis(2200));
		// Welcome must be finishing after 2200 ms; followNext returns the activity it started.
		assertTrue(welcome.isFinishing());
		return AppHost.followNext(welcome);
	}

	private static ViewPager waitForBanner(Activity home) {
		ViewPager pager = (ViewPager) home.findViewById(R.id.homepager_header_news_pager);
		long end = System.currentTimeMillis() + 10000;
		while (pager.getAdapter() == null && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(200));
		}
		return pager;
	}

	/** The menu cell holding the view: a clickable tile, or a row of the menu's AdapterView. */
	private static View entryOf(View view) {
		// Climbs until the view has an OnClickListener or its parent is an AdapterView; that view
		// is the cell to click.
		while (!view.hasOnClickListeners() && !(view.getParent() instanceof AdapterView)) {
			view = (View) view.getParent();
		}
		return view;
	}

	private static TextView find(View view, String text) {
		// Depth-first search for the first TextView whose text equals the string exactly, or null
		// if there is none.
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return (TextView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	private static ImageView findIcon(View view, int drawable) {
		// Matches an ImageView whose drawable was created from the given resource id, read through
		// its Robolectric shadow; depth-first, null if none.
		if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
				&& shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() == drawable) {
			return (ImageView) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			ImageView found = findIcon(((ViewGroup) view).getChildAt(i), drawable);
			if (found != null) {
				return found;
			}
		}
		return null;
	}
}
