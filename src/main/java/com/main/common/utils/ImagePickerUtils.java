package com.main.common.utils;

import android.app.Activity;

import com.main.world.message.model.IndexedItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Hands pictures picked from the cloud to their sender one at a time, in the order they were
 * picked.
 */
public class ImagePickerUtils {

    public interface ItemAction {
        void onItem(IndexedItem item);
    }

    /** Nothing is handed on once the activity is finishing; a null list does nothing. */
    public static void processImages(Activity activity, List<IndexedItem> items, ItemAction action) {
        if (items == null) {
            return;
        }
        List<IndexedItem> sorted = new ArrayList<>(items);
        Collections.sort(sorted, Comparator.nullsLast(Comparator.comparingInt(IndexedItem::getIndex)));
        for (IndexedItem item : sorted) {
            if (activity == null || activity.isFinishing()) {
                return;
            }
            if (item != null && item.getItem() != null) {
                action.onItem(item);
            }
        }
    }
}
