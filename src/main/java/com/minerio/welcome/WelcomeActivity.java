/*
 * Launch screen: stores the screen height in the static mapHeight, builds a device id and the
 * app's version name, and registers them with the build's maker, model and release through
 * WebServiceUtils.CheckServiceJKXLH. After a fixed 2-second delay it opens MainActivity and closes
 * itself.
 */
package com.minerio.welcome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Window;

import com.minerio.R;
import com.minerio.main.MainActivity;
import com.minerio.pub.WebServiceUtils;

/**
 * 欢迎页（启动界面）：向后台注册本机取得接口序列号jkxlh，记下地图高度，然后进入主界面
 */
public class WelcomeActivity extends Activity {
	// 地图页MapView的高度（像素）
	public static int mapHeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_welcome);

		// 地图高度取屏幕高度，超出页面的部分由页面裁去
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		mapHeight = dm.heightPixels;

		// 设备号：取IMEI，取不到（无权限或新系统）时用ANDROID_ID
		String deviceid = null;
		try {
			TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
			deviceid = tm.getDeviceId();
		} catch (SecurityException e) {
		}
		// Reached both when getDeviceId returned null and when it threw, since deviceid keeps its
		// null start value in either case.
		if (deviceid == null) {
			deviceid = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
		}
		// Stays empty if the package lookup fails, so registration still goes out with an empty
		// version.
		String versionName = "";
		try {
			versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
		}
		// 注册设备，后台返回的jkxlh存入WebServiceUtils.jkxlh，之后每次请求都带上；本应用没有推送客户端号cmid
		WebServiceUtils.CheckServiceJKXLH(Build.MANUFACTURER, Build.MODEL, Build.VERSION.RELEASE, deviceid, versionName, "");

		// 停留2秒，等注册返回后再进入主界面
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
				// finish takes the welcome screen off the back stack, so Back from the main screen
				// does not return here.
				finish();
			}
		}, 2000);
	}
}
