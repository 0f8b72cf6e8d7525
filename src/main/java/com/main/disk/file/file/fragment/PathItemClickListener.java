/*
 * Click handler for the whole path text. It passes the full list of path items to the attribute
 * fragment's OnPathClickListener.
 */
package com.main.disk.file.file.fragment;

import android.view.View;

import com.oblefen.androidclient.domain.CategoryItem;

import java.util.List;

class PathItemClickListener
        implements View.OnClickListener {
    final PathSpannableBuilder owner;
    List<CategoryItem> pathList;

    public PathItemClickListener(PathSpannableBuilder  owner, List pathItems) {
        this.owner = owner;
        this.pathList = pathItems;
    }

    @Override
    public void onClick(View view) {
        // A view that carries any tag is ignored, and nothing happens while the fragment has no
        // listener set.
        if (view.getTag() != null) {
            return;
        }
        if (owner.fragment.listener == null) {
            return;
        }
        owner.fragment.listener.onPathClick(pathList);
    }
}
