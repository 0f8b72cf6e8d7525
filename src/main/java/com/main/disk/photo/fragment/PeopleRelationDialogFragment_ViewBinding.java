/*
 * Binds the relation dialog's views. The image and the grid are looked up and cast into the
 * fragment's fields, and the OK and close views also get debounced listeners that call save and
 * delete. unbind clears the fields and listeners, and it throws if called a second time.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.main.common.view.roundedimageview.RoundedImageView;
import com.oblefen.androidclient.R;

public class PeopleRelationDialogFragment_ViewBinding implements Unbinder {
    private PeopleRelationDialogFragment target;

    private View btnOkView;

    private View deleteView;

    @UiThread
    public PeopleRelationDialogFragment_ViewBinding(final PeopleRelationDialogFragment target,
            View source) {
        this.target = target;

        View view;
        target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", RoundedImageView.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
        // Fetched once as a plain view so that the same instance is cast, given its listener and
        // kept for unbind.
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'save'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", RoundedButton.class);
        btnOkView = view;
        view.setOnClickListener(new RelationSaveClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'delete'");
        target.delete = Utils.castView(view, R.id.delete, "field 'delete'", ImageView.class);
        deleteView = view;
        view.setOnClickListener(new RelationCloseClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleRelationDialogFragment target = this.target;
        // Detects a repeated unbind before any view reference is used.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.img = null;
        target.recycleView = null;
        target.btnOk = null;
        target.delete = null;

        // Listeners are detached through the saved views because the fragment's fields are already
        // null.
        btnOkView.setOnClickListener(null);
        btnOkView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
