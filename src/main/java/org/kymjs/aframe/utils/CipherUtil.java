/*
 * Hashes the UTF-8 bytes with SHA-1 and renders the 20-byte digest as 40 lowercase hex digits
 * through MD5Util.hex.
 */
package org.kymjs.aframe.utils;

import java.security.MessageDigest;

/**
 * 密码摘要：发送前先把明文密码变成SHA-1十六进制串
 */
public class CipherUtil {

    public static String encrypt(String password) throws Exception {
        return MD5Util.hex(MessageDigest.getInstance("SHA-1").digest(password.getBytes("UTF-8")));
    }
}
