/*
 * Loads Drawables from URLs off the UI thread and caches them in two places: a map of soft
 * references keyed by URL and, when external storage is mounted, one file per image. loadDrawable
 * answers from the map when it can. Otherwise it returns null, and a pool thread runs
 * loadImageFromUrl, stores the result and posts it to the ImageCallback. loadImageFromUrl tries
 * the cache file before the network and schedules writeCache to refill the file.
 */
package cn.aldetra.base.io;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.aldetra.base.context.AppContext;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 
 * @ClassName: AsyImageLoader
 * @Description: 异步加载和存储图片
 * 
 */
public class AsyImageLoader {
	private static final String TAG = "AsyImageLoader";
	/**
	 * This is the number of threads per processor; with 4 processors the pool gets 4 * 1 = 4
	 * threads.
	 */
	private final int POOL_SIZE = 1;
	private Handler handler;
	// SoftReference,系统会视情况回收来提供服务；线程池中的线程同时写入，故用同步的 Map
	private Map<String, SoftReference<Drawable>> imageCache = Collections.synchronizedMap(new HashMap<String, SoftReference<Drawable>>());
	private ExecutorService executor;

	public AsyImageLoader() {
		// 根据CPU的数量选择线程池大小
		int cpuNums = Runtime.getRuntime().availableProcessors();
		executor = Executors.newFixedThreadPool(cpuNums * POOL_SIZE);
	}

	/**
	 * 
	 * @Description:根据uid删除登录内存缓存中的图片缓存,在后台更新用户头像之后调用
	 * @param @param uid 用户uid
	 */
	public void deleteImageCache(String uid) {
		// These keys must match, character for character, the imageUrl strings passed to
		// loadDrawable, or the entries stay cached. Each of the three sizes appears in a relative
		// form and an absolute form, six keys in all.
		String[] avatar = {
				"avatar.php?uid=" + uid + "&size=small",
				"avatar.php?uid=" + uid + "&size=middle",
				"avatar.php?uid=" + uid + "&size=big",
				/* UC正式server */
				"http://uc.forumhost.example/uc_server/avatar.php?uid=" + uid
						+ "&size=small",
				"http://uc.forumhost.example/uc_server/avatar.php?uid=" + uid
						+ "&size=middle",
				"http://uc.forumhost.example/uc_server/avatar.php?uid=" + uid
						+ "&size=big" };
		for (int i = 0; i < avatar.length; i++) {
			String str = avatar[i];
			if (imageCache.containsKey(str)) {
				imageCache.remove(str);
			}
		}
	}

	/**
	 * 
	 * @Description:根据当前登录用户uid删除存储卡目录的图片本地缓存,在后台更新用户头像之后可以调用,保证更新ui时候是最新的图片
	 * @param @param context application返回的context
	 * @param @param uid 当前用户uid
	 */
	public void deleteImageDirCache(Context context, String uid) {
		String[] avatar = {
				"avatar.php?uid=" + uid + "&size=small",
				"avatar.php?uid=" + uid + "&size=middle",
				"avatar.php?uid=" + uid + "&size=big",
				/* UC正式server */
				"http://uc.forumhost.example/uc_server/avatar.php?uid=" + uid
						+ "&size=small",
				"http://uc.forumhost.example/uc_server/avatar.php?uid=" + uid
						+ "&size=middle",
				"http://uc.forumhost.example/uc_server/avatar.php?uid=" + uid
						+ "&size=big" };
		for (int i = 0; i < avatar.length; i++) {
			String str = avatar[i];
			// Each file is located through the same mapping that AppContext.getImageCacheFile
			// applies to the key; a missing file is skipped.
			File file = AppContext.getImageCacheFile(context, str);
			if (file.exists()) {
				file.delete();
			}
		}
	}

	/**
	 * 
	 * 
	 * @Description:优先获取缓存内容否则进行获取与存储
	 * @param context
	 * @param imageUrl
	 * @param imageCacheFile
	 * @param imageCallback
	 * @return
	 */
	public Drawable loadDrawable(final Context context, final String imageUrl,
			final File imageCacheFile, final ImageCallback imageCallback) {
		// A soft reference may have been cleared by the collector, or may hold null after a failed
		// load; in either case the image is loaded again.
		if (imageCache.containsKey(imageUrl)) {
			SoftReference<Drawable> softReference = imageCache.get(imageUrl);
			Drawable drawable = softReference.get();
			if (drawable != null) {
				return drawable;
			}
		}
		// The Handler binds to the Looper of the calling thread, so this method must be called on
		// a thread that has a Looper, normally the UI thread.
		handler = new Handler() {
			@Override
			public void handleMessage(Message message) {
				imageCallback.imageLoaded((Drawable) message.obj, imageUrl);
			}
		};
		executor.submit(new Runnable() {
			@Override
			public void run() {
				final Drawable drawable = loadImageFromUrl(context, imageUrl,
						imageCacheFile);
				// A failed load still stores an entry here, and its reference holds null.
				imageCache.put(imageUrl, new SoftReference<Drawable>(drawable));
				handler.post(new Runnable() {
					@Override
					public void run() {
						imageCallback.imageLoaded(drawable, imageUrl);
					}
				});
			}
		});
		// Null means the image is not cached yet; it arrives later through
		// imageCallback.imageLoaded, which may also receive null.
		return null;
	}

