package com.oblefen.androidclient.view;

import android.view.View;

/**
 * Told when a UIButton row is clicked.
 */
public interface UIButtonListener {
    void onClick(View view);
}
