/*
 * Shows a summary of the route held by the shared AMapNavi instance and hands over to the
 * navigation screen when the start button is pressed. getPathText builds the summary text and is
 * also used by the navigation screen.
 */
package com.minerio.route_activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;
import com.minerio.R;

/**
 * 路线规划结果（其他页面算路成功后打开）：起点、终点、全程和用时，可开始导航
 */
public class NaviRouteActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_naviroute);

		AMapNaviPath naviPath = AMapNavi.getInstance(this).getNaviPath();
		TextView text = (TextView) findViewById(R.id.naviroute_text);
		text.setText(getPathText(naviPath));

		// 开始导航
		findViewById(R.id.naviroute_startnavi).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NaviRouteActivity.this, NaviCustomActivity1.class);
				// REORDER_TO_FRONT brings an existing navigation activity in this task to the
				// front instead of stacking a new one, and finishing afterwards keeps back from
				// returning to this summary.
				intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				startActivity(intent);
				finish();
			}
		});
	}

	/**
	 * 路线说明：起点、终点坐标，全程公里数，预计用时
	 */
	public static String getPathText(AMapNaviPath naviPath) {
		NaviLatLng start = naviPath.getStartPoint();
		NaviLatLng end = naviPath.getEndPoint();
		// Length is divided by 1000 and shown with one decimal, so 25600 gives 25.6. Time adds 59
		// before integer division by 60 to round seconds up, so 61 gives 2 minutes and 60 gives 1.
		// The decimal separator follows the default locale.
		return "起点：" + start.getLatitude() + "," + start.getLongitude()
				+ "\n终点：" + end.getLatitude() + "," + end.getLongitude()
				+ "\n全程：" + String.format("%.1f", naviPath.getAllLength() / 1000.0) + "公里"
				+ "\n预计用时：" + (naviPath.getAllTime() + 59) / 60 + "分钟";
	}
}
