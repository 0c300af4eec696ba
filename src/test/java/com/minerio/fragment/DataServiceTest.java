/*
 * Checks that a saved toll station whose state changes on the back end leads DataService to post a
 * notification. First the station is saved as open in the shoufeizhan_save preferences. Then its
 * server record is flipped to closed through reflection, and notifications are switched on from
 * the title-bar menu. DataService is created by hand from the intent the app started, and the test
 * expects notification 103, the rewritten preference value and, after a second toggle, a stop of
 * that service. The server record is put back in finally, so later tests in the same JVM see the
 * station open.
 */
package com.minerio.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.main.MainActivity;

import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;

/** 通知推送：收藏的收费站在后台替身上开关变化时发通知 */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest {

	@Test
	public void savedStationClosingOnTheStandInBringsANotification() throws Exception {
		MainActivity main = AppRun.startMain().get();
		// 在全部收费站页收藏时是开启的
		main.getSharedPreferences("shoufeizhan_save", Context.MODE_PRIVATE).edit().putString("1301G5001", "京昆高速石家庄西收费站;1").commit();
		Map<String, String> station = station("1301G5001");
		// Setting sta to 0 on the server's record is how the back end is made to report the
		// station as closed.
		station.put("sta", "0");
		try {
			menuNotify(main);
			assertEquals("收藏收费站通知推送已开启", ShadowToast.getTextOfLatestToast());
			// Robolectric only records a started service, so the service is built from that intent
			// and driven through onCreate and onStartCommand here.
			Intent started = shadowOf(main.getApplication()).getNextStartedService();
			ServiceController<DataService> service = Robolectric.buildService(DataService.class, started).create().startCommand(0, 1);
			ShadowNotificationManager nm = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE));
			AppRun.idleUntil(() -> nm.size() > 0);
			Notification n = nm.getNotification(103);
			assertEquals("收费站信息更新", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
			assertEquals("\n石家庄西收费站已关闭;", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
			assertEquals("京昆高速石家庄西收费站;0", main.getSharedPreferences("shoufeizhan_save", Context.MODE_PRIVATE).getString("1301G5001", ""));

			menuNotify(main);
			assertEquals("收藏收费站通知推送已关闭", ShadowToast.getTextOfLatestToast());
			// The second toggle must stop the same service class, read from Robolectric's record
			// of stopped services.
			assertEquals(DataService.class.getName(), shadowOf(main.getApplication()).getNextStoppedService().getComponent().getClassName());
			service.destroy();
		} finally {
			// Restoring sta in finally keeps the record open even when an assertion above fails.
			station.put("sta", "1");
		}
	}

	/** 标题栏菜单的“通知推送” */
	private static void menuNotify(MainActivity main) {
		main.findViewById(R.id.imageView9).performClick();
		((ViewGroup) shadowOf(main.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(2).performClick();
	}

	/** 替身数据里的一个收费站（替身没有改收费站状态的接口） */
	@SuppressWarnings("unchecked")
	private static Map<String, String> station(String id) throws Exception {
		// The server field is static on AppRun, hence get(null); byId is then read from that
		// server, and its entry for id is returned.
		Field s = AppRun.class.getDeclaredField("server");
		s.setAccessible(true);
		Field byId = BackendServer.class.getDeclaredField("byId");
		byId.setAccessible(true);
		return ((Map<String, Map<String, String>>) byId.get(s.get(null))).get(id);
	}
}
