/*
 * Stand-in for iFlytek's com.iflytek.sunflower.FlowerCollector (page analytics, not rebuilt):
 * only the members the app calls, all no-ops; nothing is collected or sent.
 */
package com.iflytek.sunflower;

import android.content.Context;

public class FlowerCollector {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}
}
