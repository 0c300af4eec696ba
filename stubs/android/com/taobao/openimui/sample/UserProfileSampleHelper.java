/*
 * Stand-in for the OpenIM demo's com.taobao.openimui.sample.UserProfileSampleHelper (chat service,
 * not rebuilt): the stand-in shows no chat profiles, so there is no profile callback to set.
 */
package com.taobao.openimui.sample;

public class UserProfileSampleHelper {

	public static void initProfileCallback() {
	}
}
