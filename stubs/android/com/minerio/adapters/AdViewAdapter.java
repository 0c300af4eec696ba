/*
 * Stand-in for the ad-mediation SDK's com.minerio.adapters.AdViewAdapter (the ad service is not
 * rebuilt): the base of an ad network's adapter. No ad network's adapter is bundled, so handleAd
 * finds none.
 */
package com.minerio.adapters;

import android.content.Context;

import com.minerio.manager.AdViewManager;
import com.minerio.util.obj.Ration;

public abstract class AdViewAdapter {

	protected AdViewManager.InnerManagerInterface adapterCallback;

	public static AdViewAdapter handleAd(Context context, AdViewManager manager, Ration ration) {
		return null;
	}

	public void setAdapterCallback(AdViewManager.InnerManagerInterface callback) {
		adapterCallback = callback;
	}

	public abstract void showInstl(Context context);

	public abstract void clean();
}
