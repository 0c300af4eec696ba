/*
 * Drives MainActivity's toll-station pages under Robolectric against the BackendServer that AppRun
 * holds. The home shortcut opens the nearby list, and its tabs open the all-stations list and the
 * saved list. Each test starts the activity through startMain, clicks views, and waits with
 * AppRun.idleUntil for fragments, adapters and dialogs to appear. State outlives a single test:
 * the SharedPreferences files shoufeizhan_list and shoufeizhan_save, the static linkedList fields
 * of the list fragments, the latest dialog and toast that Robolectric records, and the server's
 * byId map, which one test edits and puts back in a finally block.
 */
package com.minerio.fragment.shoufeizhan;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.main.MainActivity;
import com.minerio.route_activity.NaviRouteActivity;
import com.qq.e.ads.banner.BannerView;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.pedant.SweetAlert.SweetAlertDialog;

/** 附近收费站、全部收费站、收藏收费站：首页快捷入口打开，对着后台替身 */
@RunWith(RobolectricTestRunner.class)
public class ShoufeizhanTest {

	/**
	 * Ids of the title, message and two button views inside a SweetAlertDialog, taken from that
	 * library's R class because the detail dialogs are SweetAlertDialogs.
	 */
	static final int TITLE_TEXT = cn.pedant.SweetAlert.R.id.title_text, CONTENT_TEXT = cn.pedant.SweetAlert.R.id.content_text,
			CANCEL_BUTTON = cn.pedant.SweetAlert.R.id.cancel_button, CONFIRM_BUTTON = cn.pedant.SweetAlert.R.id.confirm_button;

