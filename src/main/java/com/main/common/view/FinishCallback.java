/*
 * Callback with one no-argument method, invoked when some work has finished.
 */
package com.main.common.view;

public interface FinishCallback {

     void onFinished();

}
