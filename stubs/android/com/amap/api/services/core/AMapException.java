/*
 * Stand-in for AMap's search SDK (com.amap.api.services.core.AMapException): a failed request.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {

	public AMapException(String message) {
		super(message);
	}
}
