/*
 * Stand-in for AMap's search SDK (com.amap.api.services.route.BusRouteResult): a bus route
 * answer; the app asks for none.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
