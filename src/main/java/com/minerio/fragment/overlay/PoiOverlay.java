/*
 * Puts one marker per PoiItem on a map and keeps the markers in the same order as the items, so
 * getPoiIndex can map a marker back to its item. The three add variants differ only in the icon:
 * the default marker, or a drawable chosen by type code in getBitmapDescriptor. removeFromMap
 * takes off the markers added so far, and zoomToSpan fits the camera around all items.
 */
package com.minerio.fragment.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.PoiItem;
import com.minerio.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 兴趣点图层：每个PoiItem一个标记，标题、说明取自PoiItem，标记顺序即列表顺序。
 * 种类：1餐饮 2住宿 3收费站 4服务区 5景点 8救援 80事故（事故标记period为7，用事故信息窗口）
 */
public class PoiOverlay {

	private AMap mAMap;
	private List<PoiItem> mPois;
	private ArrayList<Marker> mPoiMarks = new ArrayList<Marker>();

	public PoiOverlay(AMap amap, List<PoiItem> pois) {
		mAMap = amap;
		// A null list becomes an empty one, so the loops below need no null check.
		mPois = pois == null ? new ArrayList<PoiItem>() : pois;
	}

	/**
	 * 默认图标添加到地图
	 */
	public void addToMap() {
		// An empty type matches no type code, so no period is set.
		add("", BitmapDescriptorFactory.defaultMarker());
	}

	/**
	 * 近处（缩放级别不小于10）：按种类的图标
	 */
	public void addToMap1(String type) {
		add(type, getBitmapDescriptor(type));
	}

	/**
	 * 远处（缩放级别小于10）：普通小标记
	 */
	public void addToMap2(String type) {
		add(type, BitmapDescriptorFactory.defaultMarker());
	}

	/**
	 * All markers from one call share the same icon and are appended in the order of mPois.
	 */
	private void add(String type, BitmapDescriptor icon) {
		for (int i = 0; i < mPois.size(); i++) {
			MarkerOptions options = new MarkerOptions()
					.position(AMapServicesUtil.convertToLatLng(mPois.get(i).getLatLonPoint()))
					.title(mPois.get(i).getTitle()).snippet(mPois.get(i).getSnippet())
					.icon(icon);
			// Type "80" is the only code that sets a period.
			if (type.equals("80")) {
				options.period(7);
			}
			mPoiMarks.add(mAMap.addMarker(options));
		}
	}

	private BitmapDescriptor getBitmapDescriptor(String type) {
		// Codes 3, 4, 5, 8 and 80 have their own drawables. Any other code, such as 1 or 2, falls
		// back to the default marker.
		if (type.equals("3")) {
			return BitmapDescriptorFactory.fromResource(R.drawable.shoufeizhan2);
		} else if (type.equals("4")) {
			return BitmapDescriptorFactory.fromResource(R.drawable.fuwuqu2);
		} else if (type.equals("5")) {
			return BitmapDescriptorFactory.fromResource(R.drawable.jingdian2);
		} else if (type.equals("8")) {
			return BitmapDescriptorFactory.fromResource(R.drawable.jiuyuan2);
		} else if (type.equals("80")) {
			return BitmapDescriptorFactory.fromResource(R.drawable.shigu);
		}
		return BitmapDescriptorFactory.defaultMarker();
	}

	/**
	 * 去掉本图层的标记
	 */
	public void removeFromMap() {
		for (Marker mark : mPoiMarks) {
			mark.remove();
		}
		mPoiMarks.clear();
	}

	/**
	 * 移动镜头，使全部兴趣点都在屏幕内
	 */
	public void zoomToSpan() {
		if (mPois.size() > 0) {
			LatLngBounds.Builder b = LatLngBounds.builder();
			for (PoiItem poi : mPois) {
				b.include(AMapServicesUtil.convertToLatLng(poi.getLatLonPoint()));
			}
			// Padding is 5 pixels. With no items the camera does not move.
			mAMap.moveCamera(CameraUpdateFactory.newLatLngBounds(b.build(), 5));
		}
	}

	/**
	 * 标记对应的兴趣点序号，不是本图层的标记时为-1
	 */
	public int getPoiIndex(Marker marker) {
		// This works because mPoiMarks is filled in the same order as mPois.
		return mPoiMarks.indexOf(marker);
	}
}
