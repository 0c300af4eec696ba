/*
 * Computes MD5 over a string's UTF-8 bytes. hex is package-visible so that CipherUtil can reuse
 * it.
 */
package org.kymjs.aframe.utils;

import java.security.MessageDigest;

/**
 * MD5摘要
 */
public class MD5Util {

    /** 字符串(UTF-8)的MD5，32位小写十六进制 */
    public static String getMD5Str(String str) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8")));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            // Masking with 0xff turns a negative byte such as -1 into 255, printed as ff, and %02x
            // keeps the leading zero, so 0x0a gives 0a.
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
