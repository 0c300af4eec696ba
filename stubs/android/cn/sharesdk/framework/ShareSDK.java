/*
 * Stand-in for ShareSDK's cn.sharesdk.framework.ShareSDK (a sharing service, not rebuilt):
 * only the member the app calls. OnekeyShare shows what is shared in a plain dialog.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

	/** The stand-in holds no platform keys, so there is nothing to set up. */
	public static void initSDK(Context context) {
	}
}
