/*
 * Looks up the required floatTransferView in the activity's layout, throwing if
 * R.id.floatTransferView is missing. unbind nulls that field and the stored target, and throws
 * IllegalStateException when called a second time.
 */
package com.main.disk.file.file.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.main.disk.file.transfer.view.FloatTransferView;
import com.oblefen.androidclient.R;

public class MyFileActivity_ViewBinding implements Unbinder {
    private MyFileActivity target;

    public MyFileActivity_ViewBinding(MyFileActivity target, View source) {
        this.target = target;

        target.floatTransferView = Utils.findRequiredViewAsType(source, R.id.floatTransferView, "field 'floatTransferView'", FloatTransferView.class);
    }

    @Override
    public void unbind() {
        MyFileActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.floatTransferView = null;
    }
}
