/*
 * Fills the ten view fields of a FilePreviewActivity from its inflated layout and nulls them again
 * on unbind. Each lookup is required: a missing id or a view of the wrong type makes the
 * constructor throw with the quoted field name. Between construction and unbind, the activity's
 * fields therefore hold the layout's views.
 */
package com.main.disk.file.uidisk;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.disk.file.uidisk.view.FileZipBottomView;
import com.oblefen.androidclient.R;

/**
 * Bind FilePreviewActivity with ButterKnife.
 */
public class FilePreviewActivity_ViewBinding implements Unbinder {
    private FilePreviewActivity target;

    @UiThread
    public FilePreviewActivity_ViewBinding(FilePreviewActivity target, View source) {
        this.target = target;

        target.mEditOptLayout = Utils.findRequiredViewAsType(source, R.id.edit_bottom_layout, "field 'mEditOptLayout'", FileZipBottomView.class);
        target.iconName = Utils.findRequiredViewAsType(source, R.id.icon_name, "field 'iconName'", TextView.class);
        target.downloadBtn = Utils.findRequiredViewAsType(source, R.id.download, "field 'downloadBtn'", RoundedButton.class);
        // progress_layout is declared as a plain View, so it is found without a typed lookup.
        target.progress_layout = Utils.findRequiredView(source, R.id.progress_layout, "field 'progress_layout'");
        target.mProgressbar = Utils.findRequiredViewAsType(source, R.id.download_progressbar, "field 'mProgressbar'", ProgressBar.class);
        target.progress_text = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progress_text'", TextView.class);
        target.tvTip = Utils.findRequiredViewAsType(source, R.id.txt_tips, "field 'tvTip'", TextView.class);
        target.mDownloadText = Utils.findRequiredViewAsType(source, R.id.download_text, "field 'mDownloadText'", TextView.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.flPreview = Utils.findRequiredViewAsType(source, R.id.fl_preview, "field 'flPreview'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FilePreviewActivity target = this.target;
        // Clearing target first makes any second unbind hit this check and throw, rather than
        // clear the fields twice.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        // After this, FilePreviewActivity methods such as setDownloadState and refresh see null
        // views and return early instead of updating the UI.
        target.mEditOptLayout = null;
        target.iconName = null;
        target.downloadBtn = null;
        target.progress_layout = null;
        target.mProgressbar = null;
        target.progress_text = null;
        target.tvTip = null;
        target.mDownloadText = null;
        target.rlContent = null;
        target.flPreview = null;
    }
}
