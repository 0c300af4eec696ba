/*
 * Stand-in for AMap's search SDK (com.amap.api.services.poisearch.PoiItemDetail): the details
 * of a point of interest. AMap's cloud can't be had, so the stand-in PoiSearch finds none.
 */
package com.amap.api.services.poisearch;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

public class PoiItemDetail extends PoiItem {

	public PoiItemDetail(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
		super(poiId, latLonPoint, title, snippet);
	}

	/** The kind of extra details (dining, hotel...): none here. */
	public Object getDeepType() {
		return null;
	}
}
