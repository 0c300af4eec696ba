/*
 * Drives the account features end to end. Each test starts either the app or a single page under
 * Robolectric against the back end from AppRun, then clicks and types through the real views. It
 * waits on toasts and looper-driven conditions and checks both the screen and what the back end
 * stored, read back through the 80A01 query. login chains startMain, the profile tab and signIn,
 * and started builds whichever activity was launched last. Tests that change an account restore it
 * in a finally block with 80A04 or 80A02 writes, because the same back end serves every test in
 * the JVM.
 */
package com.minerio.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.account.update.GetAddressInfoActivity;
import com.minerio.entity.MarkPo;
import com.minerio.fragment.useless.MainTabFragment;
import com.minerio.main.MainActivity;
import com.taobao.openimui.demo.FragmentTabs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jdom.Element;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The profile tab and the account pages, in the started app against the back-end stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Both accounts use the password 123456. DEMO is an ordinary user; ADMIN is the account that
	 * sees the toll-station row.
	 */
	static final String DEMO = "13800000000", ADMIN = "13900000000";

	/** Starts the app, taps 我的 and logs in; the profile tab shows. */
	private MainActivity login(String user) throws Exception {
		MainActivity main = AppRun.startMain().get();
		// ll_find is the profile tab; without a login it launches LoginActivity instead of
		// switching tabs.
		main.findViewById(R.id.ll_find).performClick();
		signIn(started(main, LoginActivity.class), user, "123456");
		// text_lv only exists once the profile fragment's view has been built, so its presence
		// shows the tab is up.
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.text_lv) != null));
		return main;
	}

	private void signIn(LoginActivity login, String user, String pwd) throws Exception {
		type(login, user, R.id.et_user, pwd, R.id.et_pwd);
		login.findViewById(R.id.btn_login).performClick();
		// A successful login finishes the activity. idleUntil gives up after about 15 s, and then
		// this assert fails.
		assertTrue(AppRun.idleUntil(login::isFinishing));
		toast("登录成功");
	}

	/** Builds the activity that the given one started last, as Android would. */
	private <T extends Activity> T started(Activity from, Class<T> type) {
		// Consumes the next started intent from the shadow, so a second call for the same launch
		// gets null and throws NullPointerException. A different page fails the class check with
		// both names shown.
		Intent next = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(type, next).setup().get();
	}

	/** Types text, id, text, id... into the page's fields. */
	private static void type(Activity page, Object... textAndId) {
		// Arguments come in pairs of text and view id. An odd count throws
		// ArrayIndexOutOfBoundsException on the last text, and a view that is not an EditText
		// throws ClassCastException.
		for (int i = 0; i < textAndId.length; i += 2) {
			((EditText) page.findViewById((Integer) textAndId[i + 1])).setText((String) textAndId[i]);
		}
	}

	private static String text(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	private static Element user(String user) throws Exception {
		// Returns the first item under body. jdom's getChild yields null when body or item is
		// absent, so a caller's getChildText would then throw NullPointerException.
		return AppRun.call("queryObjectOut", "80A01", "<user>" + user + "</user>", "<pwd>123456</pwd>").getRootElement().getChild("body").getChild("item");
	}

	private static void toast(String expected) throws Exception {
		// Resetting after the match keeps a later call from matching a toast shown earlier.
		assertTrue(AppRun.idleUntil(() -> expected.equals(ShadowToast.getTextOfLatestToast())));
		ShadowToast.reset();
	}

	private static void write(String jkid, String... tags) throws Exception {
		// The decoded answer is discarded, so a refused write does not fail the test.
		AppRun.call("writeObjectOut", jkid, tags);
	}

	@Test
	public void signInOnceADay() throws Exception {
		MainActivity main = login(DEMO);
		// The toll-station row stays hidden for the ordinary account.
		assertEquals(View.GONE, main.findViewById(R.id.re_card_shoufeizhan).getVisibility());
		TextView exp = main.findViewById(R.id.text_lv);
		// 36 of 50 is the stored experience. A sign-in adds 5, so 41/50 is expected next.
		assertEquals("36/50", exp.getText().toString());
		View qiandao = main.findViewById(R.id.qiandao);
		// the profile's refresh on resume answers first, as it has long before a user taps
		for (int i = 0; i < 20; i++) {
			// Twenty passes of idle, 50 ms apart, give the background reply about a second without
			// advancing the looper clock.
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		qiandao.performClick();
		toast("已签到，经验值+5");
		assertTrue(AppRun.idleUntil(() -> exp.getText().toString().equals("41/50")));
		// After the sign-in, the button's background becomes signin1.
		assertEquals(R.drawable.signin1, shadowOf(qiandao.getBackground()).getCreatedFromResId());
		qiandao.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// The second tap on the same day shows no toast; the earlier one was cleared by toast().
		assertNull(ShadowToast.getTextOfLatestToast());
		// The back end also holds 41, so the second tap added nothing.
		assertEquals("41", user(DEMO).getChildText("exp"));
	}

	/** Picks a picture for the avatar and crops it, as the gallery and the crop page answer. */
	private static void pickAvatar(MainActivity main) {
		main.findViewById(R.id.iv_avatar).performClick();
		// Item 1 of the avatar dialog leads to a pick request, which the activity starts for a
		// result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
		// The pick is answered with a content URI, which makes the activity start a crop request
		// for that image.
		shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		// The crop answers with a 150 by 150 bitmap in the data extra.
		shadowOf(main).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", Bitmap.createBitmap(150, 150, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void avatarUploadedAndChatSignIn() throws Exception {
		// Mounted external storage lets the profile write head.jpg under its path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MainActivity main = login(DEMO);
		pickAvatar(main);
		toast("上传头像成功");
		// Polls for up to about 5 s (50 tries, 100 ms apart) until the stored img starts with
		// Avatar/, the user and a dash.
		for (int i = 0; i < 50 && !user(DEMO).getChildText("img").startsWith("Avatar/" + DEMO + "-"); i++) {
			Thread.sleep(100);
		}
		assertTrue(user(DEMO).getChildText("img").startsWith("Avatar/" + DEMO + "-"));
		// the profile built anew shows the saved head.jpg
		main.findViewById(R.id.ll_chat).performClick();
		main.findViewById(R.id.ll_find).performClick();
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.iv_avatar) != null));
		assertNotNull(((ImageView) main.findViewById(R.id.iv_avatar)).getDrawable());
		// head.jpg can't be opened for writing: the upload says it failed
		Field path = FragmentProfile.class.getDeclaredField("path");
		path.setAccessible(true);
		File head = new File(path.get(null) + "head.jpg");
		// The && skips mkdir when delete fails, so the directory only replaces an existing file.
		assertTrue(head.delete() && head.mkdir());
		pickAvatar(main);
		// Only the start of the failure toast is checked. String.valueOf turns a missing toast
		// into "null" instead of throwing.
		assertTrue(AppRun.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("上传失败")));
		// The directory is removed so that later avatar tests can write head.jpg again.
		assertTrue(head.delete());

		// The bag card signs the chat client in and opens FragmentTabs, whose first child text
		// names the signed-in account.
		main.findViewById(R.id.re_card_bag).performClick();
		toast("登录成功");
		ViewGroup tabs = started(main, FragmentTabs.class).findViewById(android.R.id.content);
		assertEquals("车友会：已登录 " + DEMO, ((TextView) tabs.getChildAt(0)).getText().toString());
	}

	@Test
	public void editSavedAndShownAfterReload() throws Exception {
		MainActivity main = login(DEMO);
		main.findViewById(R.id.re_xiangce).performClick();
		// The info page opens inside MainActivity's window, so its views are looked up there. The
		// wait ends once the nickname has loaded.
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.tv_name) != null && text(main.getWindow().getDecorView(), R.id.tv_name).equals("高速达人")));
		View page = main.getWindow().getDecorView();
		// The id shows the first six digits of 13800000000 and masks the other five with
		// asterisks.
		assertEquals("138000*****", text(page, R.id.tv_fxid));
		assertEquals("男", text(page, R.id.tv_sex));
		try {
			page.findViewById(R.id.re_name).performClick();
			// re_name opens an AlertDialog with an editText4 field; the positive button saves its
			// text.
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			((EditText) d.findViewById(R.id.editText4)).setText("跑高速的");
			d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			toast("资料更新成功");
			main.onBackPressed();
			// Back leaves the info page, so tv_name is gone from the window.
			assertNull(main.findViewById(R.id.tv_name));
			main.findViewById(R.id.re_xiangce).performClick();
			// Reopening reloads from the back end, and the saved nickname must appear.
			assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.tv_name) != null && text(page, R.id.tv_name).equals("跑高速的")));
		} finally {
			main.onBackPressed(); // the page unregisters its plate receiver, kept app-wide by LocalBroadcastManager
			// Puts DEMO's nickname back for later tests.
			write("80A04", "<user>" + DEMO + "</user>", "<pwd>123456</pwd>", "<nick>高速达人</nick>");
		}
	}

	@Test
	public void femaleWhileSexUnsetAndLaterEditsKeepEarlierOnes() throws Exception {
		// The back end must be running before the write that clears ADMIN's sex, which happens
		// before the app starts.
		AppRun.backend();
		write("80A04", "<user>" + ADMIN + "</user>", "<pwd>123456</pwd>", "<sex></sex>");
		MainActivity main = login(ADMIN);
		main.findViewById(R.id.re_xiangce).performClick();
		View page = main.getWindow().getDecorView();
		assertTrue(AppRun.idleUntil(() -> main.findViewById(R.id.tv_name) != null && text(page, R.id.tv_name).length() > 0));
		try {
			page.findViewById(R.id.re_sex).performClick();
			// The sex choice is a plain Dialog, reached through ShadowDialog; tv_content2 is the
			// option that shows 女.
			ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.tv_content2).performClick();
			toast("资料更新成功");
			assertEquals("女", text(page, R.id.tv_sex));

			page.findViewById(R.id.re_region).performClick();
			IntentForResult region = shadowOf(main).getNextStartedActivityForResult();
			// The region page is built from the intent that MainActivity started for a result.
			// Item 0 and then item 1 are tapped, and the page's result intent is handed back to
			// MainActivity.
			GetAddressInfoActivity address = Robolectric.buildActivity(GetAddressInfoActivity.class, region.intent).setup().get();
			ListView list = address.findViewById(R.id.lv_address);
			shadowOf(list).performItemClick(0);
			shadowOf(list).performItemClick(1);
			shadowOf(main).receiveResult(region.intent, Activity.RESULT_OK, shadowOf(address).getResultIntent());
			toast("资料更新成功");

			// a plate broadcast from outside the app is not taken; the app's own keyboard is
			main.sendBroadcast(new Intent(MyUserInfoActivity.INPUT_LICENSE_COMPLETE).putExtra(MyUserInfoActivity.INPUT_LICENSE_KEY, "冀A00000"));
			// A global sendBroadcast does not reach a receiver registered with
			// LocalBroadcastManager, so the plate keeps ADMIN's stored value.
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals("冀F66666", text(page, R.id.chepaihao1));
			page.findViewById(R.id.re_chepai).performClick();
			// The license keyboard is found by its tag. Each key is found by its label, and the
			// first match is tapped; seven keys make a full plate.
			View keys = page.findViewWithTag("LicenseKeyboard");
			for (String k : new String[] { "冀", "B", "1", "2", "3", "4", "5" }) {
				ArrayList<View> key = new ArrayList<>();
				keys.findViewsWithText(key, k, View.FIND_VIEWS_WITH_TEXT);
				key.get(0).performClick();
			}
			toast("资料更新成功");
			// After the seventh key the plate is saved and the input box hides.
			assertEquals(View.GONE, page.findViewById(R.id.ll_car_license_inputbox_content1).getVisibility());
			// Signature and nickname use the same dialog layout, so one loop edits both.
			for (int row : new int[] { R.id.re_sign, R.id.re_name }) {
				page.findViewById(row).performClick();
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				((EditText) d.findViewById(R.id.editText4)).setText(row == R.id.re_sign ? "一路平安" : "小李");
				d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
				toast("资料更新成功");
			}
			Element u = user(ADMIN);
			// Every earlier edit must survive the later ones. Sex 1 is what the 女 choice stored,
			// and the region is saved as a dot-joined path.
			assertEquals("1|中国.河北.唐山|冀B12345|一路平安|小李", u.getChildText("sex") + "|" + u.getChildText("address") + "|" + u.getChildText("carnumber")
					+ "|" + u.getChildText("qianm") + "|" + u.getChildText("nick"));
		} finally {
			main.onBackPressed();
			// Restores all of ADMIN's fields, including the sex that the opening write cleared.
			write("80A04", "<user>" + ADMIN + "</user>", "<pwd>123456</pwd>", "<sex>1</sex>", "<address>河北省保定市</address>", "<carnumber>冀F66666</carnumber>",
					"<qianm>收费站管理员</qianm>", "<nick>路政小李</nick>");
		}
	}

	@Test
	public void changePasswordThenLoginWithTheNewOne() throws Exception {
		MainActivity main = login(DEMO);
		main.findViewById(R.id.re_setting).performClick();
		// re_setting opens SettingActivity, and tv_changepwd there opens ChangePwd.
		SettingActivity setting = started(main, SettingActivity.class);
		setting.findViewById(R.id.tv_changepwd).performClick();
		ChangePwd change = started(setting, ChangePwd.class);
		try {
			// The fields are filled in order: old password, new password, confirmation.
			type(change, "123456", R.id.et_usertel, "gs2024", R.id.et_newpwd, "gs2024", R.id.et_newpwdconfirm);
			change.findViewById(R.id.btn_register).performClick();
			toast("更新密码成功");
			// On success ChangePwd finishes and starts LoginActivity, where the new password must
			// work.
			assertTrue(change.isFinishing());
			signIn(started(change, LoginActivity.class), DEMO, "gs2024");
		} finally {
			// Changes the password back through 80A02, authenticating with the new one.
			write("80A02", "<user>" + DEMO + "</user>", "<pwd>gs2024</pwd>", "<newpwd>123456</newpwd>");
		}
	}

	@Test
	public void settingSwitchesAndPasswordChecks() throws Exception {
		AppRun.backend();
		// Built directly, without the launcher path; only the back-end address is set up.
		SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
		CheckBox speaking = setting.findViewById(R.id.cb_speaking), auto = setting.findViewById(R.id.cb_autologin);
		// Both switches start off.
		assertFalse(speaking.isChecked() || auto.isChecked());
		speaking.performClick();
		auto.performClick();
		// The speaking switch is stored in MainTabFragment's properties under showSpeaking, and
		// auto-login in MainActivity's under aotulogin, each as the string true or false.
		assertEquals("true", MainTabFragment.getProObject(setting).getProperty("showSpeaking"));
		assertEquals("true", MainActivity.getProObject(setting).getProperty("aotulogin"));
		auto.performClick();
		assertEquals("false", MainActivity.getProObject(setting).getProperty("aotulogin"));

		// commit writes DEMO synchronously, so ChangePwd finds an account when it is built.
		setting.getSharedPreferences("userpo", Context.MODE_PRIVATE).edit().putString("user", DEMO).commit();
		ChangePwd change = Robolectric.buildActivity(ChangePwd.class).setup().get();
		// Each case lists old password, new password, confirmation and the expected toast: an
		// empty field, a mismatch, and a wrong old password that the back end refuses.
		String[][] cases = { { "", "a1", "a1", "输入框都不能为空" }, { "123456", "a1", "a2", "密码与确认密码不符" }, { "999999", "a1", "a1", "更新密码失败" } };
		for (String[] c : cases) {
			type(change, c[0], R.id.et_usertel, c[1], R.id.et_newpwd, c[2], R.id.et_newpwdconfirm);
			change.findViewById(R.id.btn_register).performClick();
			toast(c[3]);
		}
		// Back is sent as a key event. ChangePwd answers by starting SettingActivity and finishing
		// itself.
		change.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		started(change, SettingActivity.class);
		assertTrue(change.isFinishing());
	}

	@Test
	public void findBackWithThePrintedCode() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.ll_find).performClick();
		LoginActivity login = started(main, LoginActivity.class);
		login.findViewById(R.id.tv_findpwd).performClick();
		FindBackPwd find = started(login, FindBackPwd.class);
		type(find, DEMO, R.id.et_usertel);
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		// System.out is captured only around the send click and restored in finally, so that the
		// line carrying the code can be searched.
		System.setOut(new PrintStream(printed, true, "UTF-8"));
		try {
			find.findViewById(R.id.textView19).performClick();
			toast("发送成功");
		} finally {
			System.setOut(out);
		}
		// The group captures the digits that follow the phone number in the printed line.
		Matcher code = Pattern.compile("发送到 " + DEMO + "：您的验证码是 (\\d+)").matcher(printed.toString("UTF-8"));
		assertTrue(code.find());
		try {
			// The fields are filled in order: the code, the new password and its confirmation.
			type(find, code.group(1), R.id.et_mibao, "zh8866", R.id.et_newpwd, "zh8866", R.id.et_newpwdconfirm);
			find.findViewById(R.id.btn_register).performClick();
			toast("更新密码成功");
			signIn(started(find, LoginActivity.class), DEMO, "zh8866");
		} finally {
			// Restores DEMO's password, authenticating with the one set here.
			write("80A02", "<user>" + DEMO + "</user>", "<pwd>zh8866</pwd>", "<newpwd>123456</newpwd>");
		}
	}

	@Test
	public void findBackChecksAndCountdown() throws Exception {
		AppRun.backend();
		FindBackPwd find = Robolectric.buildActivity(FindBackPwd.class).setup().get();
		TextView send = find.findViewById(R.id.textView19);
		// 12800000000 fails the format check, and the send link stays enabled.
		type(find, "12800000000", R.id.et_usertel);
		send.performClick();
		toast("手机号格式不符");
		assertTrue(send.isEnabled());
		type(find, DEMO, R.id.et_usertel);
		send.performClick();
		toast("发送成功");
		assertFalse(send.isEnabled());
		// The countdown starts at 90 seconds; 89 is accepted too, in case a tick has already run.
		assertTrue(send.getText().toString().matches("(90|89)秒后重发"));
		// 000000x is not the code that was sent, so the back end refuses it.
		String[][] cases = { { "", "a1", "a1", "输入框都不能为空" }, { "1234", "a1", "a2", "密码与确认密码不符" }, { "000000x", "a1", "a1", "更新密码失败" } };
		for (String[] c : cases) {
			type(find, c[0], R.id.et_mibao, c[1], R.id.et_newpwd, c[2], R.id.et_newpwdconfirm);
			find.findViewById(R.id.btn_register).performClick();
			toast(c[3]);
		}
		// Advancing the looper clock by 90 s runs the whole countdown, which re-enables the link
		// with its resend text.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(90));
		assertEquals("重发验证码", send.getText().toString());
		assertTrue(send.isEnabled());
	}

	@Test
	public void tollStationRowOnlyForTheAdmin() throws Exception {
		MainActivity main = login(ADMIN);
		View row = main.findViewById(R.id.re_card_shoufeizhan);
		// Only ADMIN sees this row. Tapping it opens ShouFeiZhanActivity, whose list fills from
		// the back end.
		assertEquals(View.VISIBLE, row.getVisibility());
		row.performClick();
		ListView list = started(main, ShouFeiZhanActivity.class).findViewById(R.id.lv_shoufeizhan);
		assertTrue(AppRun.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		// List entries are MarkPo objects, and the first carries type "3".
		assertEquals("3", ((MarkPo) list.getAdapter().getItem(0)).getType());
	}
}
