/*
 * Connects MapCommonBaseFragment's annotated view fields to views found by id under a source view,
 * and clears them again through ButterKnife's Unbinder contract.
 */
package com.oblefen.androidclient.UI.MapCommonUI.Fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.UI.MapCommonUI.view.ListViewExtensionFooterWithGestures;
import com.main.world.legend.view.AutoScrollBackLayout;

public class MapCommonBaseFragment_ViewBinding<T extends MapCommonBaseFragment> implements Unbinder {
    protected T target;

    /**
     * Required lookups throw when the id is absent or has the wrong type; initTips alone is
     * optional and may stay null.
     */
    public MapCommonBaseFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.autoScrollBackLayout = Utils.findRequiredViewAsType(source, R.id.scroll_back_layout, "field 'autoScrollBackLayout'", AutoScrollBackLayout.class);
        target.contentList = Utils.findRequiredViewAsType(source, R.id.local_content_list, "field 'contentList'", ListViewExtensionFooterWithGestures.class);
        target.initTips = Utils.findOptionalViewAsType(source, R.id.tv_push_new, "field 'initTips'", TextView.class);
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.container, "field 'mapLayout'", FrameLayout.class);
        target.mapViewContainer = Utils.findRequiredViewAsType(source, R.id.map_view_container, "field 'mapViewContainer'", FrameLayout.class);
        target.listContainer = Utils.findRequiredViewAsType(source, R.id.map_list_container, "field 'listContainer'", FrameLayout.class);
        target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        // target is nulled at the end of unbind, so a second call fails here instead of clearing
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.autoScrollBackLayout = null;
        target.contentList = null;
        target.initTips = null;
        target.mapLayout = null;
        target.mapViewContainer = null;
        target.listContainer = null;
        target.rootView = null;

        this.target = null;
    }
}
