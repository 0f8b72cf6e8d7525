/*
 * Binds the flow-tips view to its activity field from the inflated source view, and clears it on
 * unbind. One binding serves one activity.
 */
package com.main.partner.user2.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.partner.user.view.FlowTipsView;
import com.oblefen.androidclient.R;

public class BaseValidateFlowTipsActivity_ViewBinding<T extends BaseValidateFlowTipsActivity> implements Unbinder {
    protected T target;

    public BaseValidateFlowTipsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.mFtvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'mFtvTop'", FlowTipsView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mFtvTop = null;

        this.target = null;
    }
}
