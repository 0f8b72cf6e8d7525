/*
 * Turns a tap on the path text into a call on the detail activity's pathClickListener, passing the
 * whole path list.
 */
package com.main.disk.file.file.activity;

import android.view.View;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.List;

class PathClickListener implements View.OnClickListener {

    public PathClickListener(PathSpannableBuilder owner, List paths) {
        this.owner = owner;
        this.paths = paths;
    }

    List<CategoryItem> paths;

    @Override
    public void onClick(View v) {

        Object tag = v.getTag();
        // Views carrying any tag are ignored, and nothing happens when no listener is set.
        if (tag != null) {
            return;
        }
        if (owner.activity.pathClickListener != null) {
            owner.activity.pathClickListener.onPathClick(paths);
        }
    }
    final PathSpannableBuilder owner;
}
