/*
 * Holds the shared state of a recorder view: the host activity, a recorder controller, a preview
 * surface, and optional finish and state listeners that subclasses can notify. Both listeners stay
 * null until their setters are called.
 */
package com.main.common.component.shot.camera;

import android.app.Activity;
import android.view.SurfaceView;

import com.main.common.component.shot.views.MediaRecorderController;

public abstract class BaseRecorderView {

    /**
     * Not assigned in this class, so it stays null until a subclass sets it.
     */
    protected SurfaceView surfaceView;
    protected Activity activity;
    protected MediaRecorderController recorderController;
    protected RecordFinishListener finishListener;
    protected RecordStateListener stateListener;

    public BaseRecorderView(Activity activity, MediaRecorderController recorderController) {
        this.activity = activity;
        this.recorderController = recorderController;
    }

    public void setFinishListener(RecordFinishListener finishListener) {
        this.finishListener = finishListener;
    }

    public void setStateListener(RecordStateListener stateListener) {
        this.stateListener = stateListener;
    }
}
