/*
 * Exercises CommondDataLoader against the stub server by building loaders for GET, form-map POST
 * and name-value-pair POST requests. Each loader reports on one of two callbacks, one for a parsed
 * single object and one for a parsed list. `listen` registers both callbacks on a fresh loader,
 * and `await` pumps the host until either one fires. The second test checks that every failure
 * reaches the matching callback as null: a refused connection, an error status, and a reply of the
 * wrong shape.
 */
package cn.aldetra.base.io;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.entity.PromptItem;
import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;
import cn.aldetra.medp578.R;
import cn.aldetra.widget.newsee.entity.NewsCatgoryEntity;

import com.google.gson.reflect.TypeToken;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Type;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class CommondDataLoaderTest {
	/**
	 * Runtime type of an ArrayList of NewsCatgoryEntity, handed to `listType` so the loader parses
	 * the reply as that list.
	 */
	private static final Type CATEGORIES = new TypeToken<ArrayList<NewsCatgoryEntity>>() {}.getType();
	/**
	 * Slot 0 holds what the single-object listener received and slot 1 what the list listener
	 * received; `called` uses the same two indexes.
	 */
	private final Object[] got = new Object[2];
	private final boolean[] called = new boolean[2];

	private Activity activity() {
		StubServerProcess.ensureStarted();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Returns as soon as either listener has fired, or after 15 seconds without failing; the
	 * assertions that follow catch a timeout.
	 */
	private void await() {
		long end = System.currentTimeMillis() + 15000;
		while (!(called[0] || called[1]) && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(100));
		}
	}

	/**
	 * Clears both flags before wiring the listeners, so a flag left over from an earlier loader
	 * cannot end the next `await` early.
	 */
	private CommondDataLoader listen(CommondDataLoader loader) {
		called[0] = called[1] = false;
		loader.addDataListener(data -> { got[0] = data; called[0] = true; });
		loader.addDataListListener(list -> { got[1] = list; called[1] = true; });
		return loader;
	}

	/**
	 * Binds an ephemeral port and closes it on leaving the try block, so nothing is listening on
	 * the returned port afterwards.
	 */
	static int closedPort() throws Exception {
		try (ServerSocket s = new ServerSocket(0)) {
			return s.getLocalPort();
		}
	}

	@Test
	public void getPostsAndPairsParseToClassOrList() {
		Activity a = activity();
		String base = AppContext.getURL(a);
		// GET, list type
		listen(new CommondDataLoader.Builder(a, base + "app/index.php?m=news&a=category").listType(CATEGORIES).builder());
		View bar = a.findViewById(R.id.progressbar_bar);
		await();
		// Runs the host a while longer after the callback so the progress bar has time to be
		// hidden before its visibility is checked.
		AppHost.settle(Duration.ofMillis(600));
		assertEquals(View.GONE, bar.getVisibility());
		assertTrue(called[1]);
		ArrayList<?> list = (ArrayList<?>) got[1];
		assertEquals(3, list.size());
		assertEquals("Company news", ((NewsCatgoryEntity) list.get(0)).getName());

		// postValue, class type: the server answers one PromptItem
		HashMap<String, String> form = new HashMap<String, String>();
		form.put("tid", "no-such-id");
		listen(new CommondDataLoader.Builder(a, base + "ajax.php?mod=delete&type=suggestion").classType(PromptItem.class)
				.postValue(form).setProgressShow(false).builder());
		await();
		assertTrue(called[0]);
		assertEquals("-1", ((PromptItem) got[0]).getFlag());
		assertEquals("No such feedback: no-such-id", ((PromptItem) got[0]).getMes());

		// NameValuePair post, list type
		listen(new CommondDataLoader.Builder(a, base + "app/index.php").listType(CATEGORIES)
				.post(Arrays.asList(new BasicNameValuePair("m", "news"), new BasicNameValuePair("a", "category")))
				.setProgressShow(false).builder());
		await();
		assertEquals(3, ((ArrayList<?>) got[1]).size());
	}

	@Test
	public void failureGivesNullToTheListener() throws Exception {
		Activity a = activity();
		// Requests to this base get no reply, because the port was closed when `closedPort`
		// returned.
		String down = "http://127.0.0.1:" + closedPort() + "/";
		// no reply (GET and post), an error status, and a reply that is not the asked type
		String[] urls = { down + "x", down + "x", AppContext.getURL(a) + "no/such/file", AppContext.getURL(a) + "app/index.php?m=news&a=category" };
		for (int i = 0; i < urls.length; i++) {
			CommondDataLoader.Builder b = new CommondDataLoader.Builder(a, urls[i]).setProgressShow(false);
			// Only the second case sends a POST, with an empty form, so the POST path is also
			// checked against the unreachable host.
			if (i == 1) {
				b.postValue(new HashMap<String, String>());
			}
			// A non-null sentinel, so `assertNull` proves the listener actually wrote null rather
			// than leaving the slot untouched.
			got[0] = got[1] = "unset";
			// Even cases ask for a list and odd ones for a PromptItem; case 3 asks for a
			// PromptItem from the category URL, whose reply is a list.
			listen((i % 2 == 0 ? b.listType(CATEGORIES) : b.classType(PromptItem.class)).builder());
			await();
			// `1 - i % 2` picks the list slot (1) for even i and the object slot (0) for odd i;
			// for example, case 3 checks `called[0]`.
			assertTrue(urls[i], called[1 - i % 2]);
			assertNull(urls[i], got[1 - i % 2]);
		}
	}
}
