/*
 * Caches one row's child views by id: findView searches the root once per id and afterwards
 * returns the cached view, cast to the caller's type.
 */
package com.main.common.component.base;

import android.util.SparseArray;
import android.view.View;

/**
 *
 * View缓存
 */
public class ViewHolder {
    /**
     * 避免多次findViewById的消耗,使用viewCache
     */
    private SparseArray<View> viewCache = new SparseArray<>();

    private View rootView;

    public ViewHolder(View rootView) {
        this.rootView = rootView;
    }

    public <T extends View> T findView(int viewId) {
        View view = viewCache.get(viewId);
        if (view == null) {
            view = rootView.findViewById(viewId);
            viewCache.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails at the caller.
        return (T) view;
    }
}
