/*
 * Stand-in for the Alibaba SDK's com.alibaba.sdk.android.AlibabaSDK (chat and sign-in service,
 * not rebuilt): asyncInit answers onSuccess on the main thread; getService hands out the
 * stand-in's services (MediaService).
 */
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.media.MediaService;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {

	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	static {
		services.put(MediaService.class, new MediaService());
	}

	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onSuccess();
			}
		});
	}

	public static <T> T getService(Class<T> type) {
		return type.cast(services.get(type));
	}
}
