/*
 * Stand-in for the OpenIM demo's com.taobao.openimui.sample.LoginSampleHelper (chat and sign-in
 * service, not rebuilt): login_Sample signs the user in and answers the callback's onSuccess on
 * the main thread; FragmentTabs shows who is signed in.
 */
package com.taobao.openimui.sample;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.mobileim.channel.event.IWxCallback;

public class LoginSampleHelper {

	private static final LoginSampleHelper instance = new LoginSampleHelper();
	private volatile String loginUserId;

	public static LoginSampleHelper getInstance() {
		return instance;
	}

	/** The stand-in has no IM kit to prepare. */
	public void initIMKit(String userId, String appKey) {
	}

	public void login_Sample(final String userId, String password, String appKey, final IWxCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				loginUserId = userId;
				callback.onSuccess();
			}
		});
	}

	/** The user signed in by login_Sample, or null. */
	public String getLoginUserId() {
		return loginUserId;
	}
}