	/**
	 * @Description:存储图片，保证每一个图片文件都会存储到本地
	 * @param imageUrl
	 * @param imageCacheFile
	 */
	private void writeCache(String imageUrl, File imageCacheFile) {
		// On any failure the partial file is deleted, so a truncated image is not read back later.
		// Both streams are closed on success and on failure.
		try (FileOutputStream fos = new FileOutputStream(imageCacheFile);
				InputStream is = new URL(imageUrl).openStream()) {
			int len = 0;
			byte[] buffer = new byte[2048];
			while ((len = is.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		} catch (Exception e) {
			imageCacheFile.delete();
			e.printStackTrace();
		}
	}

	/**
	 * Runs on a pool thread and may block on network I/O; returns null when imageUrl is null or
	 * when every source fails.
	 */
	private Drawable loadImageFromUrl(Context context, String imageUrl,
			File imageCacheFile) {
		Drawable drawable = null;
		if (imageUrl == null) {
			return null;
		}
		// When external storage is not mounted, no file is read or written; the image comes only
		// from the network.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// 根据缓存文件情况选择从何处读取资源
			if (imageCacheFile.exists() || imageCacheFile.isDirectory()) {
				// 读取自己存储的图片
				Log.i("test", "文件存在，本地获取");
				try (InputStream in = new BufferedInputStream(new FileInputStream(
						imageCacheFile))) {
					drawable = Drawable.createFromStream(in, "image.jpg");
				} catch (IOException e) {
					e.printStackTrace();
				}
				// A cache file that cannot be decoded is removed, and the image is fetched again
				// from the URL.
				if (drawable == null) {
					// 如果读取出错则删除本文件，保证文件不受损害
					imageCacheFile.delete();
					Log.i("test", "文件存在，但是本地文件错误");
					try (InputStream in = new URL(imageUrl).openStream()) {
						drawable = Drawable.createFromStream(in, "image.jpg");
						// writeCache opens its own connection, so the file is filled by a second
						// download on a pool thread while this decoded copy is returned.
						executor.submit(new Runnable() {
							@Override
							public void run() {
								writeCache(imageUrl, imageCacheFile);
							}
						});
					} catch (Exception e) {
						imageCacheFile.delete();
						e.printStackTrace();
					}
				}
			} else {
				try (InputStream in = new URL(imageUrl).openStream()) {
					drawable = Drawable.createFromStream(in, "image.png");
					executor.submit(new Runnable() {
						@Override
						public void run() {
							writeCache(imageUrl, imageCacheFile);
						}
					});
					Log.i("test", "文件不存在，下载图片并保存");
				} catch (Exception e) {
					drawable = null;
					// 如果下载存储过程中出出现异常，删除缓存文件，防止下次读取该缓存文件，文件被损坏
					imageCacheFile.delete();
					Log.e(TAG, e.toString() + "图片下载及保存时出现异常！");
				}
			}
		} else {
			try (InputStream in = new URL(imageUrl).openStream()) {
				drawable = Drawable.createFromStream(in, "image.png");
			} catch (MalformedURLException e) {
				drawable = null;
				e.printStackTrace();
			} catch (IOException e) {
				drawable = null;
				e.printStackTrace();
			}
		}
		return drawable;
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks and returns all the bytes; both streams are
	 * closed only after reading finishes.
	 */
	public static byte[] readInputStream(InputStream inStream) throws Exception {
		ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024 * 4];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outSteam.write(buffer, 0, len);
		}
		outSteam.close();
		inStream.close();
		return outSteam.toByteArray();
	}

	/**
	 * Reads only the in-memory map and starts no load; returns null for a URL that was never
	 * loaded or whose reference was cleared.
	 */
	public Drawable getCacheDrawable(String url) {
		Drawable drawable = null;
		if (imageCache.containsKey(url)) {
			SoftReference<Drawable> softReference = imageCache.get(url);
			drawable = softReference.get();
		}
		return drawable;
	}

	/**
	 * Called through the Handler with the requested URL; the drawable is null when loading failed.
	 */
	public interface ImageCallback {
		public void imageLoaded(Drawable imageDrawable, String url);
	}
}
