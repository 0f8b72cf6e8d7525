/*
 * Lets adapters reuse child lookups on recycled rows. The first findView for an id calls
 * findViewById, and later calls return the stored view. A parent tag of any other type fails the
 * cast, and an id that was not found is searched again on every call.
 */
package com.main.common.component.emoji.adapter;

import android.util.SparseArray;
import android.view.View;

class ViewFinderHelper {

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
