/*
 * Sends a form-encoded POST and returns the reply body as text, or "" when anything fails.
 * Parameters are URL-encoded as UTF-8 key=value pairs joined by '&'. The body is built before
 * connecting so its exact length can be fixed. The request is written and closed, and the reply is
 * read back only for HTTP 200. Other status codes and IO errors are logged under TAG and give the
 * same "". The connection is disconnected on every path.
 */
package com.android.tanqin.network;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 类说明：网络请求工具类。以表单 POST 提交参数，返回回复的正文；出错时返回 ""。
 */
public class NetWorkUtils {

	private static final String TAG = "NetWorkUtils";

	public static String post(String url, Map<String, String> params, Context context) {
		HttpURLConnection connection = null;
		try {
			StringBuilder form = new StringBuilder();
			for (Map.Entry<String, String> param : params.entrySet()) {
				// An entry with a null value is left out, not sent empty; e.g. {a=1, b=null} gives
				// "a=1".
				if (param.getValue() == null) {
					continue;
				}
				// '&' goes only between pairs, so the body never starts or ends with one.
				if (form.length() > 0) {
					form.append('&');
				}
				form.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(param.getValue(), "UTF-8"));
			}
			byte[] body = form.toString().getBytes("UTF-8");
			connection = (HttpURLConnection) new URL(url).openConnection();
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(30000);
			connection.setRequestMethod("POST");
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			// Fixed-length streaming needs the exact byte count, which is why the form is turned
			// into bytes before connecting.
			connection.setFixedLengthStreamingMode(body.length);
			OutputStream out = connection.getOutputStream();
			try {
				out.write(body);
			} finally {
				out.close();
			}
			// Any code other than 200, including other 2xx codes, counts as failure.
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Log.e(TAG, url + " -> HTTP " + connection.getResponseCode());
				return "";
			}
			InputStream in = connection.getInputStream();
			try {
				ByteArrayOutputStream reply = new ByteArrayOutputStream();
				byte[] buffer = new byte[4096];
				// Reads 4 KB chunks until end of stream and decodes the whole reply once, so a
				// UTF-8 character split across chunks stays intact.
				for (int n; (n = in.read(buffer)) != -1;) {
					reply.write(buffer, 0, n);
				}
				return reply.toString("UTF-8");
			} finally {
				in.close();
			}
		} catch (IOException e) {
			Log.e(TAG, url + " -> " + e);
			return "";
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}
}
