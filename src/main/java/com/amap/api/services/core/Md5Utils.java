/*
 * Computes MD5 digests and returns them as hex through StringCodec. The variants differ in how
 * they fail. md5Bytes reports the error to ExceptionReporter and returns an empty array.
 * md5BytesQuiet prints the stack trace and returns an empty array. digest reports the error and
 * returns null. A null string gives null from md5BytesOf.
 */
package com.amap.api.services.core;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    public static String md5Hex(String data) {
        // Returns null directly for a null string instead of hashing.
        if (data == null) {
            return null;
        }
        return StringCodec.toHex(md5Bytes(data));
    }

    public static String md5HexOfBytes(byte[] data) {
        return StringCodec.toHex(md5Digest(data));
    }

    public static String md5Hash(String str) {
        return StringCodec.toDigestHex(md5BytesQuiet(str));
    }

    /**
     * Works with any algorithm name that MessageDigest accepts. An unknown name is reported and
     * gives null.
     */
    public static byte[] digest(byte[] data, String algorithm) {
        try {
            MessageDigest md = MessageDigest.getInstance(algorithm);
            md.update(data);
            return md.digest();
        } catch (Throwable th) {
            ExceptionReporter.report(th, "MD5", "gmb");
            return null;
        }
    }

    private static byte[] md5Digest(byte[] data) {
        return digest(data, "MD5");
    }

    public static byte[] md5Bytes(String data) {
        try {
            return md5BytesOf(data);
        } catch (Throwable ex) {
            ExceptionReporter.report(ex, "MD5", "gmb");
            return new byte[0];
        }
    }

    private static byte[] md5BytesQuiet(String data) {
        try {
            return md5BytesOf(data);
        } catch (Throwable e) {
            e.printStackTrace();
            return new byte[0];
        }
    }

    private static byte[] md5BytesOf(String data) throws NoSuchAlgorithmException {
        if (data == null) {
            return null;
        }
        MessageDigest md = MessageDigest.getInstance("MD5");
        md.update(StringCodec.toBytes(data));
        return md.digest();
    }
}
