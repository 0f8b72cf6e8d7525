/*
 * Receives the final result of an async call, success or error.
 */
package com.melverel.core.api;

public interface ResponseCallback {
    public void onResponse(Response response);
}
