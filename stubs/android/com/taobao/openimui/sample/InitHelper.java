/*
 * Stand-in for the OpenIM demo's com.taobao.openimui.sample.InitHelper (chat and sign-in service,
 * not rebuilt): the stand-in has no IM or feedback SDK to set up.
 */
package com.taobao.openimui.sample;

import android.app.Application;

public class InitHelper {

	public static void initYWSDK(Application application) {
	}

	public static void initFeedBack(Application application) {
	}
}
