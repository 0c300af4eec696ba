/*
 * Callbacks for a banner ad's click, load failure or success, display and close.
 */
package com.minerio.sub.loader.loaderInterface;

public interface AdViewBannerListener {

	public void onAdClicked();

	public void onAdFailedReceived(String errorMessage);

	public void onAdReceived();

	public void onAdDisplayed();

	public void onAdClosed();
}
