/*
 * Encrypts the UTF-8 bytes of data with single DES in ECB mode with PKCS5 padding. It returns the
 * UTF-8 bytes of the ciphertext's Base64 text.
 */
package org.kymjs.aframe.utils;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES加密，密钥为8位字符串；结果是密文的Base64文本字节
 */
public class DESCryptUtils {

    public static byte[] encrypt(String data, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
        return Base64Util.encode(cipher.doFinal(data.getBytes("UTF-8"))).getBytes("UTF-8");
    }
}
