package com.melverel.audiolibrary.cache;

import java.nio.charset.Charset;

/**
 * Constants of the cache's journal files.
 */
final class CacheUtil {
    /** Charset of the journal lines that LineReader reads. */
    static final Charset CHARSET = Charset.forName("US-ASCII");

    private CacheUtil() {
    }
}
