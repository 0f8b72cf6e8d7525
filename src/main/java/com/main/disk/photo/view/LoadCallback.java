package com.main.disk.photo.view;

/**
 * Start and error callbacks for a load; the error carries a message string.
 */
public interface LoadCallback {
    void onStart();

    void onError(String str);
}
