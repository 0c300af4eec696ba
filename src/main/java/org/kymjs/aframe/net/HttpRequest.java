/*
 * Carries one call's route, parameter map and callback, plus the status and parsed reply that
 * HttpChannel fills in on a pool thread before handleResponse runs on the Handler thread. cancel
 * clears the callback, so a cancelled request's outcome is dropped silently. HttpChannel writes
 * into the parameter map it is given, adding fixed fields and replacing passwords with their
 * encrypted form.
 */
package org.kymjs.aframe.net;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpStatus;

/**
 * Http request
 */

public class HttpRequest {

    private String remoteRoute;

    private Map<String, Object> requestContent;

    private int netStatus;

    private Map<String, Object> responseContent;

    private ResponseCallback mResponseCallback;

    private boolean isCancelled;

    public HttpRequest(String remoteRoute, Map<String, Object> requestContent,
                       ResponseCallback callback) {
        this.remoteRoute = remoteRoute;
        this.requestContent = requestContent;
        this.mResponseCallback = callback;
    }

    /**
     * Starts with an empty parameter map; HttpChannel still adds its fixed fields to it.
     */
    public HttpRequest(String remoteRoute,
                       ResponseCallback callback) {
        this.remoteRoute = remoteRoute;
        this.requestContent = new HashMap<String, Object>();
        this.mResponseCallback = callback;
    }
    protected String getRemoteRoute() {
        return remoteRoute;
    }

    protected Map<String, Object> getRequestContent() {
        return requestContent;
    }

    protected int getNetStatus() {
        return netStatus;
    }

    protected void setNetStatus(int netStatus) {
        this.netStatus = netStatus;
    }

    public synchronized void cancel() {
        mResponseCallback = null;
        isCancelled = true;
    }

    public synchronized boolean isCancelled() {
        return isCancelled;
    }

    public void handleResponse() {
        if (mResponseCallback != null) {
            // Only status 200 counts as success; any other code, including NET_ERROR (-1), goes to
            // onFailure with no response map.
            if (netStatus == HttpStatus.SC_OK) {
                mResponseCallback.onSuccess(responseContent, netStatus);
            } else {
                mResponseCallback.onFailure(netStatus);
            }
        }
    }

    protected void setResponseContent(Map<String, Object> responseContent) {
        this.responseContent = responseContent;
    }

}
