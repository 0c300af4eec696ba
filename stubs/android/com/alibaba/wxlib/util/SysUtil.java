/*
 * Stand-in for the Alibaba IM SDK's com.alibaba.wxlib.util.SysUtil (chat and sign-in service,
 * not rebuilt): only the members the app calls.
 */
package com.alibaba.wxlib.util;

import android.app.Application;
import android.content.Context;

public class SysUtil {

	/** The stand-in needs no application object. */
	public static void setApplication(Application application) {
	}

	/** The stand-in starts no separate TCMS service process, so the app always runs in its own. */
	public static boolean isTCMSServiceProcess(Context context) {
		return false;
	}
}
