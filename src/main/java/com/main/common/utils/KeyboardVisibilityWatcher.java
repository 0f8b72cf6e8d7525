/*
 * Reports soft-keyboard visibility for an activity. On every layout pass of the content view's
 * first child, it compares the root view height with the visible window frame. A gap above 100 dp
 * counts as visible, and the listener hears only flips between states.
 */
package com.main.common.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.NonNull;

public class KeyboardVisibilityWatcher {

    public static void addVisibilityListener(@NonNull final Activity activity,
                                             @NonNull final OnVisibilityChangedListener listener) {

        final View contentView = findContentChild(activity);
        // If the content layout has no child yet, getChildAt returns null and no listener is
        // attached.
        if (contentView == null || contentView.getViewTreeObserver() == null) {
            return;
        }
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    private final Rect visibleFrame = new Rect();
                    private int threshold = Math.round(CommonUtils.dpToPx(activity, 100));
                    // Starts as hidden, so a first layout with the keyboard already up is
                    // reported, but a first hidden layout is not.
                    private boolean wasVisible = false;

                    @Override
                    public void onGlobalLayout() {
                        contentView.getWindowVisibleDisplayFrame(visibleFrame);

                        // Example: a 2000 px root, a 1150 px visible frame and a 300 px threshold
                        // give a gap of 850, which counts as visible.
                        int heightDiff = contentView.getRootView().getHeight() - visibleFrame.height();
                        boolean isVisible = heightDiff > threshold;
                        if (isVisible == wasVisible) {
                            return;
                        }

                        wasVisible = isVisible;
                        listener.onVisibilityChanged(isVisible);
                    }
                });
    }

    private static View findContentChild(Activity activity) {
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }
}