	/**
	 * Checks several things on the nearby list: it is ordered by each row's km figure, and the
	 * first row's name, road and code match. A row's dialog shows and speaks the open state, and
	 * its navigation button starts NaviRouteActivity. Showing the same fragment again must not add
	 * a second banner.
	 */
	@Test
	public void nearStationsInDistanceOrderWithDetailsAndNavigation() throws Exception {
		MainActivity main = openNear();
		ListView lv = list(top(main), R.id.waterdrop_listview);
		// 没有广告的广告位不占地方：列表占满页面，看得见前两个收费站
		assertTrue(AppRun.idleUntil(() -> lv.getLastVisiblePosition() >= 2));
		assertEquals(50, lv.getAdapter().getCount() - 2); // 替身的收费站（不带半径，至多50个），列表头尾各一
		int km = 0;
		// Rows 1 to 50 are the stations and row 0 is the header. A text such as "12km" parses to
		// 12, and each value must be no smaller than the one before, so equal distances pass.
		for (int i = 1; i <= 50; i++) {
			int d = Integer.parseInt(text(lv, i, R.id.gogogo).replace("km", ""));
			assertTrue(d >= km);
			km = d;
		}
		assertEquals("石家庄西收费站", text(lv, 1, R.id.infotitle));
		assertEquals(" 京昆高速", text(lv, 1, R.id.news_provider));
		assertEquals("G5", text(lv, 1, R.id.id));
		// The adapter built from the fragment's static linkedList draws that list's first station
		// at position 0, while the ListView shows it at position 1 under the header.
		View row = new shoufeizhan_PageListViewAdapter(shoufenzhan_near.linkedList).getView(0, null, lv); // 只给集合：用主界面画行
		assertEquals("石家庄西收费站", ((TextView) row.findViewById(R.id.infotitle)).getText().toString());
		// Once the list is shown, the first child of the banner_2 container is a BannerView.
		assertTrue(((ViewGroup) top(main).getView().findViewById(R.id.banner_2)).getChildAt(0) instanceof BannerView);

		// The dialog title joins the road and the station name with four spaces.
		Dialog d = clickRow(lv, 1);
		assertEquals("京昆高速    石家庄西收费站", text(d, TITLE_TEXT));
		assertTrue(text(d, CONTENT_TEXT).contains("状态\n开启"));
		// spoken() returns the last text handed to TextToSpeech: the station name followed by its
		// state.
		assertEquals("石家庄西收费站开启", spoken());
		d.findViewById(CANCEL_BUTTON).performClick(); // 导航
		// This wait is not asserted, but if no activity was started the next line fails on the
		// null intent.
		AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(NaviRouteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// 关掉后回到同一页（缓存的视图）：仍只有一个广告位
		Fragment near = top(main);
		// The fragment is kept before imageButton closes it, so switchConent can show the same
		// instance again. executePendingTransactions makes the switch happen before the banner's
		// child count is read.
		near.getView().findViewById(R.id.imageButton).performClick();
		main.switchConent(near, "尚高速");
		main.getSupportFragmentManager().executePendingTransactions();
		assertEquals(1, ((ViewGroup) near.getView().findViewById(R.id.banner_2)).getChildCount());
	}

	/**
	 * Moves one station from the all list into the saved list and back. The all list is downloaded
	 * into shoufeizhan_list. Saving moves the station from there into shoufeizhan_save, and
	 * unsaving reverses both.
	 */
	@Test
	public void savingAndUnsavingMovesStationBetweenLists() throws Exception {
		MainActivity main = openNear();
		View near = top(main).getView();
		near.findViewById(R.id.textView11).performClick(); // 全部：缓存为空，先用02A01下载全省收费站
		AppRun.idleUntil(() -> top(main) instanceof shoufeizhan_all);
		// shoufeizhan_list maps each station's full name to its code (see the last assertion), so
		// 65 entries means 65 stations. After one is saved, the reloaded list shows 64.
		assertEquals(65, main.getSharedPreferences("shoufeizhan_list", 0).getAll().size());
		Fragment all = top(main);
		ListView lv = list(all, R.id.lv_contact);
		// Row 0 carries the catalog letter B above its station.
		assertEquals("B", text(lv, 0, R.id.catalog));
		assertEquals("保沧高速高阳收费站", text(lv, 0, R.id.title));
		// 侧栏点字母J：列表滚到第一个J开头的收费站
		View bar = all.getView().findViewById(R.id.sidrbar);
		// A single ACTION_DOWN at x 5 and at 2.5/7 of the sidebar's height is the touch. The test
		// then expects the first visible row to carry the catalog letter J.
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 2.5f / 7, 0));
		AppRun.idleUntil(() -> lv.getFirstVisiblePosition() > 0);
		assertEquals("J", text(lv, lv.getFirstVisiblePosition(), R.id.catalog));
		// 点了第一行、答复前输入搜索框过滤：对话框仍是点的那一站
		Dialog before = ShadowDialog.getLatestDialog();
		lv.performItemClick(null, 0, 0);
		((EditText) all.getView().findViewById(R.id.et_search)).setText("衡水收费站");
		// The search text leaves exactly one matching row in the adapter before the click's answer
		// arrives.
		assertEquals(1, lv.getAdapter().getCount());
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != before);
		assertEquals("保沧高速高阳收费站", text(ShadowDialog.getLatestDialog(), TITLE_TEXT));
		// Confirm closes the old station's dialog. Row 0 of the filtered list is now the 衡水
		// station.
		ShadowDialog.getLatestDialog().findViewById(CONFIRM_BUTTON).performClick();
		Dialog d = clickRow(lv, 0);
		assertEquals("大广高速衡水收费站", text(d, TITLE_TEXT));
		d.findViewById(CANCEL_BUTTON).performClick(); // 收藏
		// Saving reloads the all fragment into the activity_fujinshoufeizhan_all container, so the
		// wait looks there rather than at homepage.
		AppRun.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_fujinshoufeizhan_all) != null);
		assertEquals("收费站收藏成功", ShadowToast.getTextOfLatestToast());
		// The saved entry is keyed by the station code. Its value is the full name, a semicolon
		// and a digit.
		assertEquals("大广高速衡水收费站;1", main.getSharedPreferences("shoufeizhan_save", 0).getString("1311G45001", ""));
		Fragment reloaded = main.getSupportFragmentManager().findFragmentById(R.id.activity_fujinshoufeizhan_all);
		assertEquals(64, list(reloaded, R.id.lv_contact).getAdapter().getCount());

		// near is the nearby page's view, captured before the all list was opened. Its saved-list
		// tab is clicked here.
		near.findViewById(R.id.textView12).performClick(); // 收藏
		AppRun.idleUntil(() -> top(main) instanceof shoufeizhan_save && list(top(main), R.id.waterdrop_listview).getAdapter() != null);
		Fragment save = top(main);
		ListView sl = list(save, R.id.waterdrop_listview);
		// One saved station plus the header and footer rows.
		assertEquals(1, sl.getAdapter().getCount() - 2);
		// The row title drops the road prefix that the saved value carries.
		assertEquals("衡水收费站", text(sl, 1, R.id.infotitle));
		View row = new shoufeizhan_PageListViewAdapter_save(shoufeizhan_save.linkedList).getView(0, null, sl);
		assertEquals("衡水收费站", ((TextView) row.findViewById(R.id.infotitle)).getText().toString());
		d = clickRow(sl, 1);
		assertEquals("大广高速    衡水收费站", text(d, TITLE_TEXT));
		String content = text(d, CONTENT_TEXT);
		d.cancel(); // 返回键关掉再点：只有这一次的详情
		d = clickRow(sl, 1);
		// Reopening after cancel must show the same content, with nothing appended from the first
		// opening.
		assertEquals(content, text(d, CONTENT_TEXT));
		d.findViewById(CANCEL_BUTTON).performClick(); // 取消收藏
		AppRun.idleUntil(() -> main.getSupportFragmentManager().findFragmentById(R.id.activity_shoufeizhan_save) != null);
		assertEquals("收费站取消收藏成功", ShadowToast.getTextOfLatestToast());
		// Unsaving empties shoufeizhan_save and stores the code under the full name again in
		// shoufeizhan_list.
		assertTrue(main.getSharedPreferences("shoufeizhan_save", 0).getAll().isEmpty());
		assertEquals("1311G45001", main.getSharedPreferences("shoufeizhan_list", 0).getString("大广高速衡水收费站", ""));
	}

	/**
	 * An empty answer shows the textView29 hint and leaves the list without an adapter. Once the
	 * latitude is restored, clicking the hint queries again and fills the list with 50 stations.
	 */
	@Test
	public void emptyAnswerShowsHintThatQueriesAgain() throws Exception {
		MainActivity main = startMain();
		// The real latitude is kept so that the same position can be restored before the retry.
		double x = main.latitude;
		main.latitude = Double.NaN; // 替身拒绝没有坐标的查询，答复为空
		main.findViewById(R.id.kj_shoufeizhan).performClick();
		AppRun.idleUntil(() -> top(main) instanceof shoufenzhan_near && top(main).getView().findViewById(R.id.textView29).getVisibility() == View.VISIBLE);
		TextView hint = (TextView) top(main).getView().findViewById(R.id.textView29);
		assertEquals(View.VISIBLE, hint.getVisibility());
		assertNull(list(top(main), R.id.waterdrop_listview).getAdapter());
		main.latitude = x;
		hint.performClick();
		AppRun.idleUntil(() -> hint.getVisibility() == View.GONE);
		assertEquals(50, list(top(main), R.id.waterdrop_listview).getAdapter().getCount() - 2);
	}

	/**
	 * Both Wi-Fi and mobile are reported disconnected. Each of the four controls that open the all
	 * or saved list then only shows the network toast, and the nearby fragment stays on top.
	 */
	@Test
	public void withoutNetworkAllAndSavedListsStayClosed() throws Exception {
		MainActivity main = openNear();
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) main.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE));
		for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
			// Each NetworkInfo is built with subtype 0, marked available, and in the DISCONNECTED
			// state.
			cm.setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, type, 0, true, NetworkInfo.State.DISCONNECTED));
		}
		for (int id : new int[] {R.id.textView11, R.id.imageView6, R.id.textView12, R.id.imageView7}) {
			// Resetting before each click stops a toast left by the previous control from passing
			// the check.
			ShadowToast.reset();
			top(main).getView().findViewById(id).performClick();
			// Idling the main looper runs the click's posted work before the toast is read.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("查询失败，请检查网络", ShadowToast.getTextOfLatestToast());
			assertTrue(top(main) instanceof shoufenzhan_near);
		}
	}

	/**
	 * Row 2 is a closed station, drawn in opaque red (0xFFFF0000); row 1 is drawn in opaque black.
	 * The dialog shows and speaks the closed state. The saved list is then seeded with that
	 * station and must turn black after a pull-to-refresh once the server record's sta is changed.
	 * sta is restored in finally because the server is shared by later tests.
	 */
	@Test
	public void closedStationIsRedAndSpokenClosedAndRefreshShowsItReopened() throws Exception {
		MainActivity main = openNear();
		ListView lv = list(top(main), R.id.waterdrop_listview);
		assertEquals("石家庄南收费站", text(lv, 2, R.id.infotitle));
		assertEquals(0xFFFF0000, color(lv, 2));
		assertEquals(0xFF000000, color(lv, 1));
		Dialog d = clickRow(lv, 2);
		assertTrue(text(d, CONTENT_TEXT).contains("状态\n关闭"));
		assertEquals("石家庄南收费站关闭", spoken());
		d.findViewById(CONFIRM_BUTTON).performClick();

		// 收藏页（02A02）同样把关闭的站标红；替身把它开启后，下拉刷新重新加载
		main.getSharedPreferences("shoufeizhan_save", 0).edit().putString("1301S11001", "石家庄绕城高速石家庄南收费站;0").commit();
		top(main).getView().findViewById(R.id.textView12).performClick();
		AppRun.idleUntil(() -> top(main) instanceof shoufeizhan_save && list(top(main), R.id.waterdrop_listview).getAdapter() != null);
		ListView sl = list(top(main), R.id.waterdrop_listview);
		assertEquals(0xFFFF0000, color(sl, 1));
		// station() returns the map held inside the server, so put changes what the next query
		// answers.
		Map<String, String> station = station("1301S11001");
		station.put("sta", "1");
		try {
			// The old adapter is kept so the wait ends only when the refresh installs a new one.
			final Object before = sl.getAdapter();
			pull(sl);
			AppRun.idleUntil(() -> sl.getAdapter() != before);
			assertEquals(0xFF000000, color(sl, 1));
		} finally {
			station.put("sta", "0");
		}
	}

	/**
	 * Returns once the nearby list has an adapter, meaning the first answer has been drawn.
	 */
	private MainActivity openNear() throws Exception {
		MainActivity main = startMain();
		main.findViewById(R.id.kj_shoufeizhan).performClick();
		AppRun.idleUntil(() -> top(main) instanceof shoufenzhan_near && list(top(main), R.id.waterdrop_listview).getAdapter() != null);
		return main;
	}

	/** 导航引擎一个进程只有一个：先换掉它，不留前面测试里地图页的监听 */
	private static MainActivity startMain() throws Exception {
		// AMapNavi's private static instance field is cleared by reflection before the activity is
		// built.
		Field navi = AMapNavi.class.getDeclaredField("instance");
		navi.setAccessible(true);
		navi.set(null, null);
		return AppRun.startMain().get();
	}

	/**
	 * The fragment now shown in the homepage container.
	 */
	private static Fragment top(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.homepage);
	}

	private static ListView list(Fragment f, int id) {
		return (ListView) f.getView().findViewById(id);
	}

	/**
	 * Builds a fresh row view from the adapter for any position, visible or not, so text is read
	 * without scrolling.
	 */
	private static String text(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}

	/**
	 * Same as text, but returns the title's current colour as ARGB, for example 0xFF000000 for
	 * opaque black.
	 */
	private static int color(ListView lv, int position) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(R.id.infotitle)).getCurrentTextColor();
	}

	private static String text(Dialog d, int id) {
		return ((TextView) d.findViewById(id)).getText().toString();
	}

	/** 点一行，等它的详情对话框（01A04） */
	private static Dialog clickRow(ListView lv, int position) throws Exception {
		// Waiting for a latest dialog that differs from before and is a SweetAlertDialog passes
		// over earlier dialogs and other dialog types.
		Dialog before = ShadowDialog.getLatestDialog();
		lv.performItemClick(null, position, position);
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		return ShadowDialog.getLatestDialog();
	}

	/**
	 * Reads TTSController's private mTts by reflection and asks its Robolectric shadow for the
	 * last spoken text.
	 */
	private static String spoken() throws Exception {
		Field f = TTSController.class.getDeclaredField("mTts");
		f.setAccessible(true);
		return shadowOf((android.speech.tts.TextToSpeech) f.get(TTSController.getInstance(null))).getLastSpokenText();
	}

	/** 下拉列表头超过刷新高度后松开 */
	private static void pull(ListView lv) {
		long t = SystemClock.uptimeMillis();
		// 200 dp converted to pixels with the screen density. Down, move and up come 50 ms apart
		// at the same x.
		float h = 200 * lv.getResources().getDisplayMetrics().density;
		lv.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 10 + h, 0));
		lv.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10, 10 + h, 0));
	}

	/** 替身数据里的一个收费站（替身没有改收费站状态的接口） */
	@SuppressWarnings("unchecked")
	private static Map<String, String> station(String id) throws Exception {
		// Both AppRun's static server field and its byId map are read by reflection. Map.get gives
		// null for an unknown code.
		Field s = AppRun.class.getDeclaredField("server");
		s.setAccessible(true);
		Field byId = BackendServer.class.getDeclaredField("byId");
		byId.setAccessible(true);
		return ((Map<String, Map<String, String>>) byId.get(s.get(null))).get(id);
	}
}
