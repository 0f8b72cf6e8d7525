package com.main.life.calendar.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.world.legend.view.H5EditorMenuView;
import com.main.world.legend.view.LocationView;
import com.oblefen.androidclient.R;

/**
 * View binder for BasePostActivity. Every view of the base is optional, so layouts without the
 * editor menu, tag count or location view bind too.
 */
public class BasePostActivity_ViewBinding implements Unbinder {
    private BasePostActivity target;

    @UiThread
    public BasePostActivity_ViewBinding(BasePostActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BasePostActivity_ViewBinding(BasePostActivity target, View source) {
        this.target = target;

        target.mBottomMenus = source.findViewById(R.id.layout_post_menus);
        target.mBottomEditMenus = Utils.findOptionalViewAsType(source, R.id.h5_editor_menu_view, "field 'mBottomEditMenus'", H5EditorMenuView.class);
        target.mTagCountTv = Utils.findOptionalViewAsType(source, R.id.tv_select_tag_count, "field 'mTagCountTv'", TextView.class);
        target.mLocationView = Utils.findOptionalViewAsType(source, R.id.location_view, "field 'mLocationView'", LocationView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BasePostActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.mBottomMenus = null;
        target.mBottomEditMenus = null;
        target.mTagCountTv = null;
        target.mLocationView = null;
    }
}
