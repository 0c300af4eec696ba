/*
 * Starts GPS navigation along the route already held by the shared AMapNavi instance, shows that
 * route's summary, and turns on voice prompts before navigation begins. Pressing back stops
 * navigation and speech, then closes the screen.
 */
package com.minerio.route_activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.minerio.R;
import com.minerio.TTSController;

/**
 * 导航界面：按算好的路线开始导航（导航提示由TTSController播报），返回键结束导航
 */
public class NaviCustomActivity1 extends Activity {

	private AMapNavi mAmapNavi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_navicustom);

		// This is the same singleton that planned the route, so getNaviPath returns that route; a
		// route must already exist when this screen opens.
		mAmapNavi = AMapNavi.getInstance(this);
		TextView text = (TextView) findViewById(R.id.navicustom_text);
		text.setText("正在导航\n" + NaviRouteActivity.getPathText(mAmapNavi.getNaviPath()));

		TTSController.getInstance(this).startSpeaking();
		mAmapNavi.startNavi(AMapNavi.GPSNaviMode);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 返回键结束导航
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			mAmapNavi.stopNavi();
			TTSController.getInstance(this).stopSpeaking();
			finish();
			// Returning true consumes the back key, so the default back handling does not also
			// run.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
