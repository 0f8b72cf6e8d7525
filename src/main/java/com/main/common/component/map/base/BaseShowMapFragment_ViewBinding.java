/*
 * Connects the fragment's seven annotated view fields to views of the inflated layout by id, and
 * clears them again. Each lookup throws with a message naming the field if the view is absent or
 * of another type, so the layout must contain every id. unbind nulls the same fields and may
 * succeed only once, because a second call finds target already cleared and throws.
 */
package com.main.common.component.map.base;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.map.view.ListViewExtensionFooterWithGestures;
import com.main.world.legend.view.AutoScrollBackLayout;
import com.oblefen.androidclient.R;

public class BaseShowMapFragment_ViewBinding implements Unbinder {

    private BaseShowMapFragment target;

    @UiThread
    public BaseShowMapFragment_ViewBinding(BaseShowMapFragment target, View source) {
        this.target = target;

        target.flShowMap = Utils.findRequiredViewAsType(source, R.id.fl_show_map, "field 'flShowMap'", FrameLayout.class);
        target.tvMapTips = Utils.findRequiredViewAsType(source, R.id.tv_map_tips, "field 'tvMapTips'", TextView.class);
        target.flMapContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_container, "field 'flMapContainer'", FrameLayout.class);
        target.lvContent = Utils.findRequiredViewAsType(source, R.id.lv_content, "field 'lvContent'", ListViewExtensionFooterWithGestures.class);
        target.scrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'scrollBackLayout'", AutoScrollBackLayout.class);
        target.flMapListContainer = Utils.findRequiredViewAsType(source, R.id.fl_map_list_container, "field 'flMapListContainer'", FrameLayout.class);
        target.llRootView = Utils.findRequiredViewAsType(source, R.id.ll_root_view, "field 'llRootView'", LinearLayout.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        BaseShowMapFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flShowMap = null;
        target.tvMapTips = null;
        target.flMapContainer = null;
        target.lvContent = null;
        target.scrollBackLayout = null;
        target.flMapListContainer = null;
        target.llRootView = null;
    }
}
