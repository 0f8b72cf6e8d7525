/*
 * Receives the single typed result of an AbstractCircleRequest, which delivers it on the main
 * thread.
 */
package com.main.world.circle.request2;

public interface ResultCallback<T> {

    void onFinish(T result);
}
