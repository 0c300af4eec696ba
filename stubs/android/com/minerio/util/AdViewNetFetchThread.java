/*
 * Stand-in for the ad-mediation SDK's network fetch thread (com.minerio.util.AdViewNetFetchThread;
 * the ad service is not rebuilt): FetchListener names it. There is no ad network to fetch from,
 * so the stand-in fetches nothing.
 */
package com.minerio.util;

public class AdViewNetFetchThread extends Thread {
}
