/*
 * Connects the merge dialog to its layout. Both face images and the title are found and cast into
 * the dialog's fields, and the cancel and OK buttons also receive debounced listeners that call
 * cancelMerge and mergeOk. Any missing or mistyped view throws during construction. unbind works
 * only once: it clears the target first, then the fields, then both listeners through the views
 * saved for that purpose.
 */
package com.main.disk.photo.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.view.RoundedButton;
import com.oblefen.androidclient.R;

public class PeopleRelationMergeDialog_ViewBinding implements Unbinder {
    private PeopleRelationMergeDialog target;

    /**
     * This field and the next are saved so unbind can remove the listeners after the dialog's
     * button fields are nulled.
     */
    private View btnCancelView;

    private View btnOkView;

    @UiThread
    public PeopleRelationMergeDialog_ViewBinding(final PeopleRelationMergeDialog target,
            View source) {
        this.target = target;

        View view;
        target.relationMergeFace1 = Utils.findRequiredViewAsType(source, R.id.relation_merge_face1, "field 'relationMergeFace1'", ImageView.class);
        target.relationMergeFace2 = Utils.findRequiredViewAsType(source, R.id.relation_merge_face2, "field 'relationMergeFace2'", ImageView.class);
        target.relationTitle = Utils.findRequiredViewAsType(source, R.id.relation_title, "field 'relationTitle'", TextView.class);
        // Found once as a plain view so the same instance is cast, gets the listener and is
        // remembered for unbind.
        view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'btnCancel' and method 'cancelMerge'");
        target.btnCancel = Utils.castView(view, R.id.btn_cancel, "field 'btnCancel'", RoundedButton.class);
        btnCancelView = view;
        view.setOnClickListener(new MergeCancelClickListener(this, target));
        view = Utils.findRequiredView(source, R.id.btn_ok, "field 'btnOk' and method 'mergeOk'");
        target.btnOk = Utils.castView(view, R.id.btn_ok, "field 'btnOk'", RoundedButton.class);
        btnOkView = view;
        view.setOnClickListener(new MergeOkClickListener(this, target));
    }

    @Override
    @CallSuper
    public void unbind() {
        PeopleRelationMergeDialog target = this.target;
        // A repeated unbind throws here instead of dereferencing views that were already set to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.relationMergeFace1 = null;
        target.relationMergeFace2 = null;
        target.relationTitle = null;
        target.btnCancel = null;
        target.btnOk = null;

        btnCancelView.setOnClickListener(null);
        btnCancelView = null;
        btnOkView.setOnClickListener(null);
        btnOkView = null;
    }
}
