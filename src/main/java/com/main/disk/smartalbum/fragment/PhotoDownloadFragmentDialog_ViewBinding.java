/*
 * Connects the dialog's eight annotated view fields to views in the inflated layout and clears
 * them again on unbind. The constructor looks up each view by id and casts it to the field's type,
 * passing the field name for the error message, so a missing or mistyped view fails at bind time
 * rather than later. unbind works once per binding.
 */
package com.main.disk.smartalbum.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class PhotoDownloadFragmentDialog_ViewBinding implements Unbinder {

    /**
     * Set by the constructor and nulled by unbind, which uses it to spot a second call.
     */
    private PhotoDownloadFragmentDialog target;

    @UiThread
    public PhotoDownloadFragmentDialog_ViewBinding(PhotoDownloadFragmentDialog target, View source) {
        this.target = target;

        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_bar, "field 'mProgress'", ProgressBar.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        target.tvChooseNumber = Utils.findRequiredViewAsType(source, R.id.tv_choose_number, "field 'tvChooseNumber'", TextView.class);
        target.tvLocalNumber = Utils.findRequiredViewAsType(source, R.id.tv_local_number, "field 'tvLocalNumber'", TextView.class);
        target.tvFailNumber = Utils.findRequiredViewAsType(source, R.id.tv_fail_number, "field 'tvFailNumber'", TextView.class);
        target.tvSuccessNumber = Utils.findRequiredViewAsType(source, R.id.tv_success_number, "field 'tvSuccessNumber'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        // A second unbind finds target null and throws instead of clearing twice.
        PhotoDownloadFragmentDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // After this the dialog's view fields are null, which its own null checks on tvTitle and
        // the counter views allow for.
        target.ivClose = null;
        target.tvTitle = null;
        target.mProgress = null;
        target.tvSize = null;
        target.tvChooseNumber = null;
        target.tvLocalNumber = null;
        target.tvFailNumber = null;
        target.tvSuccessNumber = null;
    }
}
