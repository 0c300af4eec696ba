/*
 * Logs in through LoginActivity, writes reports in UploadMain with and without a photo, and reads
 * them back from MixShowActivity and the PeopleBaoLiao timeline. started() builds each activity
 * that another one started, taking the next started intent and checking its target class. A photo
 * is supplied by registering JPEG bytes for a content URI and returning that URI as the picker's
 * result. One report is written straight to the back end to cover a picture name that cannot be
 * placed.
 */
package com.minerio.photo;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.account.LoginActivity;
import com.minerio.fragment.baoliao.PeopleBaoLiao;
import com.minerio.main.MainActivity;
import com.minerio.mybaoliao.MixShowActivity;
import com.minerio.mybaoliao.Mixinfo;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import net.datafans.android.timeline.item.TextImageLineItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Drivers' reports: written in UploadMain, listed in 我的报料 (MixShowActivity) and the timeline (PeopleBaoLiao). */
@RunWith(RobolectricTestRunner.class)
public class UploadMainTest {

	/**
	 * Opening 我的 while logged out starts LoginActivity. The method returns once re_money_bag shows
	 * the logged-in page.
	 */
	private MainActivity login() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.ll_find).performClick();
		LoginActivity login = started(main, LoginActivity.class);
		((EditText) login.findViewById(R.id.et_user)).setText("13800000000");
		((EditText) login.findViewById(R.id.et_pwd)).setText("123456");
		login.findViewById(R.id.btn_login).performClick();
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.re_money_bag) != null));
		return main;
	}

	/**
	 * getNextStartedActivity consumes the intent, so successive calls check successive starts in
	 * order.
	 */
	private <T extends Activity> T started(Activity from, Class<T> type) {
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/**
	 * Fills both fields, taps send and waits until the latest toast equals the given text.
	 */
	private void send(UploadMain up, String title, String content, String toast) throws Exception {
		((EditText) up.findViewById(R.id.et_title)).setText(title);
		((EditText) up.findViewById(R.id.et_content)).setText(content);
		up.findViewById(R.id.btn_send).performClick();
		assertTrue(AppRun.idleUntil(() -> toast.equals(ShadowToast.getTextOfLatestToast())));
	}

	/** My reports as MixShowActivity lists them (row 0 is the header image). */
	private Mixinfo myLatestReport(MainActivity main) throws Exception {
		main.findViewById(R.id.ll_find).performClick();
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.re_money_bag) != null));
		main.findViewById(R.id.re_money_bag).performClick();
		ListView list = started(main, MixShowActivity.class).findViewById(R.id.mixlist);
		assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null));
		// Position 1 is the newest report, under the header row.
		return (Mixinfo) list.getAdapter().getItem(1);
	}

	@Test
	public void reportWithPhotoListedInMyReportsAndTheTimeline() throws Exception {
		MainActivity main = login();
		main.findViewById(R.id.ll_chat).performClick();
		AppRun.idleUntil(() -> main.findViewById(R.id.kj_baoliaoguide) != null);
		main.findViewById(R.id.kj_baoliaoguide).performClick();
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.btn_baoliao) != null));
		main.findViewById(R.id.btn_baoliao).performClick();
		UploadMain up = started(main, UploadMain.class);

		up.findViewById(R.id.btn_addphoto).performClick();
		// The intent sent for a result is answered with a URI whose data is a 200×120 JPEG at
		// quality 90.
		Intent pick = shadowOf(up).getNextStartedActivityForResult().intent;
		Uri photo = Uri.parse("content://media/external/images/media/7");
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		Bitmap.createBitmap(200, 120, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		shadowOf(up.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(jpeg.toByteArray()));
		shadowOf(up).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
		// One thumbnail in ll_photos shows that the photo was read.
		assertEquals(1, ((ViewGroup) up.findViewById(R.id.ll_photos)).getChildCount());
		send(up, "路面有落石", "京港澳K300附近右侧车道有落石", "报料成功");
		// A successful send finishes UploadMain.
		assertTrue(up.isFinishing());

		Mixinfo mine = myLatestReport(main);
		assertEquals("京港澳K300附近右侧车道有落石", mine.content);
		assertEquals(1, mine.data.size());
		// The stored picture URL must answer HTTP 200.
		assertEquals(200, ((HttpURLConnection) new URL(mine.data.get(0).url).openConnection()).getResponseCode());

		// The timeline's first thumbnail must be the same URL as the one in my reports.
		assertEquals(mine.data.get(0).url, newestInTimeline(main, "路面有落石").thumbImages.get(0));
	}

	/** The newest item of the timeline (PeopleBaoLiao), once it has this title. */
	private TextImageLineItem newestInTimeline(MainActivity main, String title) throws Exception {
		main.findViewById(R.id.ll_chat).performClick();
		AppRun.idleUntil(() -> main.findViewById(R.id.kj_baoliao) != null);
		main.findViewById(R.id.kj_baoliao).performClick();
		PeopleBaoLiao timeline = started(main, PeopleBaoLiao.class);
		// The timeline ListView is the second child of the activity's root layout.
		ListView rows = (ListView) ((ViewGroup) ((ViewGroup) timeline.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
		// Requiring more than two rows and this title at position 1 makes the wait end only on
		// this report, not on an older one.
		assertTrue(AppRun.idleUntil(() -> rows.getAdapter().getCount() > 2
				&& title.equals(((TextImageLineItem) rows.getAdapter().getItem(1)).title)));
		return (TextImageLineItem) rows.getAdapter().getItem(1);
	}

	/** 发送 while nobody is logged in opens the login page, as 我的 does, and sends nothing. */
	@Test
	public void loggedOutSendOpensLogin() throws Exception {
		// Only the back end is set up; UploadMain is built directly, without MainActivity.
		AppRun.backend();
		UploadMain up = Robolectric.buildActivity(UploadMain.class).setup().get();
		((EditText) up.findViewById(R.id.et_title)).setText("路面有落石");
		((EditText) up.findViewById(R.id.et_content)).setText("京港澳K300附近右侧车道有落石");
		up.findViewById(R.id.btn_send).performClick();
		started(up, LoginActivity.class);
		// The send button is still enabled after the redirect to login.
		assertTrue(up.findViewById(R.id.btn_send).isEnabled());
	}

	@Test
	public void emptyFormRefusedAndTextOnlyReportListed() throws Exception {
		MainActivity main = login();
		// re_shoucang on the logged-in 我的 page also starts UploadMain.
		main.findViewById(R.id.re_shoucang).performClick();
		UploadMain up = started(main, UploadMain.class);
		// An empty title is refused with a toast, and the page stays open.
		send(up, "", "只有内容", "输入框都不能为空");
		assertFalse(up.isFinishing());
		send(up, "服务区车位已满", "正定服务区车位已满，请到下一服务区", "报料成功");
		Mixinfo mine = myLatestReport(main);
		assertEquals("正定服务区车位已满，请到下一服务区", mine.content);
		// A text-only report has no picture entries.
		assertTrue(mine.data.isEmpty());

		// a picture name too short for its date folders is passed over; the report and its other picture list
		AppRun.call("writeObjectOut", "80A07", "<usercode>13800000000</usercode>", "<username>用户(138****0000)</username>",
				"<x>114.4920</x>", "<y>38.0110</y>", "<title>短名图片</title>", "<content>图片名很短</content>",
				"<files>a.jpg;20240301093015001.jpg</files>");
		// Of the two names in files, only the second is kept, so data.size() is 1. That URL is
		// also the timeline's first thumbnail.
		mine = myLatestReport(main);
		assertEquals("图片名很短", mine.content);
		assertEquals(1, mine.data.size());
		assertEquals(mine.data.get(0).url, newestInTimeline(main, "短名图片").thumbImages.get(0));
	}
}
