/*
 * Caches child lookups per row. The first call for an id runs findViewById and stores the result;
 * later calls reuse it. A parent tag of another type throws ClassCastException, and a missing id
 * is searched again each time.
 */
package com.main.common.component.emoji.adapter;

import android.util.SparseArray;
import android.view.View;

class ViewHolderFinder {

    @SuppressWarnings("unchecked")
    static <T extends View> T findView(View parent, int resId) {
        // Child views are cached in a SparseArray stored as the parent's tag
        SparseArray<View> views = (SparseArray<View>) parent.getTag();
        if (views == null) {
            views = new SparseArray<>();
            parent.setTag(views);
        }

        View found = views.get(resId);
        if (found == null) {
            found = parent.findViewById(resId);
            views.put(resId, found);
        }

        return (T)found;
    }

}
