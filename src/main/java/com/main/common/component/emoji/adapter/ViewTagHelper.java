/*
 * Returns a child view by id, running findViewById only on the first request for that id on a
 * given row. A parent already tagged with a different object fails the cast, and a null result is
 * not cached effectively.
 */
package com.main.common.component.emoji.adapter;

import android.util.SparseArray;
import android.view.View;

class ViewTagHelper {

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
