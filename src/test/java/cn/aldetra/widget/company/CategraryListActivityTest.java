/*
 * Tests the product catalogue screens against the stub server. These are the category list, which
 * drills down and back within one activity; the product list opened from a leaf category, and then
 * one product's HTML; a category with no products; and the staggered grid of product images. start
 * builds the intent and waits for the list's adapter. rows reads titles from either map items or
 * inflated views, and back sends a full key press.
 */
package cn.aldetra.widget.company;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.NewsEEActivityTest;

@RunWith(RobolectricTestRunner.class)
public class CategraryListActivityTest {

	/**
	 * The intent carries the extras; setClass only names the screen on it.
	 */
	private static Activity start(Class<? extends Activity> screen, Intent extras, int list) {
		StubServerProcess.ensureStarted();
		return loaded(AppHost.start(extras.setClass(RuntimeEnvironment.getApplication(), screen)), list);
	}

	/** Waits until the screen's list has rows or the screen closes. */
	private static Activity loaded(Activity activity, int list) {
		// A screen that finishes during loading never gets an adapter, so finishing also ends the
		// wait.
		NewsEEActivityTest.until(() -> activity.isFinishing() || ((AdapterView<?>) activity.findViewById(list)).getAdapter() != null);
		return activity;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			Object item = list.getAdapter().getItem(i);
			// Map items carry their title under "item_title"; other adapters are read by inflating
			// the row and reading its txt_title.
			rows.add(item instanceof Map ? (String) ((Map<?, ?>) item).get("item_title") : ((TextView) list.getAdapter()
					.getView(i, null, list).findViewById(R.id.txt_title)).getText().toString());
		}
		return rows;
	}

	private static void click(ListView list, int position) {
		// The row's view is built from the adapter, since the row may not be laid out.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	private static void back(Activity activity) {
		// A back press is a down event followed by an up event.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	private static String topbarTitle(Activity activity, int topbar) {
		return ((TextView) activity.findViewById(topbar).findViewById(R.id.topbar_title)).getText().toString();
	}

	@Test
	public void categoriesDrillDownBackUpAndLeafOpensProducts() {
		Activity categories = start(CategraryListActivity.class, new Intent(), R.id.list_categrary);
		ListView list = (ListView) categories.findViewById(R.id.list_categrary);
		List<String> top = Arrays.asList("Medical devices", "Consumables", "Services");
		assertEquals(top, rows(list));
		// Row 1 has subcategories, so the same list shows them and no activity starts.
		click(list, 1);
		assertEquals(Arrays.asList("Gloves and masks", "Syringes"), rows(list));
		// Back from a subcategory returns to the top level and keeps the screen open.
		back(categories);
		assertEquals(top, rows(list));
		assertFalse(categories.isFinishing());

		click(list, 1);
		// Row 0 of the subcategories has no children, so tapping it opens the product list.
		click(list, 0);
		Activity products = loaded(AppHost.followNext(categories), R.id.list_product);
		assertEquals("Gloves and masks", topbarTitle(products, R.id.newstopbar_topbar));
		ListView productList = (ListView) products.findViewById(R.id.list_product);
		assertEquals(Arrays.asList("Nitrile gloves", "Latex gloves", "Surgical mask", "N95 respirator", "Face shield", "Shoe covers"),
				rows(productList));
		// Row 3 is "N95 respirator" in the list checked above.
		click(productList, 3);
		Activity info = AppHost.followNext(products);
		assertEquals("N95 respirator", topbarTitle(info, R.id.product_info_topbar));
		WebView web = (WebView) info.findViewById(R.id.product_webView);
		// The product's HTML arrives in the background and is loaded through loadDataWithBaseURL,
		// so the test waits for that call.
		NewsEEActivityTest.until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("<p><b>N95 respirator</b></p>"));

		// The categories screen still shows the subcategories; one back returns to the top, and a
		// second back finishes the screen.
		back(categories);
		assertEquals(top, rows(list));
		back(categories);
		assertTrue(categories.isFinishing());
	}

	@Test
	public void categoryWithoutProductsToastsAndCloses() {
		// Category 1 has no products, so the screen toasts and finishes, which ends the wait in
		// loaded.
		Activity products = start(ProductCenterActivity.class, new Intent().putExtra("cat_id", 1).putExtra("cat_name", "Medical devices"),
				R.id.list_product);
		assertEquals("没有数据", ShadowToast.getTextOfLatestToast());
		assertTrue(products.isFinishing());
	}

	@Test
	public void staggeredGridShowsCategorySixImages() throws Exception {
		Activity staggered = start(ProductCenterStaggerdActivity.class, new Intent(), R.id.product_staggered_grid);
		AdapterView<?> grid = (GridView) staggered.findViewById(R.id.product_staggered_grid);
		assertEquals(6, grid.getAdapter().getCount());
		for (int i = 0; i < 6; i++) {
			String url = (String) grid.getAdapter().getItem(i);
			// The six images are product/208.png through product/213.png, in order.
			assertTrue(url, url.endsWith("/Uploads/product/" + (208 + i) + ".png"));
			// Every image URL must also answer HTTP 200.
			assertEquals(url, 200, ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		}
		// The first grid cell's image view is tagged with its URL, matching adapter item 0.
		assertEquals(grid.getAdapter().getItem(0), grid.getChildAt(0).findViewById(R.id.imageView1).getTag());
	}
}
