/*
 * Runs HttpChannel against an HttpServer on a free loopback port that undoes the request encoding.
 * The server strips sText=, URL-decodes and Base64-decodes the body, and records every key=value
 * pair in received, plus the text before &sign= and the sign itself. It then replies with a small
 * XML document; /slow does the same after 300 ms, and /down answers 503. send resets the shared
 * state, issues one request on a one-thread channel and polls the main looper until a callback
 * sets status.
 */
package org.kymjs.aframe.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kymjs.aframe.utils.MD5Util;
import org.robolectric.RobolectricTestRunner;

/** The request channel against a local route that decodes the body as a server would. */
@RunWith(RobolectricTestRunner.class)
public class HttpChannelTest {

	HttpServer server;
	/**
	 * Filled on the server's thread and read by the test after send returns. It holds "signed" and
	 * "sign" beside the decoded fields.
	 */
	final Map<String, String> received = new HashMap<String, String>();
	Map<String, Object> answer;
	/**
	 * 0 means no callback yet, and the poll loops stop once a callback sets an HTTP status.
	 */
	int status;

	@Before
	public void setUp() throws Exception {
		// Port 0 lets the system choose a free port, which url() reads back through getAddress.
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		HttpHandler ok = ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			String plain = new String(Base64.getDecoder().decode(URLDecoder.decode(body.substring("sText=".length()), "UTF-8")), "UTF-8");
			// lastIndexOf takes the final &sign=, so any earlier occurrence in a value stays in
			// the signed text; 6 is the length of "&sign=".
			int s = plain.lastIndexOf("&sign=");
			received.put("signed", plain.substring(0, s));
			received.put("sign", plain.substring(s + 6));
			for (String kv : plain.split("&")) {
				// Splitting at the first '=' keeps any '=' inside a value, such as Base64 padding.
				// The sign pair is stored here as well.
				received.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			}
			byte[] out = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><RETCODE>0000</RETCODE><USR>张三</USR></ROOT>".getBytes("UTF-8");
			// The declared length is a byte count, and the Chinese characters take three bytes
			// each in UTF-8.
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		};
		server.createContext("/ok", ok);
		server.createContext("/slow", ex -> {
			try {
				Thread.sleep(300);
			} catch (InterruptedException e) {
			}
			// After the delay, the slow route answers exactly as /ok does.
			ok.handle(ex);
		});
		server.createContext("/down", ex -> {
			// A length of 0 declares a chunked body, which close() ends empty.
			ex.sendResponseHeaders(503, 0);
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	String url(String route) {
		return "http://127.0.0.1:" + server.getAddress().getPort() + route;
	}

	/** Sends content (null: a request made without content) on a channel of one thread and waits for the answer. */
	void send(String route, Map<String, Object> content) throws Exception {
		// Resetting first ensures that a reply left over from an earlier send is never read as
		// this one's.
		status = 0;
		received.clear();
		HttpChannel channel = new HttpChannel(1);
		ResponseCallback callback = new ResponseCallback() {
			public void onSuccess(Map<String, Object> responseContent, int netStatus) {
				answer = responseContent;
				status = netStatus;
			}

			public void onFailure(int netStatus) {
				status = netStatus;
			}
		};
		channel.request(content == null ? new HttpRequest(url(route), callback) : new HttpRequest(url(route), content, callback));
		// Runs at most 200 rounds of 25 ms, about five seconds. Idling the main looper each round
		// lets callbacks posted there run.
		for (int i = 0; i < 200 && status == 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Released whether the reply came or the wait ran out.
		channel.release();
	}

	@Test
	public void postsTheSignedBodyAndHandsBackTheRootMap() throws Exception {
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("USRNAM", "13800000000");
		content.put("USRPWD", "123456");
		send("/ok", content);

		assertEquals(200, status);
		assertEquals("0000", answer.get("RETCODE"));
		assertEquals("张三", answer.get("USR"));
		assertEquals("13800000000", received.get("USRNAM"));
		assertEquals("ARDAPP", received.get("CHANNELTYPE"));
		// The sign must be the MD5 of the text before &sign= with INDENTIFY appended.
		assertEquals(MD5Util.getMD5Str(received.get("signed") + HttpChannel.INDENTIFY), received.get("sign"));
		// the password travels DES-encrypted with the key sent beside it
		assertEquals(sha1("123456"), opened("USRPWD", "G_RANDOM"));
	}

	/** A password field as sent, decrypted with the key sent under keyName. */
	String opened(String field, String keyName) throws Exception {
		// DES in ECB mode with PKCS5 padding. The key comes from the UTF-8 bytes of the value
		// under keyName, of which DESKeySpec takes the first eight.
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(received.get(keyName).getBytes("UTF-8"))));
		// The field arrives as Base64 and must decrypt to the lowercase hex SHA-1 that sha1
		// builds.
		return new String(des.doFinal(Base64.getDecoder().decode(received.get(field))), "UTF-8");
	}

	static String sha1(String s) throws Exception {
		StringBuilder sha1 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
			// b & 0xff turns the signed byte into 0 to 255, and %02x pads it to two digits: byte
			// -1 becomes ff and 10 becomes 0a.
			sha1.append(String.format("%02x", b & 0xff));
		}
		return sha1.toString();
	}

