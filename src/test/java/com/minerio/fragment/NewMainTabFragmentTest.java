/*
 * Exercises the home tab of the started main activity under Robolectric. Most tests first fetch
 * the expected data from the back end with AppRun.call and XmlTool's parsers. They then wait with
 * AppRun.idleUntil until NewMainTabFragment's static views show that data, so expectations follow
 * the server's data rather than fixed copies. The helpers at the end type a city into the weather
 * dialog, switch tabs so the home tab shows again, and write the speaking setting file. They also
 * read TTSController's mTts by reflection to see what was spoken, and find a view under
 * maintab_jiu or else anywhere in the activity.
 */
package com.minerio.fragment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.speech.tts.TextToSpeech;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.TTSController;
import com.minerio.entity.HuangDengPianPo;
import com.minerio.entity.MarkPo;
import com.minerio.entity.PaoMaDengPo;
import com.minerio.fragment.baoliao.BaoliaoGuide;
import com.minerio.fragment.baoliao.PeopleBaoLiao;
import com.minerio.fragment.fuwuqu.fuwuqu_near;
import com.minerio.fragment.gaosu.Gaosu_all;
import com.minerio.fragment.gaosu.Gaosu_collect;
import com.minerio.fragment.gaosu.Gaosu_near;
import com.minerio.fragment.shoufeizhan.shoufenzhan_near;
import com.minerio.main.MainActivity;
import com.minerio.pub.XmlTool;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** The home tab of the started app: its rows, the marquee, the shortcuts, the slides and the voice announcements. */
@RunWith(RobolectricTestRunner.class)
public class NewMainTabFragmentTest {

