/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.MarkerOptions): what a new marker
 * is given; AMap.addMarker hands it to the Marker.
 */
package com.amap.api.maps.model;

/**
 * Anchor is kept but never reaches the Marker, unlike AMap, which places the icon by it.
 */
public class MarkerOptions {

	LatLng position;
	String title;
	String snippet;
	BitmapDescriptor icon = BitmapDescriptorFactory.defaultMarker();
	float anchorU = 0.5f, anchorV = 1f;
	int period = 20;
	boolean visible = true;

	public MarkerOptions position(LatLng position) {
		this.position = position;
		return this;
	}

	public MarkerOptions title(String title) {
		this.title = title;
		return this;
	}

	public MarkerOptions snippet(String snippet) {
		this.snippet = snippet;
		return this;
	}

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public MarkerOptions anchor(float u, float v) {
		anchorU = u;
		anchorV = v;
		return this;
	}

	public MarkerOptions period(int period) {
		this.period = period;
		return this;
	}

	public MarkerOptions visible(boolean visible) {
		this.visible = visible;
		return this;
	}
}
