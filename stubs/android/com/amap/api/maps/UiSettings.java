/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.UiSettings): which controls the map shows.
 */
package com.amap.api.maps;

/**
 * Flags are only stored; unlike AMap, no control ever appears.
 */
public class UiSettings {

	private boolean myLocationButtonEnabled;
	private boolean scaleControlsEnabled;
	private boolean zoomControlsEnabled = true;
	private int zoomPosition;

	public void setMyLocationButtonEnabled(boolean enabled) {
		myLocationButtonEnabled = enabled;
	}

	public void setScaleControlsEnabled(boolean enabled) {
		scaleControlsEnabled = enabled;
	}

	public void setZoomControlsEnabled(boolean enabled) {
		zoomControlsEnabled = enabled;
	}

	public void setZoomPosition(int position) {
		zoomPosition = position;
	}
}
