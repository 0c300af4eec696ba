/*
 * Stand-in for AMap's 3D map SDK (com.amap.api.maps.MapsInitializer): where offline map data
 * is kept.
 */
package com.amap.api.maps;

public class MapsInitializer {

	public static String sdcardDir = "";
}
