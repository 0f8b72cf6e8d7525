/*
 * Binding helper that assigns the fragment's upload list view from a source view and clears it
 * again on unbind.
 */
package com.main.disk.file.transfer.fragmnet;

import android.view.View;
import android.widget.ListView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class TaskUploadFragment_ViewBinding implements Unbinder {

    private TaskUploadFragment target;

    @UiThread
    public TaskUploadFragment_ViewBinding(TaskUploadFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is missing or the view is not a ListView.
        target.uploadListView = Utils.findRequiredViewAsType(source, R.id.upload_list_view, "field 'uploadListView'", ListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TaskUploadFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be cleared
        // only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.uploadListView = null;
    }
}
