package com.melverel.audiolibrary.cache;

import com.melverel.audiolibrary.util.ProgressCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

/**
 * Disk cache of downloaded audio files, keyed by URL.
 */
public interface Cache {

    /** The cached file of the URL, or null when none is cached. */
    File get(String url);

    /** Saves the stream as the URL's file; false when the copy was stopped or failed. */
    boolean save(String url, InputStream is, ProgressCallback callback) throws IOException;
}
