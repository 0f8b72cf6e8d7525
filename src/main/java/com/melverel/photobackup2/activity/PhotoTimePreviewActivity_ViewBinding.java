/*
 * Wires the loadingBar view by id onto a PhotoTimePreviewActivity after the base browser bindings,
 * and clears it again in unbind after the base class has released its own views.
 */
package com.melverel.photobackup2.activity;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import com.oblefen.androidclient.Base.BasePictureBrowserActivity_ViewBinding;
import com.oblefen.androidclient.R;

public class PhotoTimePreviewActivity_ViewBinding<T extends PhotoTimePreviewActivity> extends BasePictureBrowserActivity_ViewBinding<T> {
    public PhotoTimePreviewActivity_ViewBinding(T target, View source) {
        super(target, source);

        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;

        super.unbind();

        target.loadingBar = null;
    }
}
