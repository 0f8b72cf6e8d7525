/*
 * Click handler for the path text. It logs the category path it was built with and hands that
 * whole list to the dialog's listener, which it reaches through the builder. It skips the call
 * when no listener is set.
 */
package com.main.disk.file.uidisk.fragment;

import android.view.View;

import com.common.log.Logger;
import com.oblefen.androidclient.domain.CategoryItem;

import java.util.List;

class PathClickListener implements View.OnClickListener {

    final PathSpannableBuilder span;

    List<CategoryItem> path;

    public PathClickListener(PathSpannableBuilder span, List<CategoryItem> path) {
        this.span = span;
        this.path = path;
    }

    @Override
    public void onClick(View v) {
        Logger.b("jdoe PathClickListener  " + path.toString());

        if (span.dialog.listener != null) {
            span.dialog.listener.onPathClick(path);
        }
    }
}
