/*
 * Attaches the icon, name, size and card container of a received office-file row to
 * ResumeChatAdapter.FileLeftViewHolder, and clears them on unbind. The BaseMsgViewHolder binding
 * handles the inherited fields first in the constructor and last in unbind.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$FileLeftViewHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
    private ResumeChatAdapter.FileLeftViewHolder target;

    @UiThread
    public ResumeChatAdapter$FileLeftViewHolder_ViewBinding(ResumeChatAdapter.FileLeftViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivFileIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        // Unlike the card rows, v_card here must be a ConstraintLayout, matching the field type in
        // FileLeftViewHolder; any other class with that id makes the lookup fail.
        target.vCard = Utils.findRequiredViewAsType(source, R.id.v_card, "field 'vCard'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.FileLeftViewHolder target = this.target;
        // Calling unbind twice throws, since the first call nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFileIcon = null;
        target.tvName = null;
        target.tvSize = null;
        target.vCard = null;

        super.unbind();
    }
}
