package com.melverel.audiolibrary.util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Stream helpers of the audio loader.
 */
public final class StreamUtil {

    private static final int BUFFER_SIZE = 32 * 1024;

    private StreamUtil() {
    }

    /**
     * Copies the stream to the output, telling the callback after each chunk; false when the
     * callback stopped the copy.
     */
    public static boolean copyStream(InputStream is, OutputStream os, ProgressCallback callback, int total)
            throws IOException {
        int current = 0;
        if (callback != null && !callback.shouldContinue(current, total)) {
            return false;
        }
        byte[] bytes = new byte[BUFFER_SIZE];
        int count;
        while ((count = is.read(bytes, 0, BUFFER_SIZE)) != -1) {
            os.write(bytes, 0, count);
            current += count;
            if (callback != null && !callback.shouldContinue(current, total)) {
                return false;
            }
        }
        os.flush();
        return true;
    }

    /** Reads the stream to its end and closes it, so that the connection can be reused. */
    public static void drainStream(InputStream is) {
        if (is == null) {
            return;
        }
        byte[] bytes = new byte[BUFFER_SIZE];
        try {
            while (is.read(bytes, 0, BUFFER_SIZE) != -1) {
            }
        } catch (IOException ignored) {
        } finally {
            closeQuietly(is);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception ignored) {
            }
        }
    }
}
