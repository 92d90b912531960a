/*
 * Tests the news screen: a ViewPager with one page per category from the server, a titled
 * indicator, and lists that load ten rows per request as they are scrolled. The shared helpers
 * work together: until polls a condition, startNews waits until the first page's list exists,
 * listOfPage reaches a page's ListView, and drawnTitles captures the indicator's text through a
 * recording Canvas. The network defaults that tests replace (ResponseCache, ProxySelector) are put
 * back by restoreNet after each test. The three tests cover paging and the detail page,
 * recreation, and an unreachable server.
 */
package cn.aldetra.widget.newsee;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.CacheRequest;
import java.net.CacheResponse;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ResponseCache;
import java.net.SocketAddress;
import java.net.URI;
import java.net.URLConnection;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;

@RunWith(RobolectricTestRunner.class)
public class NewsEEActivityTest {

	/**
	 * Captured when the test instance is built, before any test replaces it, so restoreNet can put
	 * it back.
	 */
	private final ProxySelector proxies = ProxySelector.getDefault();

	@After
	public void restoreNet() {
		// Both defaults are JVM-wide, so a recording cache or a dead proxy left in place would
		// affect later tests.
		ResponseCache.setDefault(null);
		ProxySelector.setDefault(proxies);
	}

	/** Lets the main looper and background loads run until the condition holds, for at most 20 s. */
	public static void until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 20000;
		while (!condition.getAsBoolean()) {
			// Fails with a message instead of looping forever; the check runs before each settle,
			// so a condition already true returns at once.
			assertTrue("timed out", System.currentTimeMillis() < end);
			AppHost.settle(Duration.ofMillis(200));
		}
	}

	private static NewsEEActivity startNews() {
		NewsEEActivity news = (NewsEEActivity) AppHost.start(new Intent(RuntimeEnvironment.getApplication(), NewsEEActivity.class));
		ViewPager pager = (ViewPager) news.findViewById(R.id.ee_news_pager);
		// The list exists only once the first page's fragment has a view, so wait for both the
		// adapter's pages and that view.
		until(() -> pager.getAdapter().getCount() > 0 && listOfPage(pager, 0) != null);
		return news;
	}

	private static ListView listOfPage(ViewPager pager, int page) {
		// A null fragment view means the page has no layout yet; callers treat null as not ready
		// and keep waiting.
		View view = ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView();
		return view == null ? null : (ListView) view.findViewById(R.id.newsee_list_lv);
	}

	/** Titles the indicator draws. */
	private static List<String> drawnTitles(NewsEEActivity news) {
		final List<String> drawn = new ArrayList<String>();
		// The Canvas subclass records each drawText call instead of painting, so the list holds
		// the indicator's titles in draw order; the 1080x200 bitmap only gives the draw a target.
		news.findViewById(R.id.ee_news_classify_indicator).draw(new Canvas(Bitmap.createBitmap(1080, 200, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				drawn.add(text);
			}
		});
		return drawn;
	}

	@Test
	public void tabPerCategoryListPagesOnScrollAndOpensDetail() {
		StubServerProcess.ensureStarted();
		// records each URL the app asks for
		final List<String> asked = Collections.synchronizedList(new ArrayList<String>());
		// HttpURLConnection consults the default ResponseCache for each request; returning null
		// from get and put caches nothing, so every request still reaches the server while its URL
		// is recorded.
		ResponseCache.setDefault(new ResponseCache() {
			@Override
			public CacheResponse get(URI uri, String method, Map<String, List<String>> headers) {
				asked.add(uri.toString());
				return null;
			}

			@Override
			public CacheRequest put(URI uri, URLConnection connection) {
				return null;
			}
		});
		NewsEEActivity news = startNews();
		ViewPager pager = (ViewPager) news.findViewById(R.id.ee_news_pager);
		assertEquals(3, pager.getAdapter().getCount());
		assertEquals(Arrays.asList("Company news", "Industry news", "Notices"), drawnTitles(news));

		ListView list = listOfPage(pager, 0);
		// Category 1 has 23 items at ten per request, so pages hold 10, 10 and 3 rows.
		until(() -> list.getAdapter().getCount() == 10);
		// scrolled to the end: page 2 (10 rows), then page 3 (the last 3 rows), then the empty page 4
		for (int rows : new int[] {20, 23}) {
			// Selecting the last row counts as reaching the end and requests the next page: 10
			// rows become 20, then 23.
			list.setSelection(list.getAdapter().getCount() - 1);
			until(() -> list.getAdapter().getCount() == rows);
		}
		// Selecting row 22, the last of 23, leads to the request for page 4, which is empty.
		list.setSelection(22);
		until(() -> asked.toString().contains("catid=1&page=4"));
		// Two more seconds give any repeated request for page 4 time to appear before counting.
		AppHost.settle(Duration.ofSeconds(2));
		// past the end: one request for the empty page 4, not one after another
		int catOne = 0;
		for (String url : new ArrayList<String>(asked)) {
			catOne += url.contains("a=index&catid=1&") ? 1 : 0;
		}
		// Four requests for category 1: pages 1, 2 and 3 plus a single request for the empty page
		// 4.
		assertEquals(4, catOne);

		// Row 0 shows item 23, the highest of the 23, at the top of the list.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Company news 23", ((TextView) row.findViewById(R.id.newsee_item_title)).getText().toString());
		assertEquals("2024-05-28", ((TextView) row.findViewById(R.id.newsee_item_date)).getText().toString());
		list.performItemClick(row, 0, 0);
		NewsEEDetailActivity detail = (NewsEEDetailActivity) AppHost.followNext(news);
		WebView web = (WebView) detail.findViewById(R.id.newsee_detail_webView);
		// The detail screen loads its HTML through loadDataWithBaseURL; the test waits for that
		// call, then checks the title, date, source and body text inside it.
		until(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		for (String part : new String[] {"Company news 23", "2024-05-28 ", "Aldetra press office", "Company news item 23."}) {
			assertTrue(part + " in " + html, html.contains(part));
		}
	}

	/** Rebuilt by the system (rotation, restore), the restored first page still loads its own category. */
	@Test
	public void recreatedPagesKeepTheirCategory() {
		StubServerProcess.ensureStarted();
		ActivityController<NewsEEActivity> controller = Robolectric.buildActivity(NewsEEActivity.class).setup();
		ViewPager pager = (ViewPager) controller.get().findViewById(R.id.ee_news_pager);
		until(() -> pager.getAdapter().getCount() == 3 && listOfPage(pager, 0) != null);
		// recreate destroys and rebuilds the activity; the FragmentManager restores the pager's
		// fragments rather than the adapter creating new ones.
		controller.recreate();
		NewsEEActivity again = controller.get();
		ViewPager pagerAgain = (ViewPager) again.findViewById(R.id.ee_news_pager);
		until(() -> pagerAgain.getAdapter().getCount() == 3);
		// FragmentPagerAdapter tags its fragments android:switcher:<pager id>:<position>, so this
		// finds the restored first page.
		Fragment first = again.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.ee_news_pager + ":0");
		ListView list = (ListView) first.getView().findViewById(R.id.newsee_list_lv);
		// Ten rows show that the restored fragment still knows its category and loaded its first
		// page.
		until(() -> list.getAdapter().getCount() == 10);
	}

	@Test
	public void noCategoryListShowsOneEmptyPage() {
		// server unreachable
		ProxySelector.setDefault(new ProxySelector() {
			@Override
			public List<Proxy> select(URI uri) {
				return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", 1)));
			}

			@Override
			public void connectFailed(URI uri, SocketAddress address, IOException e) {
			}
		});
		NewsEEActivity news = startNews();
		ViewPager pager = (ViewPager) news.findViewById(R.id.ee_news_pager);
		// With no categories the pager still has one page, holding an empty list and drawn with
		// one empty title.
		assertEquals(1, pager.getAdapter().getCount());
		assertEquals(0, listOfPage(pager, 0).getAdapter().getCount());
		assertEquals(Collections.singletonList(""), drawnTitles(news));
	}
}
