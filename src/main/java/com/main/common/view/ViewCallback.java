/*
 * Callbacks for an action on a view and for dismissal.
 */
package com.main.common.view;

import android.view.View;

public interface ViewCallback {
    void onViewAction(View v);

    void onDismiss();
}
