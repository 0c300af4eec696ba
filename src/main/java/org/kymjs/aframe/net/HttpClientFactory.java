package org.kymjs.aframe.net;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

    private static HttpClient client = null;

    public static HttpClient getHttpClient() {
        if (client == null) {
            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is
            // established.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            HttpConnectionParams.setSoTimeout(httpParameters, 60000);
            ConnManagerParams.setMaxTotalConnections(httpParameters, 1);
            client = new DefaultHttpClient(httpParameters);
        }
        return client;
    }

    public static void clearAllCookies() {
        ((DefaultHttpClient) client).getCookieStore().clear();
    }
}
