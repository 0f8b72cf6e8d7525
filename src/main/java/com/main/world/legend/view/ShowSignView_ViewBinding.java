/*
 * Fills ShowSignView's tvContent and ivLeft from the source view by id. If an id is missing or has
 * the wrong type, it fails with a message naming the field. unbind sets both fields to null and
 * throws if it is called a second time.
 */
package com.main.world.legend.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ShowSignView_ViewBinding implements Unbinder {
    private ShowSignView target;

    @UiThread
    public ShowSignView_ViewBinding(ShowSignView target, View source) {
        this.target = target;

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.ivLeft = Utils.findRequiredViewAsType(source, R.id.iv_left, "field 'ivLeft'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowSignView target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks this binding as released, which makes any later
        // unbind call fail at the null check.
        this.target = null;

        target.tvContent = null;
        target.ivLeft = null;
    }
}
