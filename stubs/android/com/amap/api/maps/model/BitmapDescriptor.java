/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.model.BitmapDescriptor): the image of a
 * marker (a bitmap, a drawable resource or a default pin colour); nothing draws it here.
 */
package com.amap.api.maps.model;

import android.graphics.Bitmap;

public class BitmapDescriptor {

	final Bitmap bitmap;
	final int resourceId;
	final float hue;

	BitmapDescriptor(Bitmap bitmap, int resourceId, float hue) {
		this.bitmap = bitmap;
		this.resourceId = resourceId;
		this.hue = hue;
	}
}
