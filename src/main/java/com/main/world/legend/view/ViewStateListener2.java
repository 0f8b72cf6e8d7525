/*
 * Notified when a view opens or closes, with the view and its new state.
 */
package com.main.world.legend.view;

import android.view.View;

public interface ViewStateListener2 {
    void onViewStateChanged(View view, boolean open);
}
