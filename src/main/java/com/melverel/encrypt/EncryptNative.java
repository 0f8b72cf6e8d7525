/*
 * Loads the yyw_encrypt native library when the class is first used, and exposes two static native
 * calls.
 */
package com.melverel.encrypt;

public class EncryptNative {
    static {
        System.loadLibrary("yyw_encrypt");
    }

    public native static void init(Object context);

    public native static byte[] genKey(String str,String key);
}
