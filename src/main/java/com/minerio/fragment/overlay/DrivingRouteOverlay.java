/*
 * Draws one driving route on a map. addToMap joins into one polyline the start point, the points
 * of each step's polyline in order, and the end point. It then adds start and end markers whose
 * icons are read from assets. The created polyline and markers are kept in lists so removeFromMap
 * or removeFromMap1 can take them off later. zoomToSpan fits the camera to the same points without
 * drawing anything.
 */
package com.minerio.fragment.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveStep;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：路线折线加起点、终点图标（assets里的amap_start.png、amap_end.png）。
 * 起终点图标不设标题，不弹信息窗口。
 */
public class DrivingRouteOverlay {

	private Context mContext;
	private AMap mAMap;
	private DrivePath mDrivePath;
	private LatLng startPoint;
	private LatLng endPoint;
	private List<Polyline> allPolyLines = new ArrayList<Polyline>();
	/**
	 * These lists hold what addToMap created. Each addToMap call appends another set, and the
	 * remove methods take off everything listed.
	 */
	private List<Marker> allMarkers = new ArrayList<Marker>();

	public DrivingRouteOverlay(Context context, AMap amap, DrivePath path,
			LatLonPoint start, LatLonPoint target) {
		mContext = context;
		mAMap = amap;
		mDrivePath = path;
		// The endpoints are converted once here and reused by both addToMap and zoomToSpan.
		startPoint = AMapServicesUtil.convertToLatLng(start);
		endPoint = AMapServicesUtil.convertToLatLng(target);
	}

	/**
	 * 把路线和起终点画到地图上
	 */
	public void addToMap() {
		// The color is ARGB with full alpha.
		PolylineOptions options = new PolylineOptions().color(0xff3366ff).width(12f);
		options.add(startPoint);
		for (DriveStep step : mDrivePath.getSteps()) {
			for (LatLonPoint point : step.getPolyline()) {
				options.add(AMapServicesUtil.convertToLatLng(point));
			}
		}
		options.add(endPoint);
		// The polyline handle is stored so removeFromMap1 can remove it later.
		allPolyLines.add(mAMap.addPolyline(options));
		allMarkers.add(mAMap.addMarker(new MarkerOptions().position(startPoint)
				.icon(getBitDes("amap_start.png"))));
		allMarkers.add(mAMap.addMarker(new MarkerOptions().position(endPoint)
				.icon(getBitDes("amap_end.png"))));
	}

	/**
	 * 去掉本图层画的路线和起终点
	 */
	public void removeFromMap() {
		// Lines are removed first through removeFromMap1, then markers. Both lists are emptied, so
		// a second call does nothing.
		removeFromMap1();
		for (Marker marker : allMarkers) {
			marker.remove();
		}
		allMarkers.clear();
	}

	/**
	 * 只去掉路线，起终点保留
	 */
	public void removeFromMap1() {
		for (Polyline line : allPolyLines) {
			line.remove();
		}
		allPolyLines.clear();
	}

	/**
	 * 移动镜头，使整条路线都在屏幕内
	 */
	public void zoomToSpan() {
		LatLngBounds.Builder b = LatLngBounds.builder();
		b.include(startPoint);
		b.include(endPoint);
		for (DriveStep step : mDrivePath.getSteps()) {
			for (LatLonPoint point : step.getPolyline()) {
				b.include(AMapServicesUtil.convertToLatLng(point));
			}
		}
		// 50 is the padding in pixels kept between the route's bounds and the edge of the map
		// view.
		mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 50));
	}

	// 从assets读取图标
	private BitmapDescriptor getBitDes(String markerName) {
		Bitmap bitmap = null;
		try {
			InputStream is = mContext.getAssets().open(markerName);
			// A scale of 1 keeps the decoded size.
			bitmap = AMapServicesUtil.zoomBitmap(BitmapFactory.decodeStream(is), 1);
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// If the asset cannot be opened or decoded, the exception is only printed and the null
		// bitmap is passed on.
		return BitmapDescriptorFactory.fromBitmap(bitmap);
	}
}
