/*
 * Standard Base64 alphabet with padding and no line breaks.
 */
package org.kymjs.aframe.utils;

/**
 * Base64编码
 */
public class Base64Util {

    public static String encode(byte[] data) {
        return java.util.Base64.getEncoder().encodeToString(data);
    }
}
