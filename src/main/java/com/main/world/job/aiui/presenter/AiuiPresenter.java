/*
 * Base presenter that keeps its view only through a weak reference and creates a SpeechSession in
 * its constructor, with itself as the speech listener. setView must run before the session is
 * built, since getContext reads the view.
 */
package com.main.world.job.aiui.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.Fragment;

import com.main.common.component.base.RxSchedulerPresenter;
import com.main.world.job.aiui.config.SpeechListener;
import com.main.world.job.aiui.config.SpeechSession;
import com.oblefen.androidclient.DiskApplication;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public abstract class AiuiPresenter extends RxSchedulerPresenter
        implements SpeechListener {

    private Reference<AiuiSessionCallback> viewRef;
    protected SpeechSession engine;

    public AiuiPresenter(AiuiSessionCallback view) {
        this.setView(view);
        engine = new SpeechSession(getContext(), this);
    }

    public void setView(AiuiSessionCallback view) {
        viewRef = new WeakReference<>(view);
    }

    public void detachView() {
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Throws NullPointerException after detachView, because viewRef is then null; returns null
     * once the view has been garbage-collected.
     */
    public AiuiSessionCallback getView() {
        return viewRef.get();
    }

    public Context getContext() {
        if (getView() instanceof Activity) {
            return (Context) getView();
        } else if (getView() instanceof Fragment) {
            return ((Fragment) getView()).getActivity();
        } else if (getView() instanceof android.app.Fragment) {
            return ((android.app.Fragment) getView()).getActivity();
        } else {
            // A collected view is null, which fails every instanceof test and lands here.
            return DiskApplication.getInstance();
        }
    }

}
