/*
 * Stand-in for the Alibaba IM SDK's com.alibaba.mobileim.channel.util.YWLog (chat service, not
 * rebuilt): writes to android.util.Log.
 */
package com.alibaba.mobileim.channel.util;

import android.util.Log;

public class YWLog {

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}
}
