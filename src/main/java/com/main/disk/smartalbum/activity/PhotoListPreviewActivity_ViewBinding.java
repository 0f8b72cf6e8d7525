/*
 * Extends the base picture-browser binding with the preview screen's own views. The superclass
 * constructor binds the inherited fields first. This constructor then looks up the loading bar,
 * content layout, action buttons and picture label. unbind clears only these fields and then hands
 * over to the superclass, so one call releases both sets of bindings.
 */
package com.main.disk.smartalbum.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.main.common.component.base.BasePictureBrowserActivity_ViewBinding;
import com.oblefen.androidclient.R;

public class PhotoListPreviewActivity_ViewBinding extends BasePictureBrowserActivity_ViewBinding {
    private PhotoListPreviewActivity target;

    @UiThread
    public PhotoListPreviewActivity_ViewBinding(PhotoListPreviewActivity target, View source) {
        super(target, source);
        // This class keeps its own target field so unbind can reach the preview activity's fields
        // and detect a second call.
        this.target = target;

        // Each lookup throws if the id is missing or the view is not of the requested class.
        target.loadingBar = Utils.findRequiredViewAsType(source, R.id.loadingBar, "field 'loadingBar'", ProgressBar.class);
        target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
        target.layoutPhotoAction = Utils.findRequiredViewAsType(source, R.id.layout_photo_action, "field 'layoutPhotoAction'", LinearLayout.class);
        target.tvDownload = Utils.findRequiredViewAsType(source, R.id.action_download, "field 'tvDownload'", TextView.class);
        target.tvDetail = Utils.findRequiredViewAsType(source, R.id.action_detail, "field 'tvDetail'", TextView.class);
        target.tvShare = Utils.findRequiredViewAsType(source, R.id.action_share, "field 'tvShare'", TextView.class);
        target.tvDelete = Utils.findRequiredViewAsType(source, R.id.action_delete, "field 'tvDelete'", TextView.class);
        target.tvPictureLabel = Utils.findRequiredViewAsType(source, R.id.tv_picture_label, "field 'tvPictureLabel'", TextView.class);
        target.llPictureLabel = Utils.findRequiredViewAsType(source, R.id.ll_picture_label, "field 'llPictureLabel'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PhotoListPreviewActivity target = this.target;
        // A second unbind throws here, before super.unbind is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.loadingBar = null;
        target.rlContent = null;
        target.layoutPhotoAction = null;
        target.tvDownload = null;
        target.tvDetail = null;
        target.tvShare = null;
        target.tvDelete = null;
        target.tvPictureLabel = null;
        target.llPictureLabel = null;

        // super.unbind runs last, after this class has nulled its own fields and cleared its
        // target, so the base bindings are released in the same call.
        super.unbind();
    }
}
