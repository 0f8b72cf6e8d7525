/*
 * Generic findViewById wrapper whose return type is inferred at the call site.
 */
package com.main.world.dynamic.view;

import android.view.View;

public class ViewFinder {
    public static <T extends View> T findView(View parent, int viewId) {
        return parent.findViewById(viewId);
    }
}
