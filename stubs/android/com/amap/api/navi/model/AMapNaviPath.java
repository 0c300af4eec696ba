/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.AMapNaviPath): the route that
 * AMapNavi calculated, its points (start, way points, end), metres and seconds.
 */
package com.amap.api.navi.model;

import java.util.List;

public class AMapNaviPath {

	private final List<NaviLatLng> coords;
	private final int allLength;
	private final int allTime;

	public AMapNaviPath(List<NaviLatLng> coords, int allLength, int allTime) {
		this.coords = coords;
		this.allLength = allLength;
		this.allTime = allTime;
	}

	public NaviLatLng getStartPoint() {
		return coords.get(0);
	}

	public NaviLatLng getEndPoint() {
		return coords.get(coords.size() - 1);
	}

	public List<NaviLatLng> getCoordList() {
		return coords;
	}

	public int getAllLength() {
		return allLength;
	}

	public int getAllTime() {
		return allTime;
	}
}
