/*
 * Looks up the three views of CloudUnZipActivity by id in the given source view and stores them in
 * the activity's fields, failing if any of them is missing. unbind clears those fields and drops
 * the held target, so a second call throws.
 */
package com.main.disk.file.file.activity;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class CloudUnZipActivity_ViewBinding implements Unbinder {
    private CloudUnZipActivity target;

    @UiThread
    public CloudUnZipActivity_ViewBinding(CloudUnZipActivity target, View source) {
        this.target = target;

        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.pbUnzip = Utils.findRequiredViewAsType(source, R.id.pb_unzip, "field 'pbUnzip'", ProgressBar.class);
        target.btnUnZip = Utils.findRequiredViewAsType(source, R.id.btn_un_zip, "field 'btnUnZip'", RoundedButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CloudUnZipActivity target = this.target;
        // A null target means unbind has already run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvInfo = null;
        target.pbUnzip = null;
        target.btnUnZip = null;
    }
}
