/*
 * Stand-in for the ad-mediation SDK's banner ad listener (com.minerio.interfaces, the posId
 * family; the ad service is not rebuilt): the callbacks shoufenzhan_near implements.
 */
package com.minerio.interfaces;

public interface AdViewBannerListener {

	void onAdClick(String posId);

	void onAdClose(String posId);

	void onAdDisplay(String posId);

	void onAdFailed(String posId);

	void onAdReady(String posId);
}
