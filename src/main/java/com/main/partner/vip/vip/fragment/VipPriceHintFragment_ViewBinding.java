/*
 * Connects VipPriceHintFragment to its layout. It looks up the title, content and OK button in the
 * given root and stores them in the fragment's fields. unbind nulls them and drops the target.
 */
package com.main.partner.vip.vip.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class VipPriceHintFragment_ViewBinding implements Unbinder {
    private VipPriceHintFragment target;

    @UiThread
    public VipPriceHintFragment_ViewBinding(VipPriceHintFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
        target.rbOk = Utils.findRequiredViewAsType(source, R.id.rb_ok, "field 'rbOk'", RoundedButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VipPriceHintFragment target = this.target;
        // A second unbind call throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.tvContent = null;
        target.rbOk = null;
    }
}
