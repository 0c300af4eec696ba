/*
 * Two static helpers. zoomBitmap scales a bitmap by one factor on both axes with filtering, and
 * convertToLatLng copies a search point's latitude and longitude into a map LatLng.
 */
package com.minerio.fragment.overlay;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * 地图工具：图标缩放、搜索坐标转地图坐标
 */
public class AMapServicesUtil {

	/**
	 * 按比例缩放图片（1为原大小）
	 */
	public static Bitmap zoomBitmap(Bitmap bitmap, float scale) {
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		// The same factor applies to both axes: 0.5 turns 100x80 into 50x40.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * 搜索结果的坐标转为地图上的坐标
	 */
	public static LatLng convertToLatLng(LatLonPoint point) {
		return new LatLng(point.getLatitude(), point.getLongitude());
	}
}
