/*
 * Extends the parent binding with mDownloadLayout, bound to music_manage_download, and clears that
 * field after the parent's unbind.
 */
package com.main.disk.music.musicv2.fragment;

import android.view.View;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDownloadedManageFragment_ViewBinding<T extends MusicDownloadedManageFragment> extends MusicManageFragment_ViewBinding<T> {

    public MusicDownloadedManageFragment_ViewBinding(T target, View source) {
        super(target, source);

        target.mDownloadLayout = Utils.findRequiredView(source, R.id.music_manage_download, "field 'mDownloadLayout'");
    }

    @Override
    public void unbind() {
        // target is read before super.unbind, because the parent's unbind sets this.target to
        // null.
        T target = this.target;
        super.unbind();

        target.mDownloadLayout = null;
    }
}
