/*
 * Stand-in for AMap's search SDK (com.amap.api.services.help.Inputtips): AMap's cloud can't be
 * had, so a request is answered on the main thread with no tips (code 0, success); an empty
 * keyword throws AMapException.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

	private final InputtipsListener listener;

	public Inputtips(Context context, InputtipsListener listener) {
		this.listener = listener;
	}

	/** An empty keyword is refused at once, as the service would refuse it. */
	public void requestInputtips(String keyword, String city) throws AMapException {
		if (keyword == null || keyword.length() == 0) {
			throw new AMapException("无效的参数 - IllegalArgumentException");
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				listener.onGetInputtips(new ArrayList<Tip>(), 0);
			}
		});
	}

	public interface InputtipsListener {
		void onGetInputtips(List<Tip> tips, int rCode);
	}
}
