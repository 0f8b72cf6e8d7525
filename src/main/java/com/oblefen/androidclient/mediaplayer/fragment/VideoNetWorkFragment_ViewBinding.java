/*
 * Binds the three views of VideoNetWorkFragment from its inflated layout and clears them again as
 * a ButterKnife Unbinder. The constructor looks each view up by id as a required view of the given
 * type, and unbind nulls the fields; a second unbind throws IllegalStateException because target
 * is already null.
 */
package com.oblefen.androidclient.mediaplayer.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class VideoNetWorkFragment_ViewBinding<T extends VideoNetWorkFragment> implements Unbinder {
    protected T target;

    public VideoNetWorkFragment_ViewBinding(T target, View source) {
        this.target = target;
        target.mVideoTimeCount = Utils.findRequiredViewAsType(source, R.id.tv_video_size, "field 'mVideoTimeCount'", TextView.class);
        target.mVideoFlowCount = Utils.findRequiredViewAsType(source, R.id.tv_flow_size, "field 'mVideoFlowCount'", TextView.class);
        target.mContinuePlayBtn = Utils.findRequiredViewAsType(source, R.id.btn_continue, "field 'mContinuePlayBtn'", Button.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mVideoTimeCount = null;
        target.mVideoFlowCount = null;
        target.mContinuePlayBtn = null;

        this.target = null;
    }
}
