/*
 * Stand-in for the ad-mediation SDK's video ad listener (com.minerio.interfaces, the posId
 * family; the ad service is not rebuilt): the callback AdViewVideoManager calls.
 */
package com.minerio.interfaces;

public interface AdViewVideoListener {

	void onAdFailed(String posId);
}
