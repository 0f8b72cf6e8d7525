/*
 * Attaches the views of a received calendar-card row to the fields of
 * ResumeChatAdapter.CalendarFriendHolder and detaches them on unbind. The constructor hands target
 * and source to the BaseMsgViewHolder binding before its own lookups. unbind clears its own fields
 * before calling the parent, so the two steps run in mirror order.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$CalendarFriendHolder_ViewBinding extends BaseChatAdapter$BaseMsgViewHolder_ViewBinding {
    private ResumeChatAdapter.CalendarFriendHolder target;

    @UiThread
    public ResumeChatAdapter$CalendarFriendHolder_ViewBinding(ResumeChatAdapter.CalendarFriendHolder target, View source) {
        super(target, source);

        this.target = target;

        // Each lookup searches source by id and fails at once if the view is absent or of another
        // class, so the row layout must contain all six ids.
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.vCard = Utils.findRequiredView(source, R.id.v_card, "field 'vCard'");
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.CalendarFriendHolder target = this.target;
        // target doubles as the bound flag: a second unbind finds it null and throws.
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
