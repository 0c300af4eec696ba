/*
 * Lazily creates and caches one HttpClient for all callers, with 60-second connect and read
 * timeouts, http on port 80 and https on 443. getHttpClient is synchronized, so concurrent first
 * calls from pool threads still build only one client. clearAllCookies empties that shared
 * client's cookie store and needs getHttpClient to have run first, since the field starts null.
 */
package org.kymjs.aframe.net;

import org.apache.http.client.HttpClient;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpClientFactory {

    private static HttpClient client = null;

    public static synchronized HttpClient getHttpClient() {
        if (client == null) {
            HttpParams httpParameters = new BasicHttpParams();
            // Set the timeout in milliseconds until a connection is
            // established.
            HttpConnectionParams.setConnectionTimeout(httpParameters, 60000);
            // Set the default socket timeout (SO_TIMEOUT)
            // in milliseconds which is the timeout for waiting for data.
            HttpConnectionParams.setSoTimeout(httpParameters, 60000);
            // A limit of one total connection means parallel requests from a larger thread pool
            // wait for that single connection instead of running at once.
            ConnManagerParams.setMaxTotalConnections(httpParameters, 1);
            // 各线程共用的客户端：连接由线程安全的连接管理器依次借出
            SchemeRegistry registry = new SchemeRegistry();
            registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
            registry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
            client = new DefaultHttpClient(new ThreadSafeClientConnManager(httpParameters, registry), httpParameters);
        }
        return client;
    }

    public static void clearAllCookies() {
        ((DefaultHttpClient) client).getCookieStore().clear();
    }
}
