package cn.aldetra.base.io;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.AsyncTask;

import cn.aldetra.base.context.AppContext;
import cn.aldetra.base.io.entity.PromptItem;
import cn.aldetra.base.util.HttpUtil;
import cn.aldetra.host.AppHost;
import cn.aldetra.host.StubServerProcess;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyPostLoaderTest {
	private final StringBuilder calls = new StringBuilder();
	private final List<HttpServer> servers = new ArrayList<HttpServer>();

	@After
	public void stopServers() {
		for (HttpServer server : servers) {
			server.stop(0);
		}
	}

	private Activity activity() {
		StubServerProcess.ensureStarted();
		return Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** Leaves a feedback item on the server and returns its id, for a delete that succeeds. */
	private static String newFeedback(Activity a) throws Exception {
		String text = "t7-" + System.nanoTime();
		String base = AppContext.getURL(a);
		HttpUtil.getStrFromHttp(base + "app/index.php?m=index&a=up_question&user=t7&phone=1&question=" + URLEncoder.encode(text, "UTF-8"));
		for (JsonElement e : JsonParser.parseString(HttpUtil.getStrFromHttp(base + "ajax.php?mod=suggestion&type=list")).getAsJsonArray()) {
			if (e.getAsJsonObject().get("message").getAsString().equals(text)) {
				return e.getAsJsonObject().get("id").getAsString();
			}
		}
		throw new AssertionError("feedback not stored");
	}

	private void run(Activity a, LoadDataAsync.LoadDataListener loader) {
		calls.setLength(0);
		LoadDataAsync task = new LoadDataAsync(a);
		task.setLoadData(loader);
		task.execute();
		long end = System.currentTimeMillis() + 15000;
		while (task.getStatus() != AsyncTask.Status.FINISHED && System.currentTimeMillis() < end) {
			AppHost.settle(Duration.ofMillis(100));
		}
	}

	/** A server on this machine that answers every request with the body: replies the stand-in server never gives. */
	private String replying(String body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		servers.add(server);
		server.createContext("/", ex -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, bytes.length);
			ex.getResponseBody().write(bytes);
			ex.close();
		});
		server.start();
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/ajax.php";
	}

	private AsyPostLoader.PostLoaderListener postListener() {
		return new AsyPostLoader.PostLoaderListener() {
			public void succeed() { calls.append("succeed;"); }
			public void failed() { calls.append("failed;"); }
		};
	}

	private AsyCommonPostLoader.CommonPostListener commonListener() {
		return new AsyCommonPostLoader.CommonPostListener() {
			public void succeed() { calls.append("succeed;"); }
			public void failed() { calls.append("failed;"); }
			public void getReturn(PromptItem item) { calls.append("return " + item.getFlag() + ";"); }
		};
	}

	private static String deleteUrl(Activity a, String tid) {
		return AppContext.getURL(a) + "ajax.php?mod=delete&type=suggestion&tid=" + tid;
	}

	@Test
	public void asyPostLoaderPostsTheFormAndReportsTheFlag() throws Exception {
		Activity a = activity();
		AsyPostLoader loader = new AsyPostLoader(a, deleteUrl(a, ""));
		loader.postTemp = new HashMap<String, String>();
		loader.postTemp.put("tid", newFeedback(a));
		loader.setListener(postListener());
		run(a, loader);
		assertEquals("succeed;", calls.toString());
		assertEquals("Feedback deleted", ShadowToast.getTextOfLatestToast());

		// customPost replaces postTemp; flag < 0 is a failure with the server's message
		loader = new AsyPostLoader(a, deleteUrl(a, ""));
		HashMap<String, String> custom = new HashMap<String, String>();
		custom.put("tid", "none");
		loader.setCustomPost(custom);
		loader.setListener(postListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
		assertEquals("No such feedback: none", ShadowToast.getTextOfLatestToast());

		// no reply: the network toast
		loader = new AsyPostLoader(a, "http://127.0.0.1:" + CommondDataLoaderTest.closedPort() + "/ajax.php");
		loader.setListener(postListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
		assertEquals(a.getString(cn.aldetra.medp578.R.string.networkexception), ShadowToast.getTextOfLatestToast());

		// a message without a flag is a failure with that message; an unreadable reply fails once
		loader = new AsyPostLoader(a, replying("{\"mes\":\"Busy\"}"));
		loader.setListener(postListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
		assertEquals("Busy", ShadowToast.getTextOfLatestToast());
		loader = new AsyPostLoader(a, replying("<html>busy</html>"));
		loader.setListener(postListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
	}

	@Test
	public void asyCommonPostLoaderPostsCustomPostAndHandsBackTheItem() throws Exception {
		Activity a = activity();
		HashMap<String, String> post = new HashMap<String, String>();
		post.put("tid", newFeedback(a));
		AsyCommonPostLoader loader = new AsyCommonPostLoader(a, deleteUrl(a, ""));
		loader.setCustomPost(post);
		loader.setListener(commonListener());
		run(a, loader);
		assertEquals("succeed;return 1;", calls.toString());
		assertEquals("Feedback deleted", ShadowToast.getTextOfLatestToast());

		// the same item again: gone now, flag -1
		loader = new AsyCommonPostLoader(a, deleteUrl(a, ""));
		loader.setCustomPost(post);
		loader.setListener(commonListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
		assertEquals("No such feedback: " + post.get("tid"), ShadowToast.getTextOfLatestToast());

		loader = new AsyCommonPostLoader(a, "http://127.0.0.1:" + CommondDataLoaderTest.closedPort() + "/ajax.php");
		loader.setCustomPost(post);
		loader.setListener(commonListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
		assertEquals(a.getString(cn.aldetra.medp578.R.string.networkexception), ShadowToast.getTextOfLatestToast());

		loader = new AsyCommonPostLoader(a, replying("{\"mes\":\"Busy\"}"));
		loader.setCustomPost(post);
		loader.setListener(commonListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
		assertEquals("Busy", ShadowToast.getTextOfLatestToast());
		loader = new AsyCommonPostLoader(a, replying("<html>busy</html>"));
		loader.setCustomPost(post);
		loader.setListener(commonListener());
		run(a, loader);
		assertEquals("failed;", calls.toString());
	}
}
