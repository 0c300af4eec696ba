package com.minerio;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.minerio.fragment.NewMainTabFragment;
import com.minerio.fragment.No2TabFragment;
import com.minerio.main.MainActivity;
import com.minerio.welcome.WelcomeActivity;

import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.function.BooleanSupplier;

import org.jdom.Document;
import org.ksoap2.serialization.SoapObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.BackendServer;

/** What the tests share: the back-end stand-in in this JVM, and a bounded run of the main looper. */
public class AppRun {

	static BackendServer server;

	/** Starts the back-end stand-in once and points the app's address setting at it. */
	public static String backend() throws Exception {
		if (server == null) {
			server = BackendServer.start(0);
		}
		PubDefine.WEB_URL = PubDefine.FILE_URL = PubDefine.SCENERY_URL = server.getBaseUrl();
		return server.getBaseUrl();
	}

	/**
	 * Starts the app as Android would: the launcher registers the device and opens the main screen,
	 * which is run until its location fix has given the home tab its city.
	 */
	public static ActivityController<MainActivity> startMain() throws Exception {
		backend();
		// as a new process has them: the map asks for location, no route from other pages pending
		No2TabFragment.dingwei = true;
		No2TabFragment.mianpage = 0;
		WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
		final Intent[] next = new Intent[1];
		idleUntil(() -> (next[0] = shadowOf(welcome).getNextStartedActivity()) != null);
		ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, next[0]).setup();
		idleUntil(() -> NewMainTabFragment.city != null && NewMainTabFragment.city.getText().toString().trim().length() > 0);
		return main;
	}

	/** Lets the main looper run (its clock too) until cond holds, at most about 15 s. */
	public static boolean idleUntil(BooleanSupplier cond) throws InterruptedException {
		for (int i = 0; i < 300; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50));
			if (cond.getAsBoolean()) {
				return true;
			}
			Thread.sleep(50);
		}
		return false;
	}

	/** One SOAP round trip through WebServiceUtils, as the app's callers make it; the decoded answer. */
	public static Document call(String method, String jkid, String... tags) throws Exception {
		LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
		map.put("xtlb", "01");
		map.put("jkxlh", WebServiceUtils.jkxlh);
		map.put("jkid", jkid);
		map.put(method.startsWith("write") ? "WriteXmlDoc" : "QueryXmlDoc", PubDefine.MakeQueryXmlDoc(tags));
		final SoapObject[] answer = new SoapObject[1];
		WebServiceUtils.callWebService(method, map, new WebServiceUtils.WebServiceCallBack() {
			public void callBack(SoapObject result) {
				answer[0] = result;
			}
		});
		idleUntil(() -> answer[0] != null);
		String s = URLDecoder.decode(answer[0].getProperty(method + "Result").toString(), "utf-8");
		return XmlTool.stringToXML(s);
	}
}
