/*
 * Hashes a string with MD5 and returns the digest as a base-36 string; the result is null only if
 * MD5 is unavailable.
 */
package com.melverel.net.util;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Hash {


    public static String md5Base36(String input) {
        // getBytes() uses the platform default charset.
        byte[] data = md5(input.getBytes());
        if (data != null) {
            // BigInteger reads the digest as a signed number and abs removes the sign. Leading
            // zeros are dropped, so the length of the output varies.
            return new BigInteger(data).abs().toString(36);
        }
        return null;
    }


    private static byte[] md5(byte[] data) {
        byte[] encryption = null;
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.update(data);
            encryption = md5.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return encryption;
    }
}
