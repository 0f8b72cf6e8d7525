/*
 * Binds the three views of VideoNetWorkFragment to their ids in the inflated layout, and clears
 * them again. The constructor looks up each id with findRequiredViewAsType, which throws if the
 * view is missing or has the wrong type. unbind clears the fragment's fields and its own reference
 * to the fragment, and a second call throws IllegalStateException.
 */
package com.main.disk.video.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VideoNetWorkFragment_ViewBinding implements Unbinder {
    private VideoNetWorkFragment target;

    @UiThread
    public VideoNetWorkFragment_ViewBinding(VideoNetWorkFragment target, View source) {
        this.target = target;

        target.mVideoTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'mVideoTimeCount'", TextView.class);
        target.mVideoFlowCount = Utils.findRequiredViewAsType(source, R.id.tv_flow_size, "field 'mVideoFlowCount'", TextView.class);
        target.mContinuePlayBtn = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mContinuePlayBtn'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied locally before the field is nulled, so the fragment's views can
        // still be cleared through it.
        VideoNetWorkFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.mVideoTimeCount = null;
            target.mVideoFlowCount = null;
            target.mContinuePlayBtn = null;
        }
    }
}
