/*
 * Connects the two @BindView image fields of HomePersonalHeadBgView to views found by id, and
 * clears them again on unbind.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

/**
 * 背景图 + 实体渐变
 */
public class HomePersonalHeadBgView_ViewBinding implements Unbinder {
    private HomePersonalHeadBgView target;

    @UiThread
    public HomePersonalHeadBgView_ViewBinding(HomePersonalHeadBgView target, View source) {
        this.target = target;

        // Both lookups are required and typed, so a missing id or a non-ImageView at that id
        // throws during binding.
        target.ivHeadBg = Utils.findRequiredViewAsType(source, R.id.iv_head_bg, "field 'ivHeadBg'", ImageView.class);
        target.ivHeadCoverBg = Utils.findRequiredViewAsType(source, R.id.iv_header_cover_bg, "field 'ivHeadCoverBg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HomePersonalHeadBgView target = this.target;
        // Unbinding twice throws because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivHeadBg = null;
        target.ivHeadCoverBg = null;
    }
}
