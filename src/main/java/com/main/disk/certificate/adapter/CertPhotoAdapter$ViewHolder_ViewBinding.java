/*
 * Assigns ivIcon and ivDelete of a CertPhotoAdapter$ViewHolder from the cell view. Both are
 * required lookups, so list_item_cert_photo must contain iv_icon and iv_delete or the constructor
 * throws. unbind clears both fields, and because target is nulled first, a second call throws
 * IllegalStateException.
 */
package com.main.disk.certificate.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CertPhotoAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CertPhotoAdapter$ViewHolder target;

    @UiThread
    public CertPhotoAdapter$ViewHolder_ViewBinding(CertPhotoAdapter$ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CertPhotoAdapter$ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.ivDelete = null;
    }
}
