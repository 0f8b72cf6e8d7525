/*
 * Receives async host and socket failures, in place of ResponseCallback.
 */
package com.melverel.core.api;

import com.melverel.core.error.NetworkException;

public interface RetryCallback {
    public void onError(NetworkException e);
}