	@Test
	public void newAndPaymentPasswordsOpenWithTheOneKeySentAndNoContentIsSentToo() throws Exception {
		Map<String, Object> content = new LinkedHashMap<String, Object>();
		content.put("NUSRPWD", "654321");
		content.put("PAYPWD", "888888");
		send("/ok", content);
		assertEquals(200, status);
		assertEquals(sha1("654321"), opened("NUSRPWD", "G_RANDOM"));
		assertEquals(sha1("888888"), opened("PAYPWD", "G_RANDOM"));
		// Two parts means G_RANDOM= occurs only once, so both passwords are opened with that one
		// key.
		assertEquals(2, received.get("signed").split("G_RANDOM=").length);

		// With null content the request is built without a map, yet CHANNELTYPE must still arrive.
		send("/ok", null);
		assertEquals(200, status);
		assertEquals("ARDAPP", received.get("CHANNELTYPE"));
	}

	@Test
	public void twoRequestsAtOnceAreBothAnswered() throws Exception {
		HttpClientFactory.getHttpClient(); // the shared client, as after an earlier request
		// Two threads let both slow requests be in flight at once, and done records each status by
		// the request's index.
		HttpChannel channel = new HttpChannel(2);
		final int[] done = new int[2];
		for (int i = 0; i < 2; i++) {
			final int n = i;
			channel.request(new HttpRequest(url("/slow"), new HashMap<String, Object>(), new ResponseCallback() {
				public void onSuccess(Map<String, Object> responseContent, int netStatus) {
					done[n] = netStatus;
				}

				public void onFailure(int netStatus) {
					done[n] = netStatus;
				}
			}));
		}
		// Waits until both entries are non-zero, for at most about five seconds.
		for (int i = 0; i < 200 && (done[0] == 0 || done[1] == 0); i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
		channel.release();
		assertArrayEquals(new int[] { 200, 200 }, done);
	}

	@Test
	public void aFailureStatusReachesOnFailure() throws Exception {
		send("/down", new HashMap<String, Object>());
		assertEquals(503, status);
	}

	@Test
	public void infoAndErrorPrintAtTheDefaultLevel() {
		// System.out is swapped for a buffer and restored in finally, so a throwing call never
		// leaves later output going into it.
		PrintStream old = System.out;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		System.setOut(new PrintStream(out));
		try {
			LogUtil.getInstance().info("i-line");
			LogUtil.getInstance().error("e-line");
		} finally {
			System.setOut(old);
		}
		assertTrue(out.toString().contains("i-line"));
		assertTrue(out.toString().contains("e-line"));
	}
}
