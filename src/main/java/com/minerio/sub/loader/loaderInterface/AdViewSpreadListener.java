/*
 * Callbacks a splash ad sends its host: load result, display, click, closing in general or by the
 * user, the point just before closing, and a custom status-and-argument notice.
 */
package com.minerio.sub.loader.loaderInterface;

public interface AdViewSpreadListener {
	/**当没有开屏广告加载时会触发这个回调函数，有可能网络不通，或者没有相关广告  errorMessage 广告错误原因*/
	public void onAdFailedReceived(String errorMessage);
	/**当有广告返回时会触发这个回调函数 */
	public void onAdReceived();
	/**当广告显示时会触发这个回调函数  */
	public void onAdDisplayed();
	/**当开屏广告被点击  */	
	public void onAdClicked();
	/** 当开屏广告被关闭  */
	public void onAdClosed();
	/**当开屏广告被用户自主关闭  */
	public void onAdClosedByUser(); 
	/** 回调函数用于在各取值时做某些相应的操作  */
	public void onAdNotifyCustomCallback(int status, int arg);
	/** 当开屏广告准备关闭时会触发这个回调函数  */
	public void onAdSpreadPrepareClosed();
}
