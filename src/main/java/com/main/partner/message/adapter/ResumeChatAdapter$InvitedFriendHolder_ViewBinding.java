/*
 * Attaches the avatar, company-name, interview-info, state and card views of an
 * interview-invitation row to ResumeChatAdapter.InvitedFriendHolder, and clears them on unbind.
 * The parent BaseMsgViewHolder binding runs before the lookups and after the clearing.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$InvitedFriendHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
    private ResumeChatAdapter.InvitedFriendHolder target;

    @UiThread
    public ResumeChatAdapter$InvitedFriendHolder_ViewBinding(ResumeChatAdapter.InvitedFriendHolder target, View source) {
        super(target, source);

        this.target = target;

        // All five ids must exist in layout_chat_invited, the layout the adapter pairs with this
        // holder for type 14; a missing id or wrong view class makes construction fail.
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvCompanyName'", TextView.class);
        target.tvInterviewInfo = Utils.findRequiredViewAsType(source, R.id.tv_interview_info, "field 'tvInterviewInfo'", TextView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.vCard = Utils.findRequiredView(source, R.id.v_card, "field 'vCard'");
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.InvitedFriendHolder target = this.target;
        // A null target means unbind already ran, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvCompanyName = null;
        target.tvInterviewInfo = null;
        target.tvState = null;
        target.vCard = null;

        super.unbind();
    }
}
