/*
 * Performs a GET and returns the body decoded as UTF-8. readResponse is shared with PostFile, so
 * both treat any status outside 200–299 as a ClientProtocolException and use the same timeouts.
 */
package cn.aldetra.base.util;

import org.apache.http.client.ClientProtocolException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * http GET 工具
 */
public class HttpUtil {

	/**
	 * In milliseconds (15 seconds), used for both the connect and read timeouts here and in
	 * PostFile.
	 */
	static final int TIMEOUT = 15000;

	/**
	 * GET 请求 url，返回按 UTF-8 读取的内容
	 * 
	 * @throws ClientProtocolException
	 *             服务器返回的状态码不是 2xx
	 * @throws IOException
	 *             网络异常
	 */
	public static String getStrFromHttp(String url) throws ClientProtocolException, IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(TIMEOUT);
			conn.setReadTimeout(TIMEOUT);
			conn.setRequestMethod("GET");
			return readResponse(conn);
		} finally {
			// In finally, so the connection is released after the body is fully read into memory
			// and also when readResponse throws.
			conn.disconnect();
		}
	}

	/**
	 * 读取连接的返回内容（UTF-8），状态码不是 2xx 时抛出 ClientProtocolException
	 */
	static String readResponse(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// Example: 404 or 304 throw; 204 passes and returns an empty string.
		if (code < 200 || code >= 300) {
			throw new ClientProtocolException("HTTP " + code + " " + conn.getURL());
		}
		InputStream in = conn.getInputStream();
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}
}
