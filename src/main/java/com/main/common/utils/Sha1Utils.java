/*
 * Hashes a string with SHA-1 and returns the digest as lowercase hex.
 */
package com.main.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Sha1Utils {

    /**
     * 获取字符串通过sha1加密算法后生成的值
     *
     */
    public static String sha1Hex(String value) {
        // Null input and a missing algorithm both yield "".
        if(value == null) {
            return "";
        }
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-1");
            // getBytes() uses the platform default charset, so non-ASCII input is hashed according
            // to that charset.
            md.update(value.getBytes());
            byte[] bytes = md.digest();
            StringBuilder ret = new StringBuilder();
            for (int i=0; i<bytes.length; i++) {
                String hex = Integer.toHexString(bytes[i] & 0xff);
                // Pads single-digit bytes, for example 0x0a becomes "0a", so a successful result
                // is always 40 characters long.
                if (hex.length() < 2) {
                    ret.append(0);
                }
                ret.append(hex);
            }
            return ret.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        }
    }
}
