/*
 * ButterKnife binding for NewSearchView: the constructor looks up tv_cancel and et_content under
 * the source view and stores them in the target's package-private fields, and unbind clears them
 * again.
 */
package com.main.common.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class NewSearchView_ViewBinding implements Unbinder {
    private NewSearchView target;

    @UiThread
    public NewSearchView_ViewBinding(NewSearchView target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view has another type,
        // naming the field in its message.
        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", YYWSearchViewV1.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NewSearchView target = this.target;
        // Because the first unbind nulls target, any second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.etContent = null;
    }
}
