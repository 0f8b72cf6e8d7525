/*
 * Receives operation results and supplies the Context that requests are built with.
 */
package com.main.disk.video.presenter;

import android.content.Context;

import com.main.disk.video.model.OperationResult;

public interface ResultView {

    void showEvent(OperationResult event);

    Context getContext();
}