	@Test
	public void homeTabShowsDateCityAndWeather() throws Exception {
		AppRun.startMain();
		// the date row shows the day's line (in Hebei the day's plate restriction of the city)
		String day = XmlTool.praseXianXingListDoc(AppRun.call("queryObjectOut", "01A06", "<city>石家庄</city>")).get(0).current;
		// The wait also needs non-empty weather text, so the checks that follow run only once both
		// date and weather have loaded.
		assertTrue(AppRun.idleUntil(() -> NewMainTabFragment.tempature.getText().length() > 0
				&& day.equals(NewMainTabFragment.date.getText().toString())));
		assertEquals("石家庄市", NewMainTabFragment.city.getText().toString().trim());
		// the stand-in's weather of 石家庄: 晴 18 degrees, with the sunny icon
		assertEquals("18℃ 晴", NewMainTabFragment.tempature.getText().toString().trim());
		// getCreatedFromResId gives the resource the drawable was made from, so the icon is
		// checked by id.
		assertEquals(R.drawable.icon_qing, shadowOf(NewMainTabFragment.tianqi.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void aTypedCityIsShownWithItsWeatherAndRestriction() throws Exception {
		MainActivity main = AppRun.startMain().get();
		// The expected line for 保定 is read with the same query the date row is later compared
		// against.
		String day = XmlTool.praseXianXingListDoc(AppRun.call("queryObjectOut", "01A06", "<city>保定</city>")).get(0).current;
		typeCity(main, "保定");
		// the stand-in's 保定: 多云 16 degrees, and its restriction on the date row
		assertTrue(AppRun.idleUntil(() -> "16℃ 多云".equals(NewMainTabFragment.tempature.getText().toString().trim())
				&& day.equals(NewMainTabFragment.date.getText().toString())));
		assertEquals("保定", NewMainTabFragment.city.getText().toString().trim());
		// a digit is refused: the dialog falls back to 石家庄
		typeCity(main, "廊坊1");
		// Waiting for the 石家庄 weather shows the fallback query has finished before the toast and
		// city are read.
		assertTrue(AppRun.idleUntil(() -> "18℃ 晴".equals(NewMainTabFragment.tempature.getText().toString().trim())));
		assertEquals("输入有数字，更新失败", ShadowToast.getTextOfLatestToast());
		assertEquals("石家庄", NewMainTabFragment.city.getText().toString().trim());
	}

	@Test
	public void marqueeShowsItsLinesThenTheAnnouncements() throws Exception {
		AppRun.startMain();
		ArrayList<PaoMaDengPo> notices = XmlTool.prasePaomadengListDoc(AppRun.call("queryObjectOut", "A0A02"));
		// More than one notice is required, so the loop below proves the marquee joins several of
		// them.
		assertTrue(notices.size() > 1);
		// The last notice's text appearing marks the marquee as filled to the end of the list.
		assertTrue(AppRun.idleUntil(() -> NewMainTabFragment.list_paomadeng.size() > 0
				&& NewMainTabFragment.paomadeng.getText().toString().contains(notices.get(notices.size() - 1).getCentent())));
		String text = NewMainTabFragment.paomadeng.getText().toString();
		// The text must begin with the tab's own first line, so the notices come after it.
		assertTrue(text.startsWith(NewMainTabFragment.list_paomadeng.get(0)));
		for (PaoMaDengPo n : notices) {
			assertTrue(text.contains(n.getCentent()));
		}
	}

	@Test
	public void eachShortcutOpensItsPage() throws Exception {
		MainActivity main = AppRun.startMain().get();
		View home = main.findViewById(R.id.maintab_jiu);
		// ids and pages are parallel arrays: each image and its label open the same page, e.g.
		// imageView5 and textView10 both lead to Gaosu_near.
		int[] ids = {R.id.imageView5, R.id.textView10, R.id.imageView6, R.id.textView11, R.id.imageView7, R.id.textView12,
				R.id.kj_huandengpian, R.id.kj_shoufeizhan, R.id.kj_fuwuqu, R.id.kj_baoliaoguide};
		Class<?>[] pages = {Gaosu_near.class, Gaosu_near.class, Gaosu_all.class, Gaosu_all.class, Gaosu_collect.class,
				Gaosu_collect.class, Huandengpian.class, shoufenzhan_near.class, fuwuqu_near.class, BaoliaoGuide.class};
		for (int i = 0; i < ids.length; i++) {
			assertTrue(find(main, home, ids[i]).performClick());
			// Commits the pending replacement now, so the lookup in homepage sees the new
			// fragment.
			main.getSupportFragmentManager().executePendingTransactions();
			assertEquals(pages[i], main.getSupportFragmentManager().findFragmentById(R.id.homepage).getClass());
		}
		// kj_baoliao starts an activity instead of swapping a fragment, so it is checked outside
		// the loop.
		find(main, home, R.id.kj_baoliao).performClick();
		assertEquals(PeopleBaoLiao.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aSlideOpensItsOutlink() throws Exception {
		MainActivity main = AppRun.startMain().get();
		ArrayList<HuangDengPianPo> slides = XmlTool.praseHuanDengPianListDoc(AppRun.call("queryObjectOut", "A0A01", "<classid>1</classid>"));
		// the main screen caches the stand-in's slides in "huandengpian"
		assertTrue(AppRun.idleUntil(() -> main.getSharedPreferences("huandengpian", 0).getString("Status_0", "").startsWith(slides.get(0).getThumb())));
		find(main, main.findViewById(R.id.maintab_jiu), R.id.kj_huandengpian).performClick();
		main.getSupportFragmentManager().executePendingTransactions();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager_huandengpian);
		// The pager has children only after its adapter has made its pages, so the click on child
		// 0 has a target.
		assertTrue(AppRun.idleUntil(() -> pager.getChildCount() > 0));
		assertEquals(slides.size(), pager.getAdapter().getCount());
		pager.getChildAt(0).performClick();
		Intent open = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, open.getAction());
		assertEquals(slides.get(0).getOutlink(), open.getDataString());
	}

	@Test
	public void voiceAnnouncementSpeaksTheItemAhead() throws Exception {
		MainActivity main = AppRun.startMain().get();
		// Longitude is sent as y and latitude as x.
		String[] here = {"<y>" + main.longitude + "</y>", "<x>" + main.latitude + "</x>", "<mask>1</mask>"};
		// the stand-in heads from the last position it was asked about: ask from here twice
		AppRun.call("queryObjectOut", "01A01", here);
		MarkPo ahead = XmlTool.prasMarkListDoc(AppRun.call("queryObjectOut", "01A01", here)).get(0);
		// Built as 前方 + distance + 米有 + title; a distance of 500 and title T give 前方500米有T.
		String said = "前方" + ahead.getDistance() + "米有" + ahead.getTitle();
		// mTts can be null before the engine is made, so the earlier count defaults to 0 and
		// clearing is skipped.
		int before = tts() == null ? 0 : shadowOf(tts()).getSpokenTextList().size();
		if (tts() != null) {
			shadowOf(tts()).clearLastSpokenText();
		}
		// turned on in the settings (profile tab), the home tab announces when it is shown again:
		// shown twice, still once in the first 10 s
		setSpeaking("true");
		showHomeAgain(main);
		showHomeAgain(main);
		assertTrue(AppRun.idleUntil(() -> said.equals(spoken())));
		// Five more seconds of idling leave room for a repeated announcement, so the count check
		// would catch it.
		long end = System.currentTimeMillis() + 5000;
		AppRun.idleUntil(() -> System.currentTimeMillis() > end);
		// Exactly one more spoken text than before shows that two showings gave a single
		// announcement.
		assertEquals(before + 1, shadowOf(tts()).getSpokenTextList().size());
		setSpeaking("false");
		showHomeAgain(main);
		// Clearing after the last showing means any text found next was spoken with the setting
		// off, so idleUntil must report false.
		shadowOf(tts()).clearLastSpokenText();
		assertFalse(AppRun.idleUntil(() -> spoken() != null));
	}

	@Test
	public void offlineShortcutsShowTheNetworkToastAndStay() throws Exception {
		MainActivity main = AppRun.startMain().get();
		ConnectivityManager cm = (ConnectivityManager) main.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// Each network the manager lists is replaced by a disconnected one, so whichever type the
		// app checks reads as offline.
		for (NetworkInfo n : cm.getAllNetworkInfo()) {
			shadowOf(cm).setNetworkInfo(n.getType(), ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, n.getType(), 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
		Fragment before = main.getSupportFragmentManager().findFragmentById(R.id.homepage);
		for (int id : new int[] {R.id.imageView5, R.id.textView11, R.id.kj_shoufeizhan, R.id.kj_baoliao}) {
			// Resetting before each click ties the asserted toast to the click just made.
			ShadowToast.reset();
			find(main, main.findViewById(R.id.maintab_jiu), id).performClick();
			AppRun.idleUntil(() -> true);
			assertEquals("查询失败，请检查网络", ShadowToast.getTextOfLatestToast());
		}
		// The same fragment instance in homepage and no started activity show that none of the
		// clicks navigated.
		assertSame(before, main.getSupportFragmentManager().findFragmentById(R.id.homepage));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	private static void setSpeaking(String on) throws Exception {
		// Overwrites sgsinfo1.properties in the app's files directory with the single showSpeaking
		// entry.
		FileOutputStream out = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), "sgsinfo1.properties"));
		out.write(("showSpeaking=" + on).getBytes());
		out.close();
	}

	private static void showHomeAgain(MainActivity main) throws Exception {
		ViewPager tabs = (ViewPager) main.findViewById(R.id.id_viewpager);
		// Moving to page 3 and back to page 0 without animation makes the home tab show again.
		tabs.setCurrentItem(3, false);
		AppRun.idleUntil(() -> true);
		tabs.setCurrentItem(0, false);
		AppRun.idleUntil(() -> true);
	}

	private static void typeCity(MainActivity main, String name) {
		find(main, main.findViewById(R.id.maintab_jiu), R.id.weather1).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((EditText) shadowOf(dialog).getView()).setText(name);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	private static TextToSpeech tts() throws Exception {
		// mTts is private, so it is read by reflection from the instance getInstance returns for
		// the application.
		Field f = TTSController.class.getDeclaredField("mTts");
		f.setAccessible(true);
		return (TextToSpeech) f.get(TTSController.getInstance(RuntimeEnvironment.getApplication()));
	}

	private static String spoken() {
		try {
			// Reflection exceptions are rethrown unchecked, so this can be called inside
			// idleUntil's lambdas.
			return tts() == null ? null : shadowOf(tts()).getLastSpokenText();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	private static View find(MainActivity main, View home, int id) {
		// A view is looked for under the home view first, then in the whole activity for views
		// outside maintab_jiu.
		View v = home.findViewById(id);
		return v != null ? v : main.findViewById(id);
	}
}
