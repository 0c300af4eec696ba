/*
 * Receives a request's outcome on the Handler thread: the parsed reply map with the status on HTTP
 * 200, otherwise the status alone.
 */
package org.kymjs.aframe.net;

import java.util.Map;

/**
 * Http request callback
 */

public interface ResponseCallback {

    public abstract void onSuccess(final Map<String, Object> responseContent, int netStatus);

    public abstract void onFailure(int netStatus);
}
