/*
 * Stand-in for the Alibaba SDK's com.alibaba.sdk.android.callback.InitResultCallback
 * (chat and sign-in service, not rebuilt): the callback of AlibabaSDK.asyncInit.
 */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {

	void onSuccess();

	void onFailure(int code, String message);
}
