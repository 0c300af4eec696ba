/*
 * Walks the interfaces and their addresses in enumeration order and returns the first non-loopback
 * address whose raw form is 4 bytes, so IPv6 is skipped. Any exception is printed and the result
 * is null.
 */
package org.kymjs.aframe.net;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 网络工具
 */
public class HttpUtil {

    /**
     * 本机的IPv4地址（第一个非回环地址），没有时返回null
     */
    public static String getLocalIpAddress() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
                    if (!addr.isLoopbackAddress() && addr.getAddress().length == 4) {
                        return addr.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
