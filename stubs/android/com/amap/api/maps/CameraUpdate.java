/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.CameraUpdate): a camera move made by
 * CameraUpdateFactory: a new centre, a new zoom, or a box to show (with a padding in pixels).
 */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

	private final LatLng target;
	private final float zoom;
	private final LatLngBounds bounds;
	private final int padding;

	CameraUpdate(LatLng target, float zoom, LatLngBounds bounds, int padding) {
		this.target = target;
		this.zoom = zoom;
		this.bounds = bounds;
		this.padding = padding;
	}

	/** The camera after this move, on a map view of the given size in pixels. */
	CameraPosition apply(CameraPosition from, int width, int height) {
		LatLng to = target != null ? target : from.target;
		float z = Float.isNaN(zoom) ? from.zoom : zoom;
		if (bounds != null) {
			LatLng sw = bounds.southwest, ne = bounds.northeast;
			to = new LatLng((sw.latitude + ne.latitude) / 2, (sw.longitude + ne.longitude) / 2);
			// Web Mercator: the world is 256 * 2^zoom pixels wide
			double w = Math.max(width - 2 * padding, 1) / 256.0, h = Math.max(height - 2 * padding, 1) / 256.0;
			double dx = (ne.longitude - sw.longitude) / 360;
			double dy = (mercator(ne.latitude) - mercator(sw.latitude)) / (2 * Math.PI);
			z = (float) Math.min(Math.log(w / Math.max(dx, 1e-9)), Math.log(h / Math.max(dy, 1e-9))) / (float) Math.log(2);
		}
		return new CameraPosition(to, Math.max(3f, Math.min(20f, z)), from.tilt, from.bearing);
	}

	private static double mercator(double latitude) {
		return Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latitude) / 2));
	}
}
