/*
 * Binds the icon and label fields of a FileMoreAdapter row holder from its row view, throwing if
 * either id is missing or has another view type. unbind nulls both fields and works only once,
 * since the cleared target makes a repeat call throw.
 */
package com.main.disk.file.uidisk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class FileBottomRightMoreDialog$FileMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
    private FileBottomRightMoreDialog.FileMoreAdapter.ViewHolder target;

    public FileBottomRightMoreDialog$FileMoreAdapter$ViewHolder_ViewBinding(FileBottomRightMoreDialog.FileMoreAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivShowImage = Utils.findRequiredViewAsType(source, R.id.iv_show_image, "field 'ivShowImage'", ImageView.class);
        target.tvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'tvShowContent'", TextView.class);
    }

    @Override
    public void unbind() {
        FileBottomRightMoreDialog.FileMoreAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShowImage = null;
        target.tvShowContent = null;
    }
}
