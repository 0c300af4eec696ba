/*
 * Starts MainActivity through AppRun and checks several things: the start-up round trips (weather,
 * restriction day, slides, stored login), the three bottom tabs and their icons, the title-bar
 * popup menu, and Back handling. Expected values come from the same back-end calls made directly
 * with AppRun.call and parsed with XmlTool. One test points the static PubDefine.WEB_URL at a
 * local socket and calls AppRun.backend in finally.
 */
package com.minerio.main;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.entity.UserPo;
import com.minerio.fragment.DataService;
import com.minerio.fragment.NewMainTabFragment;
import com.minerio.pub.PubDefine;
import com.minerio.pub.WebServiceUtils;
import com.minerio.pub.XmlTool;
import com.minerio.welcome.WelcomeActivity;

import java.net.ServerSocket;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The start and the main screen: registration, start-up round trips, tabs, title menu, Back. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Start-up must do several things: set a 16-hex-digit jkxlh, record the screen height in
	 * WelcomeActivity.mapHeight, and fill the home tab, the slide preferences and the refreshed
	 * login.
	 */
	@Test
	public void startRegistersAndFillsTheHomeTab() throws Exception {
		// a login stored by an earlier run is refreshed at the start
		SharedPreferences userpo = RuntimeEnvironment.getApplication().getSharedPreferences("userpo", Context.MODE_PRIVATE);
		// exp is stored as 0 so the wait below can tell when the login refresh has written a new
		// value.
		userpo.edit().putString("user", "13800000000").putString("pwd", "123456").putString("exp", "0").commit();
		// Emptying jkxlh first makes the pattern match prove that start-up set it.
		WebServiceUtils.jkxlh = "";
		MainActivity main = AppRun.startMain().get();
		assertTrue(WebServiceUtils.jkxlh.matches("[0-9a-f]{16}"));
		assertEquals(main.getResources().getDisplayMetrics().heightPixels, WelcomeActivity.mapHeight);
		SharedPreferences slides = main.getSharedPreferences("huandengpian", Context.MODE_PRIVATE);
		// One wait covers the weather text, the first slide URL and the login refresh, since these
		// may finish in any order.
		assertTrue(AppRun.idleUntil(() -> NewMainTabFragment.tempature.getText().toString().contains("℃")
				&& slides.getString("Status_0", "").startsWith(PubDefine.WEB_URL) && !"0".equals(userpo.getString("exp", "0"))));
		assertEquals("石家庄市", NewMainTabFragment.city.getText().toString().trim());
		assertEquals("18℃ 晴", NewMainTabFragment.tempature.getText().toString().trim());
		String day = XmlTool.praseXianXingListDoc(AppRun.call("queryObjectOut", "01A06", "<city>石家庄</city>")).get(0).current;
		assertEquals(day, NewMainTabFragment.date.getText().toString());
		int n = XmlTool.praseHuanDengPianListDoc(AppRun.call("queryObjectOut", "A0A01", "<classid>1</classid>")).size();
		assertEquals(n, slides.getInt("Status_size", 0));
		// Each stored slide is three semicolon-separated fields. The last one is stored at index n
		// - 1.
		assertEquals(3, slides.getString("Status_" + (n - 1), "").split(";").length);
		UserPo u = XmlTool.praseUserListDoc(AppRun.call("queryObjectOut", "80A01", "<user>13800000000</user>", "<pwd>123456</pwd>")).get(0);
		assertEquals(u.getExp(), userpo.getString("exp", ""));
		assertEquals(u.getSignin(), userpo.getString("sign", ""));
		assertEquals(u.getClubmss(), userpo.getString("chat", ""));

		// 限行 without an answer (the back end down) is asked again after a pause, not at once
		try (ServerSocket down = new ServerSocket(0)) {
			AtomicInteger asked = new AtomicInteger();
			new Thread(() -> {
				try {
					while (true) {
						down.accept().close();
						asked.incrementAndGet();
					}
				} catch (Exception e) {
				}
			}).start();
			// Pointing WEB_URL at that socket makes the xianxing query fail.
			PubDefine.WEB_URL = "http://127.0.0.1:" + down.getLocalPort();
			main.xianxing("石家庄市");
			// Each round runs posted work and then sleeps 50 ms, so 20 rounds come to 1000 ms.
			for (int i = 0; i < 20; i++) { // a second of the app's clock
				AppRun.idleUntil(() -> true);
				Thread.sleep(50);
			}
			int first = asked.get();
			assertTrue(first + " requests", first > 0 && first < 10); // asked again at once, it would be dozens
			// Advancing the main looper by 5 s must bring at least one more request, so the retry
			// is delayed, not dropped.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
			assertTrue(AppRun.idleUntil(() -> asked.get() > first));
		} finally {
			AppRun.backend();
		}
	}

	/**
	 * Tabs are clicked in the order 1, 2, 0. The pager moves to that index, and only that tab's
	 * icon uses the highlighted drawable; for tab 2 the icons are a001, a002, a0044.
	 */
	@Test
	public void tabsSwitchPagesAndIcons() throws Exception {
		MainActivity main = AppRun.startMain().get();
		int[] tabs = {R.id.ll_chat, R.id.ll_contact, R.id.ll_me};
		int[] icons = {R.id.iv_chat, R.id.iv_contact, R.id.iv_me};
		int[] on = {R.drawable.a0011, R.drawable.a0022, R.drawable.a0044};
		int[] off = {R.drawable.a001, R.drawable.a002, R.drawable.a004};
		for (int t : new int[] {1, 2, 0}) {
			main.findViewById(tabs[t]).performClick();
			assertEquals(t, main.viewPager.getCurrentItem());
			for (int i = 0; i < 3; i++) {
				assertEquals(i == t ? on[i] : off[i], icon(main, icons[i]));
			}
		}
		// iv_find is not among the clicked tabs and keeps a003.
		assertEquals(R.drawable.a003, icon(main, R.id.iv_find));
		// status bar tinted in the title bar's colour, title in the app's font
		assertTrue((main.getWindow().getAttributes().flags & android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0);
		ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
		// The decor view's last child is the view checked for the titlebar colour resource.
		assertEquals(R.color.titlebar, shadowOf(decor.getChildAt(decor.getChildCount() - 1).getBackground()).getCreatedFromResId());
		assertEquals("fonts/arial.ttf", shadowOf(main.topTextView.getTypeface()).getFontDescription().getFamilyName());
	}

	/**
	 * Item 0 opens a share AlertDialog and item 1 starts QRCode. Item 2 toggles the notification
	 * flag twice: first on, which starts DataService, then off, which stops it.
	 */
	@Test
	public void titleMenuSharesShowsQrCodeAndTogglesNotifications() throws Exception {
		MainActivity main = AppRun.startMain().get();
		Application app = RuntimeEnvironment.getApplication();
		menu(main, 0);
		AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(share.isShowing());
		assertEquals("尚高速APP", shadowOf(share).getTitle().toString());
		assertTrue(shadowOf(share).getMessage().toString().startsWith("我分享了尚高速APP"));
		menu(main, 1);
		Intent qr = shadowOf(main).getNextStartedActivity();
		assertEquals(QRCode.class.getName(), qr.getComponent().getClassName());
		QRCode code = Robolectric.buildActivity(QRCode.class, qr).setup().get();
		// The QR image is the second child of the activity's root layout.
		ViewGroup page = (ViewGroup) ((ViewGroup) code.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(R.drawable.erweima, shadowOf(((ImageView) page.getChildAt(1)).getDrawable()).getCreatedFromResId());
		menu(main, 2);
		assertEquals("收藏收费站通知推送已开启", ShadowToast.getTextOfLatestToast());
		assertEquals(DataService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertTrue(main.getSharedPreferences("notification", Context.MODE_PRIVATE).getBoolean("notifi", false));
		menu(main, 2);
		assertEquals("收藏收费站通知推送已关闭", ShadowToast.getTextOfLatestToast());
		assertEquals(DataService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
		assertFalse(main.getSharedPreferences("notification", Context.MODE_PRIVATE).getBoolean("notifi", true));
	}

	/**
	 * One shortcut adds a back-stack entry, and Back pops it without a toast. On the root, Back
	 * only shows the exit toast, and the activity keeps running.
	 */
	@Test
	public void backClosesASubPageThenAsksOnTheRoot() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.kj_huandengpian).performClick();
		AppRun.idleUntil(() -> main.getSupportFragmentManager().getBackStackEntryCount() == 1);
		ShadowToast.reset();
		back(main);
		assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
		assertNull(ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
		// on the root: only a question (a second press would end the process)
		back(main);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(main.isFinishing());
	}

	private static int icon(MainActivity main, int id) {
		return shadowOf(((ImageView) main.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	// taps the title menu, then its item
	private static void menu(MainActivity main, int item) throws Exception {
		// The label check fails at once if the menu's item order changes.
		main.findViewById(R.id.imageView9).performClick();
		ViewGroup items = (ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(new String[] {"分享好友", "二维码", "通知推送"}[item], ((TextView) items.getChildAt(item)).getText().toString());
		items.getChildAt(item).performClick();
		AppRun.idleUntil(() -> true);
	}

	private static void back(MainActivity main) throws Exception {
		// Both the press and the release are dispatched, as a real key sends them.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		AppRun.idleUntil(() -> true);
	}
}
