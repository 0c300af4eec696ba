/*
 * Stand-in for Tencent GDT's com.qq.e.ads.banner.ADSize (ads, not rebuilt): the size the app names.
 */
package com.qq.e.ads.banner;

public enum ADSize {
	BANNER
}
