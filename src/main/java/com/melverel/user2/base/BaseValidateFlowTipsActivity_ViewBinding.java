/*
 * ButterKnife binding for BaseValidateFlowTipsActivity. It fills ftvTop from the view with id
 * ftv_top, failing if that view is absent or of another type, and unbind clears it once.
 */
package com.melverel.user2.base;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.main.partner.user.view.FlowTipsView;

public class BaseValidateFlowTipsActivity_ViewBinding<T extends BaseValidateFlowTipsActivity> implements Unbinder {
    protected T target;

    public BaseValidateFlowTipsActivity_ViewBinding(T target, View source) {
        this.target = target;

        target.ftvTop = Utils.findRequiredViewAsType(source, R.id.ftv_top, "field 'ftvTop'", FlowTipsView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Any repeated unbind throws, because the first call sets target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.ftvTop = null;

        this.target = null;
    }
}
