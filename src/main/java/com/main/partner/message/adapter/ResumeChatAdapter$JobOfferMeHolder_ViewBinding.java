/*
 * Attaches the six views of a sent job-offer row to ResumeChatAdapter.JobOfferMeHolder and clears
 * them on unbind. Its layout, layout_chat_right_card_common, is shared with the sent calendar row,
 * so both bindings look up the same ids. The BaseMeViewHolder binding receives target and source
 * before these lookups and is unbound after them.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$JobOfferMeHolder_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
    private ResumeChatAdapter.JobOfferMeHolder target;

    @UiThread
    public ResumeChatAdapter$JobOfferMeHolder_ViewBinding(ResumeChatAdapter.JobOfferMeHolder target, View source) {
        super(target, source);

        this.target = target;

        // Each typed lookup fails when the id is missing or its view is not of the given class.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.vCard = Utils.findRequiredView(source, R.id.v_card, "field 'vCard'");
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.JobOfferMeHolder target = this.target;
        // Once cleared, target stays null, and any further unbind call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvState = null;
        target.ivAvatar = null;
        target.tvDesc = null;
        target.tvTitle = null;
        target.vCard = null;

        super.unbind();
    }
}
