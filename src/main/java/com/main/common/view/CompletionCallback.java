/*
 * Callback with a single no-argument method, invoked when something completes.
 */
package com.main.common.view;

public interface CompletionCallback {

    void onComplete();

}
