/*
 * Fills BaseCertCardViewHolder.itemImg with findOptionalViewAsType, so a missing view gives null
 * rather than an exception, unlike the required lookups in the other bindings. unbind clears the
 * field and throws IllegalStateException if it is called a second time.
 */
package com.main.disk.certificate.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.certificate.view.CertificationImageItemView;
import com.oblefen.androidclient.R;

public class BaseCertCardViewHolder_ViewBinding implements Unbinder {
    private BaseCertCardViewHolder target;

    @UiThread
    public BaseCertCardViewHolder_ViewBinding(BaseCertCardViewHolder target, View source) {
        this.target = target;

        target.itemImg = Utils.findOptionalViewAsType(source, R.id.itemImg, "field 'itemImg'", CertificationImageItemView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseCertCardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemImg = null;
    }
}
