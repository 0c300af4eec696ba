/*
 * Replaces the title and query hooks of Gaosu_all so the highway list is limited to the area
 * around the device. The query carries the activity's stored coordinates and a 50 km radius.
 */
package com.minerio.fragment.gaosu;

import android.view.KeyEvent;

import com.minerio.main.MainActivity;

/**
 * 附近高速：当前位置附近的高速及其当前路况(01A07 带位置和半径)
 */
public class Gaosu_near extends Gaosu_all {

	/** 附近的范围，公里 */
	private static final int RADIUS = 50;

	@Override
	protected String getTopTitle() {
		return "附近高速";
	}

	/** x为经度(MainActivity.latitude)，y为纬度(MainActivity.longitude) */
	@Override
	protected String[] getQuery() {
		return new String[] { "<x>" + MainActivity._instance.latitude + "</x>",
				"<y>" + MainActivity._instance.longitude + "</y>", "<radius>" + RADIUS + "</radius>" };
	}

	/**
	 * Static and always returns true, so every key counts as handled with no action taken.
	 */
	public static boolean onKeyDown(int keyCode, KeyEvent event) {
		return true;
	}
}
