/*
 * Connects a YYWHomeFragment to its layout: the constructor looks up the five views in the given
 * root by id, each through Utils.findRequiredViewAsType with the field's name for error messages,
 * and stores them in the fragment's fields. unbind nulls those fields so the fragment stops
 * holding the views.
 */
package com.main.disk.home.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.view.MainTopViewV10;
import com.main.disk.file.uidisk.view.DiskViewPager;
import com.oblefen.androidclient.R;

public class YYWHomeFragment_ViewBinding implements Unbinder {
    private YYWHomeFragment target;

    @UiThread
    public YYWHomeFragment_ViewBinding(YYWHomeFragment target, View source) {
        this.target = target;

        target.mtvTop = Utils.findRequiredViewAsType(source, R.id.mtv_top, "field 'mtvTop'", MainTopViewV10.class);
        target.vpYywHome = Utils.findRequiredViewAsType(source, R.id.vp_yyw_home, "field 'vpYywHome'", DiskViewPager.class);
        target.layoutActive = Utils.findRequiredViewAsType(source, R.id.layout_active, "field 'layoutActive'", RelativeLayout.class);
        target.ivActive = Utils.findRequiredViewAsType(source, R.id.iv_active, "field 'ivActive'", ImageView.class);
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        YYWHomeFragment target = this.target;
        // Works once: the target is cleared first, so a second unbind finds null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mtvTop = null;
        target.vpYywHome = null;
        target.layoutActive = null;
        target.ivActive = null;
        target.ivClose = null;
    }
}
