package com.main.world.circle.view;

import android.view.View;

/**
 * Refits the text whenever the view's bounds change.
 */
class AutofitLayoutChangeListener implements View.OnLayoutChangeListener {

    final AutofitHelper autofitHelper;

    AutofitLayoutChangeListener(AutofitHelper autofitHelper) {
        this.autofitHelper = autofitHelper;
    }

    @Override
    public void onLayoutChange(View view, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
            autofitHelper.resize();
        }
    }
}
