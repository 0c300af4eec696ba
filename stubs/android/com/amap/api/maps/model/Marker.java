/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.Marker): a point drawn on the map,
 * keeping its position, title, snippet, icon, period, object and visibility. AMap.addMarker
 * makes the markers that act on their map (remove, info window).
 */
package com.amap.api.maps.model;

public class Marker {

	private LatLng position;
	private String title;
	private String snippet;
	private BitmapDescriptor icon;
	private int period;
	private boolean visible;
	private Object object;

	protected Marker(MarkerOptions options) {
		position = options.position;
		title = options.title;
		snippet = options.snippet;
		icon = options.icon;
		period = options.period;
		visible = options.visible;
	}

	public LatLng getPosition() {
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSnippet() {
		return snippet;
	}

	public void setSnippet(String snippet) {
		this.snippet = snippet;
	}

	public void setIcon(BitmapDescriptor icon) {
		this.icon = icon;
	}

	public int getPeriod() {
		return period;
	}

	public void setPeriod(int period) {
		this.period = period;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public Object getObject() {
		return object;
	}

	public void setObject(Object object) {
		this.object = object;
	}

	public void remove() {
	}

	public void showInfoWindow() {
	}

	public void hideInfoWindow() {
	}

	public boolean isInfoWindowShown() {
		return false;
	}
}
