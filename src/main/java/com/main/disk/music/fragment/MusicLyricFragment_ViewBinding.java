/*
 * Binds and unbinds MusicLyricFragment's lyric view. The constructor looks up the required
 * lrc_view in the given root and stores it on the target. unbind clears both that field and the
 * target reference, so a second unbind throws IllegalStateException.
 */
package com.main.disk.music.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.music.lrc.LrcView;
import com.oblefen.androidclient.R;

public class MusicLyricFragment_ViewBinding implements Unbinder {
    private MusicLyricFragment target;

    @UiThread
    public MusicLyricFragment_ViewBinding(MusicLyricFragment target, View source) {
        this.target = target;

        target.mLrcView = Utils.findRequiredViewAsType(source, R.id.lrc_view, "field 'mLrcView'", LrcView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicLyricFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLrcView = null;
    }
}
