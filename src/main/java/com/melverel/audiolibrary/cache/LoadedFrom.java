package com.melverel.audiolibrary.cache;

/**
 * Where an audio file was loaded from.
 */
public enum LoadedFrom {
    NETWORK, DISC_CACHE
}
