/*
 * Drives the food pages end to end inside MainActivity. From the map tab the test finds the 涿州服务区
 * marker, opens its details dialog and follows button2 into GaoSuMeiShi, then the area page, its
 * two sub-pages and the weekly menu. After each click, top() runs pending fragment transactions
 * until none remain and returns what R.id.homepage holds, so each assertion sees the page that
 * click brought up. Menu content is compared with a fresh 03A03 reply parsed by XmlTool, and the
 * last part points PubDefine.WEB_URL at an unreachable port.
 */
package com.minerio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.Marker;
import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.entity.CaiDanPo;
import com.minerio.main.MainActivity;
import com.minerio.pub.PubDefine;
import com.minerio.pub.XmlTool;

import java.util.ArrayList;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GaoSuMeiShiTest {

	/**
	 * Set by the test before top() is used, since top() reads its fragment manager.
	 */
	MainActivity main;

	/**
	 * 高速美食 from the map's 涿州服务区 details: the food page, the area's page with 公众号 and 淘宝, and
	 * the week's menu, today first, whose day shows the stand-in's text and pictures (03A03).
	 */
	@Test
	public void foodPagesFromServiceAreaDetails() throws Exception {
		main = AppRun.startMain().get();
		main.findViewById(R.id.ll_contact).performClick();
		AppRun.idleUntil(() -> main.findViewById(R.id.map) != null);
		main.findViewById(R.id.no2tab).findViewById(2).performClick();
		final AMap map = ((MapView) main.findViewById(R.id.map)).getMap();
		Marker area = marker(map);
		map.tapMarker(area);
		main.findViewById(R.id.markdetails).performClick();
		// The dialog may not be up straight after the click, so the wait requires both the dialog
		// and its inflated button2.
		AppRun.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.button2) != null);
		AlertDialog details = ShadowAlertDialog.getLatestAlertDialog();
		details.findViewById(R.id.button2).performClick();
		Fragment food = top();
		assertEquals(GaoSuMeiShi.class, food.getClass());

		food.getView().findViewById(R.id.txt_zhuozhou).performClick();
		Fragment zhuozhou = top();
		assertEquals(GaoSuMeiShi_ZhuoZhou.class, zhuozhou.getClass());
		// entries and pages are parallel arrays: the i-th entry must open the i-th page class.
		// That page's imageButton is clicked so zhuozhou is back on top before the next entry.
		int[] entries = { R.id.txt_jianyiyuyijian, R.id.txt_jianchabanben };
		Class<?>[] pages = { GaoSuMeiShi_ZhuoZhou_gongzhonghao.class, GaoSuMeiShi_ZhuoZhou_taobao.class };
		for (int i = 0; i < entries.length; i++) {
			zhuozhou.getView().findViewById(entries[i]).performClick();
			Fragment page = top();
			assertEquals(pages[i], page.getClass());
			page.getView().findViewById(R.id.imageButton).performClick();
		}

		zhuozhou.getView().findViewById(R.id.txt_caidan).performClick();
		Fragment week = top();
		assertEquals(GaoSuMeiShi_ZhuoZhou_caidan.class, week.getClass());
		// names starts at Sunday to match DAY_OF_WEEK minus 1, which runs from 0 for Sunday to 6
		// for Saturday. On a Wednesday, for example, today is 3, so txt_xingqiri, the last view,
		// shows names[2], 星期二.
		String[] names = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };
		int today = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
		assertEquals(names[today], text(week, R.id.txt_xingqiyi));
		assertEquals(names[(today + 1) % 7], text(week, R.id.txt_xingqier));
		assertEquals(names[(today + 6) % 7], text(week, R.id.txt_xingqiri));
		// caidanList is static, so the test can wait on it directly; seven entries means the whole
		// week has arrived.
		AppRun.idleUntil(() -> GaoSuMeiShi_ZhuoZhou_caidan.caidanList.size() == 7);

		week.getView().findViewById(R.id.txt_xingqier).performClick();
		final Fragment day = top();
		assertEquals(GaoSuMeiShi_ZhuoZhou_caidan_content.class, day.getClass());
		// The query is repeated so that the screen is checked against the reply itself rather than
		// against fixed text.
		ArrayList<CaiDanPo> sent = XmlTool.praseCaidanListDoc(AppRun.call("queryObjectOut", "03A03", "<areano>G4W0010130681</areano>"));
		// today is already 0 to 6, so % 7 leaves it unchanged; the test expects reply entry today
		// to be the menu for tomorrow, the day shown second.
		CaiDanPo tomorrow = sent.get(today % 7);
		assertEquals(names[(today + 1) % 7], text(day, R.id.topTv_meishi));
		assertEquals(tomorrow.getContext(), text(day, R.id.textView20));
		// pic is a ';'-separated list, so at least two names means both cd1 and cd2 should get a
		// picture. Pictures can arrive after the page opens, hence the wait on cd2.
		assertTrue(tomorrow.getPic().split(";").length >= 2);
		assertTrue(AppRun.idleUntil(() -> ((ImageView) day.getView().findViewById(R.id.cd2)).getDrawable() != null));
		assertNotNull(((ImageView) day.getView().findViewById(R.id.cd1)).getDrawable());

		// 星期五 (four pictures) closed and 星期六 (two) opened at once: each page's pictures go into its own views
		day.getView().findViewById(R.id.imageButton).performClick();
		// The seven menu views in screen order, with today first, so days[k] is the day k days
		// after today.
		int[] days = { R.id.txt_xingqiyi, R.id.txt_xingqier, R.id.txt_xingqisan, R.id.txt_xingqisi, R.id.txt_xingqiwu, R.id.txt_xingqiliu, R.id.txt_xingqiri };
		// Friday is index 5, and 12 is 5 + 7, which keeps the offset non-negative. On a Tuesday,
		// for example, today is 2, (12 - 2) % 7 is 3, and days[3] is Friday.
		week.getView().findViewById(days[(12 - today) % 7]).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		// Only the view is kept, because this fragment leaves R.id.homepage once its back button
		// is clicked, yet the wait below still reads its cd4.
		final View friday = main.getSupportFragmentManager().findFragmentById(R.id.homepage).getView();
		assertEquals("星期五", ((TextView) friday.findViewById(R.id.topTv_meishi)).getText().toString());
		friday.findViewById(R.id.imageButton).performClick();
		// 13 is Saturday's index 6 plus 7.
		week.getView().findViewById(days[(13 - today) % 7]).performClick();
		final Fragment saturday = top();
		assertEquals("星期六", text(saturday, R.id.topTv_meishi));
		assertTrue(AppRun.idleUntil(() -> ((ImageView) friday.findViewById(R.id.cd4)).getDrawable() != null
				&& ((ImageView) saturday.getView().findViewById(R.id.cd2)).getDrawable() != null));
		// Saturday has two pictures, so a drawable in cd3 would mean another page's picture was
		// drawn here.
		assertNull(((ImageView) saturday.getView().findViewById(R.id.cd3)).getDrawable());

		// the week left by Back before its menu answers, the back end down: the failure is still told
		saturday.getView().findViewById(R.id.imageButton).performClick();
		// Nothing listens on port 1 of the loopback address, so the menu request opened next
		// cannot connect.
		PubDefine.WEB_URL = "http://127.0.0.1:1";
		zhuozhou.getView().findViewById(R.id.txt_caidan).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		AppRun.backend();
		// A down and an up event make one Back press. It leaves the menu page while its request is
		// still outstanding.
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(AppRun.idleUntil(() -> "无法获取菜单，请检查网络".equals(ShadowToast.getTextOfLatestToast())));
	}

	private static Marker marker(final AMap map) throws Exception {
		// A one-element array lets the lambda store the marker, since the locals it captures must
		// be effectively final.
		final Marker[] area = new Marker[1];
		// Keeps the last marker titled 涿州服务区 and repeats until the map has placed one.
		AppRun.idleUntil(() -> {
			for (Marker m : map.getMapScreenMarkers()) {
				if ("涿州服务区".equals(m.getTitle())) {
					area[0] = m;
				}
			}
			return area[0] != null;
		});
		return area[0];
	}

	private Fragment top() throws Exception {
		// executePendingTransactions returns true when it ran something, so idling until it
		// returns false settles every transaction queued by those it ran.
		AppRun.idleUntil(() -> !main.getSupportFragmentManager().executePendingTransactions());
		return main.getSupportFragmentManager().findFragmentById(R.id.homepage);
	}

	private static String text(Fragment f, int id) {
		return ((TextView) f.getView().findViewById(id)).getText().toString();
	}
}
