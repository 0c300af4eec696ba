package com.minerio.util;

/**
 * Package-private, so only classes in com.minerio.util can implement or call it.
 */
interface FetchListener {

	void notifyFetchStatus(AdViewNetFetchThread fetchThread, int status, Object data);

}
