/*
 * Stand-in for Tencent GDT's com.qq.e.ads.banner.AbstractBannerADListener (ads, not rebuilt):
 * the callbacks the app implements.
 */
package com.qq.e.ads.banner;

import com.qq.e.comm.util.AdError;

public abstract class AbstractBannerADListener {

	public abstract void onNoAD(AdError error);

	public abstract void onADReceiv();
}
