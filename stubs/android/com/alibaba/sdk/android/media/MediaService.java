/*
 * Stand-in for the Alibaba SDK's com.alibaba.sdk.android.media.MediaService (chat and sign-in
 * service, not rebuilt): only the member the app calls.
 */
package com.alibaba.sdk.android.media;

public class MediaService {

	/** The stand-in fetches no media, so there is no DNS to switch. */
	public void enableHttpDNS() {
	}
}
