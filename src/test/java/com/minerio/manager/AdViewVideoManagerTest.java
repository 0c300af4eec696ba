/*
 * Initialises the AdViewVideoManager singleton with one position id, requests an ad for it, and
 * waits for onAdFailed to report that id. playVideo and destoryVideoView are then called for the
 * same id and must not throw.
 */
package com.minerio.manager;

import static org.junit.Assert.*;

import com.minerio.AppRun;
import com.minerio.InitConfiguration;
import com.minerio.interfaces.AdViewVideoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The video-ad manager: with no ad network a request ends in the listener's failure callback. */
@RunWith(RobolectricTestRunner.class)
public class AdViewVideoManagerTest {

	@Test
	public void aRequestWithNoAdNetworkFailsAndPlayingDoesNothing() throws Exception {
		AdViewVideoManager manager = AdViewVideoManager.getInstance(RuntimeEnvironment.getApplication());
		manager.init(new InitConfiguration(), new String[] { "POS1" });
		// A one-element array lets the anonymous listener store the id it receives.
		final String[] failed = new String[1];
		manager.requestAd(RuntimeEnvironment.getApplication(), "POS1", new AdViewVideoListener() {
			public void onAdFailed(String posId) {
				failed[0] = posId;
			}
		});
		assertTrue(AppRun.idleUntil(() -> failed[0] != null));
		assertEquals("POS1", failed[0]);
		manager.playVideo(RuntimeEnvironment.getApplication(), "POS1");
		manager.destoryVideoView("POS1");
	}
}
