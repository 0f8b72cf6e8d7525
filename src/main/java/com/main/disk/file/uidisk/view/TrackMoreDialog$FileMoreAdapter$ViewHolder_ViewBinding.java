/*
 * Binds a TrackMoreDialog row holder's icon and label from its row view, throwing at construction
 * if either id is missing or of another type. It nulls both on unbind, which may run only once
 * because the cleared target makes a second call throw.
 */
package com.main.disk.file.uidisk.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TrackMoreDialog$FileMoreAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TrackMoreDialog.FileMoreAdapter.ViewHolder target;

    public TrackMoreDialog$FileMoreAdapter$ViewHolder_ViewBinding(TrackMoreDialog.FileMoreAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivShowImage = Utils.findRequiredViewAsType(source, R.id.iv_show_image, "field 'ivShowImage'", ImageView.class);
        target.tvShowContent = Utils.findRequiredViewAsType(source, R.id.tv_show_content, "field 'tvShowContent'", TextView.class);
    }

    @Override
    public void unbind() {
        TrackMoreDialog.FileMoreAdapter.ViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivShowImage = null;
        target.tvShowContent = null;
    }
}
