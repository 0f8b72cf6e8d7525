/*
 * Three load states for a file item: normal, loading, complete.
 */
package com.main.disk.music.adapter;

public enum FileLoadState {
    NORMAL,
    LOADING,
    COMPLETE
}
