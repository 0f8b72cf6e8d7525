/*
 * Attaches the file icon, name, state label, size and card container of a sent row for a message
 * carrying a YywFile to ResumeChatAdapter.YYWFileRightViewHolder, and clears them on unbind. This
 * row has a tv_state label in place of the buttons of the received row. The BaseMeViewHolder
 * binding runs before the lookups and after the clearing.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$YYWFileRightViewHolder_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
    private ResumeChatAdapter.YYWFileRightViewHolder target;

    @UiThread
    public ResumeChatAdapter$YYWFileRightViewHolder_ViewBinding(ResumeChatAdapter.YYWFileRightViewHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ivFileIcon = Utils.findRequiredViewAsType(source, R.id.iv_file_icon, "field 'ivFileIcon'", ImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
        // v_card must be a ConstraintLayout here, the field type declared in the holder.
        target.vCard = Utils.findRequiredViewAsType(source, R.id.v_card, "field 'vCard'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.YYWFileRightViewHolder target = this.target;
        // A repeat unbind throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivFileIcon = null;
        target.tvName = null;
        target.tvState = null;
        target.tvSize = null;
        target.vCard = null;

        super.unbind();
    }
}
