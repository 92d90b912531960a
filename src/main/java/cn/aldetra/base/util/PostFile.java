/*
 * Sends POST requests and returns the response body. It returns null on any IOException, including
 * the ClientProtocolException that HttpUtil.readResponse throws for a non-2xx status. Without
 * files, parameters are URL-encoded as name=value pairs joined by "&". With at least one file, the
 * body is built by hand as multipart/form-data: one text part per parameter, then one part per
 * file, then the closing boundary. Both paths share open for headers and timeouts.
 */
package cn.aldetra.base.util;

import android.util.Log;

import org.apache.http.NameValuePair;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * post 表单提交工具：返回服务器的返回内容，请求失败时返回 null
 */
public class PostFile {

	private static final String TAG = "PostFile";
	/**
	 * Parts are separated by "--" plus this string, and the body ends with "--" plus it plus "--";
	 * by the multipart rules this string must not appear inside any part's content.
	 */
	private static final String BOUNDARY = "----PostFileBoundary7d4a6d158c9";

	/**
	 * 提交表单 params；files 不为空时以 multipart/form-data 同时上传其中的文件（字段名 → 文件），
	 * 否则以 application/x-www-form-urlencoded 提交
	 */
	public static String post(String url, HashMap<String, String> params, Map<String, File> files) {
		try {
			if (files == null || files.isEmpty()) {
				StringBuilder body = new StringBuilder();
				if (params != null) {
					for (Map.Entry<String, String> entry : params.entrySet()) {
						appendPair(body, entry.getKey(), entry.getValue());
					}
				}
				return postForm(url, body.toString());
			}
			return postMultipart(url, params, files);
		} catch (IOException e) {
			Log.e(TAG, "post " + url + " failed", e);
			return null;
		}
	}

	/**
	 * 以 application/x-www-form-urlencoded 提交 pairs
	 */
	public static String post(String url, List<? extends NameValuePair> pairs) {
		try {
			StringBuilder body = new StringBuilder();
			if (pairs != null) {
				for (NameValuePair pair : pairs) {
					appendPair(body, pair.getName(), pair.getValue());
				}
			}
			return postForm(url, body.toString());
		} catch (IOException e) {
			Log.e(TAG, "post " + url + " failed", e);
			return null;
		}
	}

	private static void appendPair(StringBuilder body, String name, String value)
			throws UnsupportedEncodingException {
		// Example: pairs (a, "1") then (b, "x y") give "a=1&b=x+y"; a null value is sent as an
		// empty string.
		if (body.length() > 0) {
			body.append('&');
		}
		body.append(URLEncoder.encode(name, "UTF-8")).append('=')
				.append(URLEncoder.encode(value == null ? "" : value, "UTF-8"));
	}

	private static HttpURLConnection open(String url, String contentType) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(HttpUtil.TIMEOUT);
		conn.setReadTimeout(HttpUtil.TIMEOUT);
		conn.setRequestMethod("POST");
		// Needed before getOutputStream can be used to send a request body.
		conn.setDoOutput(true);
		conn.setUseCaches(false);
		conn.setRequestProperty("Content-Type", contentType);
		return conn;
	}

	private static String postForm(String url, String body) throws IOException {
		HttpURLConnection conn = open(url, "application/x-www-form-urlencoded; charset=UTF-8");
		try {
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			// The body stream is closed before the reply is read, so the request is complete when
			// readResponse asks for the status.
			out.close();
			return HttpUtil.readResponse(conn);
		} finally {
			conn.disconnect();
		}
	}

	private static String postMultipart(String url, HashMap<String, String> params,
			Map<String, File> files) throws IOException {
		HttpURLConnection conn = open(url, "multipart/form-data; boundary=" + BOUNDARY);
		try {
			DataOutputStream out = new DataOutputStream(conn.getOutputStream());
			if (params != null) {
				for (Map.Entry<String, String> entry : params.entrySet()) {
					out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
							+ entry.getKey() + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n")
							.getBytes("UTF-8"));
					out.write((entry.getValue() == null ? "" : entry.getValue()).getBytes("UTF-8"));
					out.write("\r\n".getBytes("UTF-8"));
				}
			}
			// One buffer is reused for every file, and each file is streamed in 4096-byte chunks
			// rather than loaded whole.
			byte[] buffer = new byte[4096];
			for (Map.Entry<String, File> entry : files.entrySet()) {
				File file = entry.getValue();
				out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\""
						+ entry.getKey() + "\"; filename=\"" + file.getName()
						+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
				InputStream in = new FileInputStream(file);
				try {
					int len;
					while ((len = in.read(buffer)) != -1) {
						out.write(buffer, 0, len);
					}
				} finally {
					in.close();
				}
				out.write("\r\n".getBytes("UTF-8"));
			}
			// The closing delimiter ends with two dashes; without it the server cannot tell where
			// the last part ends.
			out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
			out.close();
			return HttpUtil.readResponse(conn);
		} finally {
			conn.disconnect();
		}
	}
}
