/*
 * Connects an UnZipFileDialog to the views of its inflated layout by id and later releases those
 * references. The constructor assigns each of the eight view fields. unbind clears those fields
 * and the stored target, and it may be called only once per binding.
 */
package com.main.disk.file.file.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class UnZipFileDialog_ViewBinding implements Unbinder {
    private UnZipFileDialog target;

    @UiThread
    public UnZipFileDialog_ViewBinding(UnZipFileDialog target, View source) {
        this.target = target;

        // Each lookup throws an exception naming the field if the id is absent or the view has a
        // different type, so the layout must contain all eight ids.
        target.ivClose = Utils.findRequiredViewAsType(source, R.id.iv_close, "field 'ivClose'", ImageView.class);
        target.pbUnzip = Utils.findRequiredViewAsType(source, R.id.pb_unzip, "field 'pbUnzip'", ProgressBar.class);
        target.llZip = Utils.findRequiredViewAsType(source, R.id.ll_zip, "field 'llZip'", LinearLayout.class);
        target.btnCheckDir = Utils.findRequiredViewAsType(source, R.id.btn_check_dir, "field 'btnCheckDir'", RoundedButton.class);
        target.llZipDone = Utils.findRequiredViewAsType(source, R.id.ll_zip_done, "field 'llZipDone'", LinearLayout.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
        target.tvDoneTips = Utils.findRequiredViewAsType(source, R.id.tv_done_tips, "field 'tvDoneTips'", TextView.class);
    }

    /**
     * Subclasses that override unbind must call this version.
     */
    @Override
    @CallSuper
    public void unbind() {
        UnZipFileDialog target = this.target;
        // Clearing target before the fields makes a second unbind call throw instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivClose = null;
        target.pbUnzip = null;
        target.llZip = null;
        target.btnCheckDir = null;
        target.llZipDone = null;
        target.ivIcon = null;
        target.tvInfo = null;
        target.tvDoneTips = null;
    }
}
