package com.minerio.sub.loader.loaderInterface;

/**
 * Interstitial callbacks. Show the ad after onAdReady, since onAdReceived comes before it is
 * loaded.
 */
public interface AdViewInstlListener {

	/**
	 * 当有广告返回时会触发这个回调函数
	 */
	public void onAdReceived();

	/**
	 * 当没有广告返回时会触发这个回调函数，有可能网络不通，或者没有相关广告
	 * @param errorMessage 广告错误原因
	 */
	public void onAdFailedReceived(String errorMessage);
	/**
	 * 当广告加载好时会触发这个回调函数，此时可以弹出广告资源
	 */
	public void onAdReady();
	/**当广告被点击  */
	public void onAdClicked();
	/**当广告展示 */
	public void onAdDisplayed();
	/**当广告关闭 */
	public void onAdClosed();
}
