/*
 * Stand-in for AMap's navigation SDK (com.amap.api.navi.model.NaviInfo): guidance while
 * navigating; the stand-in engine gives none.
 */
package com.amap.api.navi.model;

public class NaviInfo {
}
