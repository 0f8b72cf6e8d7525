/*
 * Binds the two views of DiaryScrollFragment by id from its inflated layout and clears them again
 * on unbind.
 */
package com.main.life.diary.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.melverel.diary.view.DiaryScrollPageLayout;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class DiaryScrollFragment_ViewBinding implements Unbinder {
    private DiaryScrollFragment target;

    @UiThread
    public DiaryScrollFragment_ViewBinding(DiaryScrollFragment target, View source) {
        this.target = target;

        // Each required lookup throws when the id is absent from the layout or the view has
        // another type.
        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.pageLayout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'pageLayout'", DiaryScrollPageLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DiaryScrollFragment target = this.target;
        // The target reference is cleared before the fields, so a second unbind throws
        // IllegalStateException instead of running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.autoScrollBackLayout = null;
        target.pageLayout = null;
    }
}
