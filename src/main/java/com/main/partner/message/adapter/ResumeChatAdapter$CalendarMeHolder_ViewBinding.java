/*
 * Attaches the views of a sent calendar-card row to the fields of
 * ResumeChatAdapter.CalendarMeHolder and detaches them on unbind. Its parent is the
 * BaseMeViewHolder binding, which receives target and source before the six lookups here. unbind
 * nulls these six fields first and calls the parent last.
 */
package com.main.partner.message.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class ResumeChatAdapter$CalendarMeHolder_ViewBinding extends BaseChatAdapter$BaseMeViewHolder_ViewBinding {
    private ResumeChatAdapter.CalendarMeHolder target;

    @UiThread
    public ResumeChatAdapter$CalendarMeHolder_ViewBinding(ResumeChatAdapter.CalendarMeHolder target, View source) {
        super(target, source);

        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
        target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
        target.ivAvatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'ivAvatar'", ImageView.class);
        target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        // v_card is looked up as a plain View, whereas each lookup above also checks the view's
        // class and fails on a mismatch or a missing id.
        target.vCard = Utils.findRequiredView(source, R.id.v_card, "field 'vCard'");
    }

    @Override
    public void unbind() {
        ResumeChatAdapter.CalendarMeHolder target = this.target;
        // Clearing this.target first makes a repeated unbind throw instead of nulling the fields
        // twice.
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
