/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.AMapNavi), an engine that can't run
 * here (native libraries, road data): one per process (per application). calculateDriveRoute makes
 * the path through the given start, way points and end, its length the great-circle metres and its time
 * that length at 80 km/h, and answers onCalculateRouteSuccess to every added listener on the
 * main thread; without a start or an end it returns false. startNavi answers
 * onStartNavi the same way; no guidance follows, as nothing drives along the path.
 */
package com.amap.api.navi;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.amap.api.navi.model.AMapNaviPath;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

public class AMapNavi {

	public static final int DrivingDefault = 0;
	public static final int DrivingShortDistance = 2;
	public static final int GPSNaviMode = 1;
	public static final int EmulatorNaviMode = 2;

	private static AMapNavi instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final List<AMapNaviListener> listeners = new ArrayList<AMapNaviListener>();
	private final Context app;
	private AMapNaviPath naviPath;

	private AMapNavi(Context app) {
		this.app = app;
	}

	/** One per process, i.e. per application: a new application gets its own engine. */
	public static synchronized AMapNavi getInstance(Context context) {
		if (instance == null || instance.app != context.getApplicationContext()) {
			instance = new AMapNavi(context.getApplicationContext());
		}
		return instance;
	}

	public void setAMapNaviListener(AMapNaviListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeAMapNaviListener(AMapNaviListener listener) {
		listeners.remove(listener);
	}

	public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> wayPoints, int strategy) {
		if (from == null || from.isEmpty() || to == null || to.isEmpty()) {
			return false;
		}
		List<NaviLatLng> coords = new ArrayList<NaviLatLng>();
		coords.add(from.get(0));
		if (wayPoints != null) {
			coords.addAll(wayPoints);
		}
		coords.add(to.get(0));
		float metres = 0;
		for (int i = 1; i < coords.size(); i++) {
			NaviLatLng a = coords.get(i - 1), b = coords.get(i);
			metres += AMapUtils.calculateLineDistance(new LatLng(a.getLatitude(), a.getLongitude()),
					new LatLng(b.getLatitude(), b.getLongitude()));
		}
		naviPath = new AMapNaviPath(coords, Math.round(metres), Math.round(metres / (80 / 3.6f)));
		post(new Event() {
			void send(AMapNaviListener listener) {
				listener.onCalculateRouteSuccess();
			}
		});
		return true;
	}

	/** The last calculated path, null before the first. */
	public AMapNaviPath getNaviPath() {
		return naviPath;
	}

	public boolean startNavi(final int type) {
		if (naviPath == null) {
			return false;
		}
		post(new Event() {
			void send(AMapNaviListener listener) {
				listener.onStartNavi(type);
			}
		});
		return true;
	}

	public void stopNavi() {
	}

	private void post(final Event event) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				for (AMapNaviListener listener : new ArrayList<AMapNaviListener>(listeners)) {
					event.send(listener);
				}
			}
		});
	}

	private abstract static class Event {
		abstract void send(AMapNaviListener listener);
	}
}
