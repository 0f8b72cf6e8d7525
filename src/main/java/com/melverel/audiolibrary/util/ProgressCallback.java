package com.melverel.audiolibrary.util;

/**
 * Told of the bytes copied so far while a stream is saved; returning false stops the copy.
 */
public interface ProgressCallback {
    boolean shouldContinue(int current, int total);
}
