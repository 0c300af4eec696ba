/*
 * Stand-in for AMap's search SDK (com.amap.api.services.route.WalkRouteResult): a walking
 * route answer; the app asks for none.
 */
package com.amap.api.services.route;

public class WalkRouteResult {
}
