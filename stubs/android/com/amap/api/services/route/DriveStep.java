/*
 * Stand-in for AMap's search SDK (com.amap.api.services.route.DriveStep): one stretch of a
 * driving route, with its points, metres and seconds.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DriveStep {

	private final List<LatLonPoint> polyline;
	private final float distance;
	private final float duration;

	DriveStep(List<LatLonPoint> polyline, float distance, float duration) {
		this.polyline = polyline;
		this.distance = distance;
		this.duration = duration;
	}

	public List<LatLonPoint> getPolyline() {
		return polyline;
	}

	public float getDistance() {
		return distance;
	}

	public float getDuration() {
		return duration;
	}
}
