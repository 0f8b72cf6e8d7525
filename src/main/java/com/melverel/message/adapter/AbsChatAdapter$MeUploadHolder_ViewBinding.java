/*
 * Binds the percent label and the upload image of MeUploadHolder after the sent-row views.
 * renderUploadData writes the percentage into the label and the overlay value into the image.
 */
package com.melverel.message.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;
import com.melverel.message.view.MsgUploadRoundImageView;

public class AbsChatAdapter$MeUploadHolder_ViewBinding<T extends AbsChatAdapter.MeUploadHolder>
        extends AbsChatAdapter$MeBaseViewHolder_ViewBinding<T> {
    public AbsChatAdapter$MeUploadHolder_ViewBinding(
            T target, View source) {
        super(target, source);

        // Unlike the voice holders, this loading field is a TextView, bound to the percent-text
        // id.
        target.loading =
                Utils.findRequiredViewAsType(source, R.id.mPercent_txt, "field 'loading'", TextView.class);
        // The image must be a MsgUploadRoundImageView, because renderUploadData sets its upload
        // percent.
        target.upload_pic =
                Utils.findRequiredViewAsType(source, R.id.upload_pic, "field 'upload_pic'",
                        MsgUploadRoundImageView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.loading = null;
        target.upload_pic = null;

        // Runs last so the chain can still read this.target for its own fields.
        super.unbind();
    }
}
