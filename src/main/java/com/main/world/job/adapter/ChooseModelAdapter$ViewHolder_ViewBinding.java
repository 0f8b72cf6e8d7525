/*
 * Binds the four required views of a template tile into the holder's fields on creation, and sets
 * them back to null on unbind.
 */
package com.main.world.job.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ChooseModelAdapter$ViewHolder_ViewBinding implements Unbinder {
    private ChooseModelAdapter$ViewHolder target;

    @UiThread
    public ChooseModelAdapter$ViewHolder_ViewBinding(ChooseModelAdapter$ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws with the quoted field name if the source view lacks the id or the
        // found view has another type, so the layout must contain all four.
        target.ivModel = Utils.findRequiredViewAsType(source, R.id.iv_model, "field 'ivModel'", ImageView.class);
        target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
        target.rlModelLayout = Utils.findRequiredViewAsType(source, R.id.rl_model_layout, "field 'rlModelLayout'", RelativeLayout.class);
        target.tvModelName = Utils.findRequiredViewAsType(source, R.id.tv_model_name, "field 'tvModelName'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseModelAdapter$ViewHolder target = this.target;
        // Unbinding twice throws: target is cleared before the fields, so a second call finds null
        // and the instance cannot be reused.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivModel = null;
        target.ivBg = null;
        target.rlModelLayout = null;
        target.tvModelName = null;
    }
}
