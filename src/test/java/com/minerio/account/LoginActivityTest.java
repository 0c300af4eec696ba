/*
 * Checks the login page in two ways. Reached from the profile tab of the started app, a success
 * returns to tab 3 and saves the account in preferences and property files. Built alone, the page
 * refuses empty fields and a wrong password without saving anything. login fills both fields and
 * taps the button; load reads a property file from app-private storage.
 */
package com.minerio.account;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;

import com.minerio.AppRun;
import com.minerio.R;
import com.minerio.main.MainActivity;

import java.io.FileInputStream;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login gate of the profile tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

	@Test
	public void profileTabAsksForLoginThenShowsTheProfile() throws Exception {
		MainActivity main = AppRun.startMain().get();
		main.findViewById(R.id.ll_find).performClick();
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		// The pager stays on page 0 until the login succeeds.
		assertEquals(0, main.viewPager.getCurrentItem());
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next).setup().get();
		login(login, "13800000000", "123456");
		assertTrue(AppRun.idleUntil(() -> login.isFinishing()));
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		// After success the pager shows page 3, and the tab icon switches to a0033.
		assertEquals(3, main.viewPager.getCurrentItem());
		assertEquals(R.drawable.a0033, shadowOf(((ImageView) main.findViewById(R.id.iv_find)).getDrawable()).getCreatedFromResId());
		assertTrue(main.autoLogin);
		// The account is saved in three places: the userpo preferences, the auto-login property
		// file and the user-name property file.
		SharedPreferences userpo = main.getSharedPreferences("userpo", Context.MODE_PRIVATE);
		assertEquals("13800000000", userpo.getString("user", ""));
		assertEquals("123456", userpo.getString("pwd", ""));
		assertEquals("true", load(main, "sgsinfo_aotulogin.properties").getProperty("aotulogin"));
		assertEquals("13800000000", load(main, "sgsinfo.properties").getProperty("username"));
		// logged in: the tab opens the profile at once
		main.findViewById(R.id.ll_chat).performClick();
		main.findViewById(R.id.ll_find).performClick();
		// No activity is started this time, so the login gate is skipped.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals(3, main.viewPager.getCurrentItem());
	}

	@Test
	public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
		AppRun.backend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login(login, "13800000000", "");
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		login(login, " ", "123456");
		// A single space counts as empty as well.
		assertEquals("用户名和密码不能为空", ShadowToast.getTextOfLatestToast());
		login(login, "13800000000", "654321");
		// The wrong password needs a back-end reply, so its toast is awaited; the empty-field
		// checks above are answered at once.
		assertTrue(AppRun.idleUntil(() -> "用户名或密码错误".equals(ShadowToast.getTextOfLatestToast())));
		assertFalse(login.isFinishing());
		// Nothing is saved after a refused login.
		assertEquals("", login.getSharedPreferences("userpo", Context.MODE_PRIVATE).getString("user", ""));
		login.findViewById(R.id.tv_findpwd).performClick();
		assertEquals(FindBackPwd.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
	}

	private static void login(LoginActivity login, String user, String pwd) {
		((EditText) login.findViewById(R.id.et_user)).setText(user);
		((EditText) login.findViewById(R.id.et_pwd)).setText(pwd);
		login.findViewById(R.id.btn_login).performClick();
	}

	private static Properties load(Context c, String name) throws Exception {
		Properties p = new Properties();
		// openFileInput reads from the app's private files directory, and try-with-resources
		// closes the stream.
		try (FileInputStream in = c.openFileInput(name)) {
			p.load(in);
		}
		return p;
	}
}
