/*
 * Binds FileSearchView's five annotated children: the constructor looks up each one by id in
 * source, checks its type, and assigns it to the target's package-private field. unbind sets those
 * fields and the target reference back to null. ButterKnife's findRequiredViewAsType throws if a
 * view is missing or has a different type.
 */
package com.main.common.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileSearchView_ViewBinding implements Unbinder {
    private FileSearchView target;

    @UiThread
    public FileSearchView_ViewBinding(FileSearchView target, View source) {
        this.target = target;

        target.tvCancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", YYWSearchViewV1.class);
        target.tvFilter = Utils.findRequiredViewAsType(source, R.id.tv_filter, "field 'tvFilter'", TextView.class);
        target.llFilter = Utils.findRequiredViewAsType(source, R.id.ll_filter, "field 'llFilter'", LinearLayout.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileSearchView target = this.target;
        // A second call to unbind throws, because the target was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvCancel = null;
        target.etContent = null;
        target.tvFilter = null;
        target.llFilter = null;
        target.rlContent = null;
    }
}
