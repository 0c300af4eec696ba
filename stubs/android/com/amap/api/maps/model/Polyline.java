/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.Polyline): a line drawn on the map,
 * keeping its points, colour and width. AMap.addPolyline makes the lines that remove themselves.
 */
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class Polyline {

	private final List<LatLng> points;
	private final int color;
	private final float width;

	protected Polyline(PolylineOptions options) {
		points = new ArrayList<LatLng>(options.points);
		color = options.color;
		width = options.width;
	}

	public List<LatLng> getPoints() {
		return points;
	}

	public void remove() {
	}
}
