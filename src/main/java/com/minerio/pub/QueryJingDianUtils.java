/*
 * Signs query parameters with an MD5 digest and sends XML bodies by HTTP POST, returning the reply
 * as text. The two helpers share no state and can be called in any order.
 */
package com.minerio.pub;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Hashtable;

/**
 * 景点查询接口工具：请求签名与HTTP POST
 */
public class QueryJingDianUtils {

	/**
	 * 数字签名：参数按名称排序后拼成 key=value&key=value，取MD5（32位小写十六进制）
	 */
	public static String createDigitalSign(Hashtable<String, String> ht) throws Exception {
		ArrayList<String> keys = new ArrayList<String>(ht.keySet());
		// Sorting uses String natural order, which is case-sensitive, so uppercase keys come
		// before lowercase ones; for {b=2, a=1} the signed string is a=1&b=2.
		Collections.sort(keys);
		StringBuilder sb = new StringBuilder();
		for (String key : keys) {
			if (sb.length() > 0) {
				sb.append("&");
			}
			sb.append(key).append("=").append(ht.get(key));
		}
		byte[] digest = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
		StringBuilder sign = new StringBuilder();
		for (byte b : digest) {
			// Masking with 0xFF maps a negative byte into 0..255 and %02x pads to two digits, so
			// -1 gives ff and 5 gives 05, and the 16-byte digest always yields 32 characters.
			sign.append(String.format("%02x", b & 0xFF));
		}
		return sign.toString();
	}

	/**
	 * 以POST方式发送XML请求，返回应答文本
	 */
	public static String callUrl(String url, String body) throws Exception {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		// Connecting and reading each time out after ten seconds, throwing instead of waiting
		// forever.
		conn.setConnectTimeout(10000);
		conn.setReadTimeout(10000);
		conn.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
		OutputStream os = conn.getOutputStream();
		os.write(body.getBytes("UTF-8"));
		os.close();
		// Asking for the input completes the request, and an HTTP error status makes this throw an
		// IOException rather than return the error body.
		InputStream is = conn.getInputStream();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		int len;
		while ((len = is.read(buf)) != -1) {
			bos.write(buf, 0, len);
		}
		is.close();
		conn.disconnect();
		// The reply is decoded as UTF-8 whatever charset the server declares.
		return new String(bos.toByteArray(), "UTF-8");
	}
}
