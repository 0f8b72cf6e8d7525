/*
 * Butter Knife binding for MusicAudioFolderFragment. The constructor looks up the hint panel, its
 * close button, the scroll-back layout and the RecyclerView in the source view and stores them in
 * the fragment's fields. unbind nulls all four and may be called only once.
 */
package com.main.disk.music.fragment.home;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class MusicAudioFolderFragment_ViewBinding implements Unbinder {
    private MusicAudioFolderFragment target;

    @UiThread
    public MusicAudioFolderFragment_ViewBinding(MusicAudioFolderFragment target, View source) {
        this.target = target;

        // The hint panel field is a plain View, so the untyped lookup is used. The other three use
        // typed lookups that cast to the field's class.
        target.flContentHint = Utils.findRequiredView(source, R.id.fl_content_hint, "field 'flContentHint'");
        target.ivButtonContentHintClose = Utils.findRequiredViewAsType(source, R.id.iv_button_content_hint_close, "field 'ivButtonContentHintClose'", ImageView.class);
        target.mScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'mScrollBackLayout'", AutoScrollBackLayout.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MusicAudioFolderFragment target = this.target;
        // Clearing target first makes any later unbind throw rather than run twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContentHint = null;
        target.ivButtonContentHintClose = null;
        target.mScrollBackLayout = null;
        target.mRecyclerView = null;
    }
}
