/*
 * Callback that DynamicTextView invokes after each of its measure passes.
 */
package com.main.world.dynamic.view;

public interface OnMeasureListener {
    void onMeasured();
}
