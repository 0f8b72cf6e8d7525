/*
 * Binds the child views of CertificationTextItemView to its fields through ButterKnife and clears
 * them on unbind, once each.
 */
package com.main.disk.certificate.view;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CertificationTextItemView_ViewBinding implements Unbinder {

    private CertificationTextItemView target;

    /**
     * etContent must be a CertInputEditText in the layout, while ivClear and vLine are found as
     * plain views with no type check beyond View.
     */
    @UiThread
    public CertificationTextItemView_ViewBinding(CertificationTextItemView target, View source) {
        this.target = target;

        target.tvStar = Utils.findRequiredViewAsType(source, R.id.tv_star, "field 'tvStar'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.tvSubTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'tvSubTitle'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", CertInputEditText.class);
        target.ivClear = Utils.findRequiredView(source, R.id.ivClear, "field 'ivClear'");
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    /**
     * A repeated call throws IllegalStateException; the first call detaches the target and nulls
     * all six fields.
     */
    @CallSuper
    @Override
    public void unbind() {
        CertificationTextItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvStar = null;
        target.tvTitle = null;
        target.tvSubTitle = null;
        target.etContent = null;
        target.ivClear = null;
        target.vLine = null;
    }
}
