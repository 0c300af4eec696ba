/*
 * Stand-in for the Alibaba IM SDK's com.alibaba.mobileim.YWChannel (chat service, not rebuilt):
 * only the members the app calls; the network state answers "connected".
 */
package com.alibaba.mobileim;

public class YWChannel {

	private static final YWChannel instance = new YWChannel();
	private final NetWorkState netWorkState = new NetWorkState();

	public static YWChannel getInstance() {
		return instance;
	}

	public NetWorkState getNetWorkState() {
		return netWorkState;
	}

	public static class NetWorkState {

		public boolean isNetWorkNull() {
			return false;
		}
	}
}
