package org.kymjs.aframe.net;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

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
	final Map<String, String> received = new HashMap<String, String>();
	Map<String, Object> answer;
	int status;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/ok", ex -> {
			String body = new String(ex.getRequestBody().readAllBytes(), "UTF-8");
			String plain = new String(Base64.getDecoder().decode(URLDecoder.decode(body.substring("sText=".length()), "UTF-8")), "UTF-8");
			int s = plain.lastIndexOf("&sign=");
			received.put("signed", plain.substring(0, s));
			received.put("sign", plain.substring(s + 6));
			for (String kv : plain.split("&")) {
				received.put(kv.substring(0, kv.indexOf('=')), kv.substring(kv.indexOf('=') + 1));
			}
			byte[] out = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><ROOT><RETCODE>0000</RETCODE><USR>张三</USR></ROOT>".getBytes("UTF-8");
			ex.sendResponseHeaders(200, out.length);
			ex.getResponseBody().write(out);
			ex.close();
		});
		server.createContext("/down", ex -> {
			ex.sendResponseHeaders(503, 0);
			ex.close();
		});
		server.start();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	void send(String route, Map<String, Object> content) throws Exception {
		status = 0;
		HttpChannel channel = new HttpChannel(1);
		channel.request(new HttpRequest("http://127.0.0.1:" + server.getAddress().getPort() + route, content, new ResponseCallback() {
			public void onSuccess(Map<String, Object> responseContent, int netStatus) {
				answer = responseContent;
				status = netStatus;
			}

			public void onFailure(int netStatus) {
				status = netStatus;
			}
		}));
		for (int i = 0; i < 200 && status == 0; i++) {
			Thread.sleep(25);
			shadowOf(Looper.getMainLooper()).idle();
		}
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
		assertEquals(MD5Util.getMD5Str(received.get("signed") + HttpChannel.INDENTIFY), received.get("sign"));
		// the password travels DES-encrypted with the key sent beside it
		String key = received.get("G_RANDOM");
		Cipher des = Cipher.getInstance("DES/ECB/PKCS5Padding");
		des.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
		String digest = new String(des.doFinal(Base64.getDecoder().decode(received.get("USRPWD"))), "UTF-8");
		StringBuilder sha1 = new StringBuilder();
		for (byte b : MessageDigest.getInstance("SHA-1").digest("123456".getBytes("UTF-8"))) {
			sha1.append(String.format("%02x", b & 0xff));
		}
		assertEquals(sha1.toString(), digest);
	}

	@Test
	public void aFailureStatusReachesOnFailure() throws Exception {
		send("/down", new HashMap<String, Object>());
		assertEquals(503, status);
	}

	@Test
	public void infoAndErrorPrintAtTheDefaultLevel() {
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
