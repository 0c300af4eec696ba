/*
 * Stand-in for datafans' net.datafans.android.common.helper.LogHelper (not served): writes to
 * android.util.Log.
 */
package net.datafans.android.common.helper;

import android.util.Log;

public class LogHelper {

	public static void debug(String msg) {
		Log.d("datafans", msg);
	}
}
