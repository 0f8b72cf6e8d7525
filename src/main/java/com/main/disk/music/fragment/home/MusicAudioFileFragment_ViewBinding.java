/*
 * Butter Knife binding for MusicAudioFileFragment. The constructor finds the scroll-back layout
 * and RecyclerView in the source view and assigns them to the fragment's fields. unbind nulls them
 * and may run only once.
 */
package com.main.disk.music.fragment.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicAudioFileFragment_ViewBinding implements Unbinder {
    private MusicAudioFileFragment target;

    @UiThread
    public MusicAudioFileFragment_ViewBinding(MusicAudioFileFragment target, View source) {
        this.target = target;

        target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicAudioFileFragment target = this.target;
        // target is nulled on the first unbind, so a second call throws instead of clearing fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mScrollBackLayout = null;
        target.mRecyclerView = null;
    }
}
