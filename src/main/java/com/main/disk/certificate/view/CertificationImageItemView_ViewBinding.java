/*
 * Binds the child views of CertificationImageItemView to its fields through ButterKnife and
 * releases them on unbind. Binding happens once, when the view is built.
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

public class CertificationImageItemView_ViewBinding implements Unbinder {

    private CertificationImageItemView target;

    /**
     * Each required lookup throws at once if the layout lacks the id or the view has another type,
     * so a renamed or retyped view fails when the view is first built rather than later.
     */
    @UiThread
    public CertificationImageItemView_ViewBinding(CertificationImageItemView target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.layoutFirImg = Utils.findRequiredViewAsType(source, R.id.layout_fir_img, "field 'layoutFirImg'", RelativeLayout.class);
        target.layoutSubImg = Utils.findRequiredViewAsType(source, R.id.layout_sub_img, "field 'layoutSubImg'", RelativeLayout.class);
        target.ivCertFir = Utils.findRequiredViewAsType(source, R.id.iv_cert_fir, "field 'ivCertFir'", ImageView.class);
        target.ivCertSub = Utils.findRequiredViewAsType(source, R.id.iv_cert_sub, "field 'ivCertSub'", ImageView.class);
        target.tvImgFirDet = Utils.findRequiredViewAsType(source, R.id.tv_img_fir_title, "field 'tvImgFirDet'", TextView.class);
        target.tvImgSubDet = Utils.findRequiredViewAsType(source, R.id.tv_img_sub_title, "field 'tvImgSubDet'", TextView.class);
    }

    /**
     * Unbinding twice throws because target is cleared on the first call. Every bound field is
     * then set to null so the view no longer holds its children.
     */
    @CallSuper
    @Override
    public void unbind() {
        CertificationImageItemView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvTitle = null;
        target.layoutFirImg = null;
        target.layoutSubImg = null;
        target.ivCertFir = null;
        target.ivCertSub = null;
        target.tvImgFirDet = null;
        target.tvImgSubDet = null;
    }
}
