/*
 * Attaches the six views of a received job-offer row to ResumeChatAdapter.JobOfferFriendHolder and
 * clears them on unbind. The row uses layout_chat_left_card_common, which it shares with the
 * user-card, calendar and position-question rows, so those bindings look up the same six ids. The
 * BaseMsgViewHolder binding runs first in the constructor and last in unbind.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$JobOfferFriendHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
    private ResumeChatAdapter.JobOfferFriendHolder target;

    @UiThread
    public ResumeChatAdapter$JobOfferFriendHolder_ViewBinding(ResumeChatAdapter.JobOfferFriendHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // v_card is checked only for presence, not for class.
        target.vCard = Utils.findRequiredView(source, R.id.v_card, "field 'vCard'");
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.JobOfferFriendHolder target = this.target;
        // A repeated unbind throws because target is nulled on the first call.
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
