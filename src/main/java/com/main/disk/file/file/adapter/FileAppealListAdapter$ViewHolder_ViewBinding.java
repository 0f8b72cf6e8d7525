/*
 * ButterKnife binding for the appeal-list view holder. The constructor finds each required view by
 * id in the row and assigns it to the matching field of the holder, and unbind clears those fields
 * again. findRequiredViewAsType throws if a view is missing or has a different type, and its
 * message names the field.
 */
package com.main.disk.file.file.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class FileAppealListAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FileAppealListAdapter$ViewHolder target;

    @UiThread
    public FileAppealListAdapter$ViewHolder_ViewBinding(FileAppealListAdapter$ViewHolder target, View source) {
        this.target = target;
        target.fileIcon = Utils.findRequiredViewAsType(source, R.id.file_icon, "field 'fileIcon'", RoundedImageView.class);
        target.videoIcoText = Utils.findRequiredViewAsType(source, R.id.video_ico_text, "field 'videoIcoText'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.fileDate = Utils.findRequiredViewAsType(source, R.id.file_date, "field 'fileDate'", TextView.class);
        target.btnAppeal = Utils.findRequiredViewAsType(source, R.id.btn_appeal, "field 'btnAppeal'", RoundedButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FileAppealListAdapter$ViewHolder target = this.target;
        if(target == null) {
            // A second call to unbind fails here, because the first call set target to null.
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing target first marks the binding as used before the holder's fields are released.
        this.target = null;
        target.fileIcon = null;
        target.videoIcoText = null;
        target.tvName = null;
        target.fileDate = null;
        target.btnAppeal = null;
    }
}
