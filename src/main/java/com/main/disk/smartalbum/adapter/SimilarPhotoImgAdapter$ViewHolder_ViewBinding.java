/*
 * Fills and clears the three view fields of a similar-photo row holder. Each view is looked up by
 * id in the source view, and its type is checked through ButterKnife's helper.
 */
package com.main.disk.smartalbum.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class SimilarPhotoImgAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SimilarPhotoImgAdapter$ViewHolder target;

    @UiThread
    public SimilarPhotoImgAdapter$ViewHolder_ViewBinding(SimilarPhotoImgAdapter$ViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing from
        // the layout or the view has another type.
        target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
        target.ivOptimal = Utils.findRequiredViewAsType(source, R.id.iv_optimal, "field 'ivOptimal'", ImageView.class);
        target.ivImg = Utils.findRequiredViewAsType(source, R.id.iv_img, "field 'ivImg'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SimilarPhotoImgAdapter$ViewHolder target = this.target;
        // A second call to unbind throws, because the first call has already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Setting the fields to null drops the holder's references to the views after unbinding.
        target.cbCheck = null;
        target.ivOptimal = null;
        target.ivImg = null;
    }
}
