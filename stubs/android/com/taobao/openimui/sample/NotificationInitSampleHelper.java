/*
 * Stand-in for the OpenIM demo's com.taobao.openimui.sample.NotificationInitSampleHelper (chat
 * service, not rebuilt): the stand-in receives no messages, so it posts no notifications.
 */
package com.taobao.openimui.sample;

public class NotificationInitSampleHelper {

	public static void init() {
	}
}
