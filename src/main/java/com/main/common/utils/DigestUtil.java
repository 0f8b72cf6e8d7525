package com.main.common.utils;

import android.util.Base64;

/**
 * Text form of binary data for requests: Base64 without line breaks.
 */
public class DigestUtil {

    public static String encode(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }
}
