/*
 * Looks up the views of a FileListActivity layout from a source view, writes them into the
 * activity's fields and wires the fab_bar_bg view's click to closeFabMenu. The constructor must
 * run before the activity reads these fields. unbind clears the fields and the click listener, and
 * a second unbind throws.
 */
package com.main.disk.file.uidisk;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.main.disk.file.file.view.MainFileFilterView;
import com.main.disk.file.transfer.view.FloatTransferView;
import com.oblefen.androidclient.R;

/**
 * Bind FileListActivity with ButterKnife.
 */
public class FileListActivity_ViewBinding implements Unbinder {
    private FileListActivity target;

    /**
     * Kept apart from the activity field so that unbind can still detach the click listener after
     * target has been cleared.
     */
    private View fabBarBgView;

    @UiThread
    public FileListActivity_ViewBinding(final FileListActivity target, View source) {
        this.target = target;

        View view = Utils.findRequiredView(source, R.id.fab_bar_bg, "field 'fabBarBg' and method 'closeFabMenu'");
        target.fabBarBg = view;
        fabBarBgView = view;
        // ButterKnife's DebouncingOnClickListener ignores repeat clicks within the same frame, so
        // a fast double tap calls closeFabMenu only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeFabMenu();
            }
        });
        target.mainFileFilterView = Utils.findRequiredViewAsType(source, R.id.file_filter, "field 'mainFileFilterView'", MainFileFilterView.class);
        target.floatTransferView = Utils.findRequiredViewAsType(source, R.id.floatTransferView, "field 'floatTransferView'", FloatTransferView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final FileListActivity target = this.target;
        // Because target is nulled just below, a repeated unbind always ends here.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.fabBarBg = null;
        target.mainFileFilterView = null;
        target.floatTransferView = null;

        fabBarBgView.setOnClickListener(null);
        fabBarBgView = null;
    }
}
