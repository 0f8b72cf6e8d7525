/*
 * Callback with one no-argument method, onComplete, that signals completion.
 */
package com.main.disk.smartalbum.adapter;

public interface CompletionCallback {

    void onComplete();

}
