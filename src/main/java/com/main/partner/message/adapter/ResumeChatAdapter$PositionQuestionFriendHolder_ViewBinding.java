/*
 * Attaches the six views of a received position-question row to
 * ResumeChatAdapter.PositionQuestionFriendHolder and clears them on unbind. The row uses
 * layout_chat_left_card_common, so the lookups match those of the other left-hand card holders.
 * The BaseMsgViewHolder binding fills its fields first and is unbound last.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$PositionQuestionFriendHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
    private ResumeChatAdapter.PositionQuestionFriendHolder target;

    @UiThread
    public ResumeChatAdapter$PositionQuestionFriendHolder_ViewBinding(ResumeChatAdapter.PositionQuestionFriendHolder target, View source) {
        super(target, source);

        this.target = target;

        // Lookups that name a class fail when the id is missing or the view has a different class;
        // v_card below is checked only for presence.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.vCard = Utils.findRequiredView(source, R.id.v_card, "field 'vCard'");
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.PositionQuestionFriendHolder target = this.target;
        // target is nulled before the fields, so a repeat call throws rather than clearing again.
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
