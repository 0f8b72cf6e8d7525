/*
 * Looks up each view of a notice row by id and assigns it to the matching holder field, then
 * clears those fields on unbind.
 */
package com.main.life.calendar.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.oblefen.androidclient.R;

public class CalendarNoticeAdapter$ViewHolder_ViewBinding implements Unbinder {
    private CalendarNoticeAdapter.ViewHolder target;

    @UiThread
    public CalendarNoticeAdapter$ViewHolder_ViewBinding(CalendarNoticeAdapter.ViewHolder target,
            View source) {
        this.target = target;

        // Each lookup is required: a missing id, or for the typed lookups a view of another class,
        // fails here instead of leaving a null field, and the quoted text names the field in that
        // failure.
        target.subject = Utils.findRequiredViewAsType(source, R.id.subject, "field 'subject'", TextView.class);
        target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.recState = Utils.findRequiredViewAsType(source, R.id.rec_state, "field 'recState'", TextView.class);
        // recRemind is only needed as a plain View, since bindState just toggles its visibility,
        // so no type is checked.
        target.recRemind = Utils.findRequiredView(source, R.id.iv_remind, "field 'recRemind'");
        target.noticeBackground = Utils.findRequiredViewAsType(source, R.id.ll_notice, "field 'noticeBackground'", LinearLayout.class);
        target.groupIcon = Utils.findRequiredViewAsType(source, R.id.group_icon, "field 'groupIcon'", ImageView.class);
        target.replyFloor = Utils.findRequiredViewAsType(source, R.id.reply_floor, "field 'replyFloor'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CalendarNoticeAdapter.ViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes any later unbind hit the exception above, so the fields are
        // released only once.
        this.target = null;

        target.subject = null;
        target.content = null;
        target.time = null;
        target.recState = null;
        target.recRemind = null;
        target.noticeBackground = null;
        target.groupIcon = null;
        target.replyFloor = null;
    }
}
