package com.melverel.view.ptr;

import com.oblefen.androidclient.R;

/**
 * Drawables of the pull-to-refresh header, as its views name them.
 */
public final class PtrDrawable {
    public static final int loading_circle = R.drawable.loading_circle;
}
