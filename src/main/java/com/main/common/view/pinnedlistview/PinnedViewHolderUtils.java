package com.main.common.view.pinnedlistview;

import android.util.SparseArray;
import android.view.View;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * View-holder lookup for list rows: the child views of a row are found once and kept for it
 * (weakly, so recycled-away rows are dropped).
 */
public class PinnedViewHolderUtils {

    private static final Map<View, SparseArray<WeakReference<View>>> HOLDERS = new WeakHashMap<>();

    @SuppressWarnings("unchecked")
    public static <V extends View> V get(View row, int id) {
        SparseArray<WeakReference<View>> holder = HOLDERS.get(row);
        if (holder == null) {
            holder = new SparseArray<>();
            HOLDERS.put(row, holder);
        }
        WeakReference<View> ref = holder.get(id);
        View child = ref != null ? ref.get() : null;
        if (child == null) {
            child = row.findViewById(id);
            holder.put(id, new WeakReference<>(child));
        }
        return (V) child;
    }
}
