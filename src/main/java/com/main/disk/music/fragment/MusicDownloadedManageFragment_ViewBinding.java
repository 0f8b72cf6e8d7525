/*
 * Adds the mDownloadLayout binding on top of the parent MusicManageFragment binding.
 */
package com.main.disk.music.fragment;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class MusicDownloadedManageFragment_ViewBinding extends MusicManageFragment_ViewBinding {
    private MusicDownloadedManageFragment fragment;

    @UiThread
    public MusicDownloadedManageFragment_ViewBinding(MusicDownloadedManageFragment musicDownloadedManageFragment, View view) {
        super(musicDownloadedManageFragment, view);
        this.fragment = musicDownloadedManageFragment;
        musicDownloadedManageFragment.mDownloadLayout = Utils.findRequiredView(view, R.id.music_manage_download, "field 'mDownloadLayout'");
    }

    @Override
    public void unbind() {
        MusicDownloadedManageFragment musicDownloadedManageFragment = this.fragment;
        if (musicDownloadedManageFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // This class clears its own field before calling super.unbind, which clears the inherited
        // bindings. A second call throws before it reaches the parent.
        this.fragment = null;
        musicDownloadedManageFragment.mDownloadLayout = null;
        super.unbind();
    }
}
