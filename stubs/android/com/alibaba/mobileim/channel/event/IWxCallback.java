/*
 * Stand-in for the Alibaba IM SDK's com.alibaba.mobileim.channel.event.IWxCallback (chat and
 * sign-in service, not rebuilt): the callback of a sign-in.
 */
package com.alibaba.mobileim.channel.event;

public interface IWxCallback {

	void onSuccess(Object... result);

	void onProgress(int progress);

	void onError(int code, String info);
}
