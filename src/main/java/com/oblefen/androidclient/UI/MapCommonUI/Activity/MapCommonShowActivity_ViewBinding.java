/*
 * ButterKnife-style binder that assigns the show activity's content list and tips text from a
 * source view, and clears both fields in unbind.
 */
package com.oblefen.androidclient.UI.MapCommonUI.Activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.oblefen.androidclient.view.ListViewExtensionFooter;

public class MapCommonShowActivity_ViewBinding<T extends MapCommonShowActivity> implements Unbinder {
    protected T target;

    /**
     * Both lookups are required, so a layout missing local_content_list or tv_push_new fails here
     * instead of leaving a null field.
     */
    public MapCommonShowActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.contentList = Utils.findRequiredViewAsType(source, R.id.local_content_list, "field 'contentList'", ListViewExtensionFooter.class);
        target.initTips = Utils.findRequiredViewAsType(source, R.id.tv_push_new, "field 'initTips'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run; a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.contentList = null;
        target.initTips = null;

        this.target = null;
    }
}
