/*
 * Butter Knife binding. The constructor finds the three annotated views of RadarAgreementActivity
 * in the given root and assigns them, and Utils.findRequiredViewAsType fails if a view is missing
 * or of the wrong type. unbind nulls those fields and the stored target.
 */
package com.main.disk.file.discovery.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.common.component.webview.CustomWebView;
import com.oblefen.androidclient.R;

public class RadarAgreementActivity_ViewBinding
implements Unbinder {
    private RadarAgreementActivity target;

    @UiThread
    public RadarAgreementActivity_ViewBinding(RadarAgreementActivity radarAgreementActivity, View view) {
        this.target = radarAgreementActivity;
        radarAgreementActivity.tvOK = Utils.findRequiredViewAsType(view, R.id.tv_ok, "field 'tvOK'", TextView.class);
        radarAgreementActivity.tvCancel = Utils.findRequiredViewAsType(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        radarAgreementActivity.customWebView = Utils.findRequiredViewAsType(view, R.id.custom_webview, "field 'customWebView'", CustomWebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RadarAgreementActivity radarAgreementActivity = this.target;
        // Because target is cleared below, a second unbind call throws.
        if (radarAgreementActivity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        radarAgreementActivity.tvOK = null;
        radarAgreementActivity.tvCancel = null;
        radarAgreementActivity.customWebView = null;
    }
}
