/*
 * Callbacks reporting whether SDK setup succeeded or failed, plus integer status updates.
 */
package com.minerio.sub.loader.loaderInterface;

public interface InitSDKInterface {
	/**SDK初始化成功 */
	public void initSuccessed();
	/**SDK初始化失败  */
	public void initFailed(String errorMessage);
	public void updateStatus(int status);
}
