/*
 * Small stream and text helpers. closeQuietly swallows close errors. bytesToString decodes bytes
 * as UTF-8 and strips a leading byte order mark, and NetResponse uses it to decode response
 * bodies.
 */
package com.melverel.net.util;

import java.io.Closeable;
import java.io.UnsupportedEncodingException;

public class StreamUtils {

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                // Any exception from close is printed and swallowed, so the caller never sees it.
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static String bytesToString(byte[] data) {
        return bytesToStringWithCharset(data, "UTF-8");
    }

    public static String bytesToStringWithCharset(byte[] data, String charset) {
        try {
            String body = data == null ? null : new String(data, charset);
            if (body != null) {
                // Strips a leading U+FEFF byte order mark so it does not become the first
                // character of the text.
                if (body.startsWith("\uFEFF")) {
                    body = body.substring(1);
                }
            }
            return body;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Reached only when the charset name is not supported.
        return null;
    }
}
