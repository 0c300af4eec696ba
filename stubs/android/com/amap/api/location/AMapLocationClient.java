/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocationClient), a device that
 * can't be had here: it reports fixes taken from a setting, the system properties
 * minerio.lon / minerio.lat (degrees, default 114.48 / 38.03, in 石家庄) and minerio.city
 * (default 石家庄市, given when the option asks for the address), to its listener on the main
 * thread: the first a second after startLocation (a device needs a moment for a fix), then at the
 * option's interval unless it asks for one fix.
 */
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AMapLocationListener listener;
	private AMapLocationClientOption option = new AMapLocationClientOption();

	private final Runnable fix = new Runnable() {
		@Override
		public void run() {
			AMapLocation location = new AMapLocation("gps");
			location.setLongitude(Double.parseDouble(System.getProperty("minerio.lon", "114.48")));
			location.setLatitude(Double.parseDouble(System.getProperty("minerio.lat", "38.03")));
			location.setTime(System.currentTimeMillis());
			if (option.needAddress) {
				location.setCity(System.getProperty("minerio.city", "石家庄市"));
			}
			if (!option.onceLocation) {
				handler.postDelayed(this, option.interval);
			}
			if (listener != null) {
				listener.onLocationChanged(location);
			}
		}
	};

	public AMapLocationClient(Context context) {
	}

	public void setLocationListener(AMapLocationListener listener) {
		this.listener = listener;
	}

	public void setLocationOption(AMapLocationClientOption option) {
		this.option = option;
	}

	public void startLocation() {
		handler.removeCallbacks(fix);
		handler.postDelayed(fix, 1000);
	}

	public void stopLocation() {
		handler.removeCallbacks(fix);
	}

	public void onDestroy() {
		stopLocation();
		listener = null;
	}
}
