/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.LocationSource): what feeds the
 * my-location dot; AMap activates it when my-location is enabled.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

	void activate(OnLocationChangedListener listener);

	void deactivate();

	interface OnLocationChangedListener {

		void onLocationChanged(Location location);
	}
}
