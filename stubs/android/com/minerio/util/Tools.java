/*
 * Stand-in for the ad-mediation SDK's helper com.minerio.util.Tools (the ad service is not
 * rebuilt): logging through android.util.Log and the device's connection state.
 */
package com.minerio.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

public class Tools {

	private static final String TAG = "AdView";

	public static void logInfo(String msg) {
		Log.i(TAG, msg);
	}

	public static void logDebug(String msg) {
		Log.d(TAG, msg);
	}

	public static void logWarn(String msg, Throwable t) {
		Log.w(TAG, msg, t);
	}

	public static boolean isConnectInternet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
