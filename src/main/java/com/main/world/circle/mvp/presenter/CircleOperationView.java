/*
 * View contract: show progress, then report an outcome as a title and a content text.
 */
package com.main.world.circle.mvp.presenter;

public interface CircleOperationView {
    void showProgress();

    void onResult(String title, String content);
}
