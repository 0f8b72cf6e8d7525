/*
 * Exposes one View through getView.
 */
package com.main.world.legend.view;

import android.view.View;

public interface PageViewProvider {
    View getView();
}
