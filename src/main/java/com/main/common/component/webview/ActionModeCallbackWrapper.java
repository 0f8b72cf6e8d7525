package com.main.common.component.webview;

import android.content.Context;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * An ActionMode.Callback that passes every call on to the given one (the text selection menu of
 * web and edit views).
 */
public class ActionModeCallbackWrapper implements ActionMode.Callback {

    protected final Context context;
    private final ActionMode.Callback callback;

    public ActionModeCallbackWrapper(Context context, ActionMode.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return callback == null || callback.onCreateActionMode(mode, menu);
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return callback != null && callback.onPrepareActionMode(mode, menu);
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return callback != null && callback.onActionItemClicked(mode, item);
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        if (callback != null) {
            callback.onDestroyActionMode(mode);
        }
    }
}
