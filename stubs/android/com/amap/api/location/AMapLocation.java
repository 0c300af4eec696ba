/*
 * Stand-in for AMap's location SDK (com.amap.api.location.AMapLocation): a fix taken by
 * AMapLocationClient from its setting, with the error code, source type and city the app reads.
 */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

	private String city;

	public AMapLocation(String provider) {
		super(provider);
	}

	/** 0: the fix was taken. */
	public int getErrorCode() {
		return 0;
	}

	public String getErrorInfo() {
		return "success";
	}

	/** 1: a GPS fix. */
	public int getLocationType() {
		return 1;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}
}
