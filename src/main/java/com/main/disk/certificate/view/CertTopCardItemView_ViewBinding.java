/*
 * Binds the child views of CertTopCardItemView to its fields through ButterKnife and clears them
 * again on unbind. Binding runs once in the constructor, and unbind may run only once after that.
 */
package com.main.disk.certificate.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CertTopCardItemView_ViewBinding implements Unbinder {

    /**
     * The view being bound; it becomes null after unbind, which marks these bindings as released.
     */
    private CertTopCardItemView target;

    /**
     * Each lookup throws when the id is missing from the inflated layout or the view has another
     * type, so a layout change shows up at construction.
     */
    @UiThread
    public CertTopCardItemView_ViewBinding(CertTopCardItemView target, View source) {
        this.target = target;

        target.layoutCard = Utils.findRequiredViewAsType(source, R.id.layoutCard, "field 'layoutCard'", RelativeLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
        target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tvNumber, "field 'tvNumber'", TextView.class);
        target.tvNoName = Utils.findRequiredViewAsType(source, R.id.tvNoName, "field 'tvNoName'", TextView.class);
    }

    /**
     * A second call throws because target is already null; otherwise every bound field is set back
     * to null.
     */
    @CallSuper
    @Override
    public void unbind() {
        CertTopCardItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.layoutCard = null;
        target.ivIcon = null;
        target.tvTitle = null;
        target.tvName = null;
        target.tvNumber = null;
        target.tvNoName = null;
    }
}
