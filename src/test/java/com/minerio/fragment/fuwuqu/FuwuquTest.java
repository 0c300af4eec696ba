/*
 * Opens the nearby service area page from the kj_fuwuqu shortcut and reads the fuwuqu_near list in
 * the homepage container. The first test checks non-decreasing distances, the first two names, the
 * detail dialog, and that its navigation button starts NaviRouteActivity. The second sets
 * MainActivity.latitude to NaN and counts tasks submitted to WebServiceUtils' executor, expecting
 * exactly two queries and no adapter. top here reads the container without flushing transactions,
 * so callers wait with AppRun.idleUntil.
 */
package com.minerio.fragment.fuwuqu;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.main.MainActivity;
import com.minerio.pub.WebServiceUtils;
import com.minerio.route_activity.NaviRouteActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** 附近服务区：首页快捷入口打开，对着后台替身 */
@RunWith(RobolectricTestRunner.class)
public class FuwuquTest {

	@Test
	public void nearServiceAreasInDistanceOrderWithDetailsAndNavigation() throws Exception {
		Field navi = AMapNavi.class.getDeclaredField("instance"); // 导航引擎一个进程一个：不留前面测试里地图页的监听
		navi.setAccessible(true);
		navi.set(null, null);
		MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.kj_fuwuqu).performClick();
		// Waits for both the page and its list's adapter, since the list can still be empty right
		// after the fragment appears.
		AppRun.idleUntil(() -> top(main) instanceof fuwuqu_near && list(main).getAdapter() != null);
		ListView lv = list(main);
		assertEquals(8, lv.getAdapter().getCount() - 2); // 替身的全部服务区，列表头尾各一
		int km = 0;
		// Positions 1 to 8 are the items; each distance, e.g. "12km" parsed as 12, must be no less
		// than the one before.
		for (int i = 1; i <= 8; i++) {
			int d = Integer.parseInt(text(lv, i, R.id.gogogo).replace("km", ""));
			assertTrue(d >= km);
			km = d;
		}
		assertEquals("石家庄南服务区", text(lv, 1, R.id.infotitle));
		assertEquals("石家庄西服务区", text(lv, 2, R.id.infotitle));
		assertEquals("石家庄南服务区", ((TextView) new fuwuqu_PageListViewAdapter(fuwuqu_near.linkedList).getView(0, null, lv).findViewById(R.id.infotitle)).getText().toString()); // 只给集合：用主界面画行

		// The dialog shown before the click, so the wait can tell the new dialog apart from it.
		Dialog before = ShadowDialog.getLatestDialog();
		// Position 1 is the first item row, 石家庄南服务区.
		lv.performItemClick(null, 1, 1);
		AppRun.idleUntil(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof SweetAlertDialog);
		Dialog d = ShadowDialog.getLatestDialog();
		assertEquals("石家庄绕城高速    石家庄南服务区", ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.title_text)).getText().toString());
		// The content is label and value lines, each ending in a newline, including the last.
		assertEquals("名称\n石家庄南服务区\n所属路线\nS11 石家庄绕城高速\n", ((TextView) d.findViewById(cn.pedant.SweetAlert.R.id.content_text)).getText().toString());
		d.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick(); // 导航
		// getNextStartedActivity returns the started intent and removes it from the shadow's
		// queue; peek only waits for it.
		AppRun.idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
		assertEquals(NaviRouteActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void anEmptyAnswerIsAskedOnlyOnceMore() throws Exception {
		MainActivity main = AppRun.startMain().get();
		Field pool = WebServiceUtils.class.getDeclaredField("executorService"); // 每个请求一件任务
		pool.setAccessible(true);
		// executorService is static, hence get(null); getTaskCount counts every task ever
		// scheduled, so the difference across a click counts the requests it made.
		ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(null);
		double x = main.latitude;
		main.latitude = Double.NaN; // 替身拒绝没有坐标的查询，答复为空
		idle(); // 启动时的请求都已答复
		// Baseline after startup, so only requests from the shortcut are counted.
		long before = requests.getTaskCount();
		main.findViewById(R.id.kj_fuwuqu).performClick();
		// Waits for at least two new tasks, then idles again so a third request would have been
		// scheduled before the exact count is checked.
		AppRun.idleUntil(() -> requests.getTaskCount() - before >= 2);
		idle();
		main.latitude = x;
		assertEquals(2, requests.getTaskCount() - before);
		// An empty answer leaves the list without an adapter.
		assertNull(list(main).getAdapter());
	}

	/**
	 * About one second in all: 20 rounds, each advancing the main looper by 50 ms and sleeping 50
	 * ms, so results posted from other threads are run by the next round.
	 */
	private static void idle() throws Exception {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
	}

	private static Fragment top(MainActivity main) {
		return main.getSupportFragmentManager().findFragmentById(R.id.homepage);
	}

	private static ListView list(MainActivity main) {
		return (ListView) top(main).getView().findViewById(R.id.waterdrop_listview);
	}

	private static String text(ListView lv, int position, int id) {
		return ((TextView) lv.getAdapter().getView(position, null, lv).findViewById(id)).getText().toString();
	}
}
