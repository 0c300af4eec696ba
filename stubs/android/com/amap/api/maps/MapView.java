/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.MapView), a renderer that can't run here:
 * a plain FrameLayout in a map-like colour holding its AMap (see AMap), with the lifecycle
 * calls the SDK asks for. Info windows are shown as its children; touches reach the map's
 * OnMapTouchListener.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

	private final AMap map;

	public MapView(Context context) {
		this(context, null);
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(0xffe8e4da);
		map = new AMap(this);
	}

	public AMap getMap() {
		return map;
	}

	public void onCreate(Bundle savedInstanceState) {
	}

	public void onResume() {
	}

	public void onPause() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	/** The map is gone: its location source is deactivated. */
	public void onDestroy() {
		map.destroy();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		map.touch(event);
		return super.dispatchTouchEvent(event);
	}
}
